/*
 * Extension functions that switch a MaterialButton between its enabled and disabled looks, and
 * show an indeterminate spinner as its icon while loading. applyEnabled and applyDisabled each set
 * the background, text style, checkable flag and enabled flag together, so calling the pair keeps
 * the look and the state in step, while setting isEnabled alone does not.
 */
package com.telrovik.multiplussuperkartica.util

import android.content.Context

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.telrovik.multiplussuperkartica.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec
import com.google.android.material.progressindicator.IndeterminateDrawable

//apply style when button is in enabled state
fun MaterialButton.applyEnabled() {
    background = ResourcesCompat.getDrawable(
        this.resources,
        R.drawable.button_background_enabled,
        null
    )
    setTextAppearance(R.style.button_enabled)
    isCheckable = true
    isEnabled = true
}

//apply style when button is in disabled state
fun MaterialButton.applyDisabled() {
    background = ResourcesCompat.getDrawable(
        this.resources,
        R.drawable.button_background_disabled,
        null
    )

    setTextAppearance(R.style.button_disabled)
    isCheckable = false
    isEnabled = false
}

//used to show loading progress inside a button
fun MaterialButton.setLoading(context: Context, loading: Boolean) {
    // Only clickability changes here, so the button keeps its enabled style and simply ignores
    // taps while the spinner shows.
    isClickable = !loading

    if (loading) {
        // Builds the extra-small Material 3 spinner spec and tints its single indicator colour
        // white.
        val extraSmallCircularProgressBar = CircularProgressIndicatorSpec(
            context, null, 0,
            com.google.android.material.R.style.Widget_Material3_CircularProgressIndicator_ExtraSmall
        ).apply {
            indicatorColors = intArrayOf(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
        }
        val progressDrawable = IndeterminateDrawable.createCircularDrawable(
            context,
            extraSmallCircularProgressBar
        )
        // The spinner takes the icon slot, and passing false sets the icon to null, which also
        // removes any icon the button had before loading.
        icon = progressDrawable
    } else
        icon = null
}
