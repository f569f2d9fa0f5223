/*
 * Drawer entry holding the shown title, an optional icon, the action MainActivity maps to a screen
 * id, and the url passed as that link's parameter.
 */
package com.telrovik.multiplussuperkartica.ui.mainactivity.navigation

import android.graphics.drawable.Drawable

import com.telrovik.multiplussuperkartica.util.NavigationAction

class ExpandedMenuModel(
    val title: String,
    val icon: Drawable?,
    val action: NavigationAction,
    val url: String
)
