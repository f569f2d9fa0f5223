/*
 * Field-less body type. Gson writes it as {} and reads any JSON object into it, ignoring every
 * key.
 */
package com.telrovik.multiplussuperkartica.data.api.response

class EmptyResponse
