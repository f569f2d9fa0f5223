/*
 * Configuration reply saying whether testing mode is allowed, or null if unstated.
 */
package com.telrovik.multiplussuperkartica.data.api.response

data class ConfigResponse(
    val testingModeAllowed: Boolean?
)
