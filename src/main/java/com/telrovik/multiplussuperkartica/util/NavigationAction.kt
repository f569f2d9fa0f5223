/*
 * Drawer actions. MainActivity's exhaustive when maps each one to a screen id, and NONE to none.
 */
package com.telrovik.multiplussuperkartica.util

enum class NavigationAction {
    NONE, PROFILE, TRANSACTION, CLUB, SUPPORT, URL
}
