/*
 * Checks the MaterialButton helpers. applyDisabled and applyEnabled switch the enabled state and
 * background drawable, and applyEnabled also sets white text. setLoading shows a progress icon and
 * blocks clicks, then removes the icon and restores clicks.
 */
package com.telrovik.multiplussuperkartica.util

import android.graphics.Color
import android.view.ContextThemeWrapper
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.IndeterminateDrawable
import com.telrovik.multiplussuperkartica.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ButtonUtilTest {

    /**
     * MaterialButton needs a Material theme on its context or construction throws, so the
     * application context is wrapped in Theme_Material3_Light.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Material3_Light)
    private val button = MaterialButton(context)

    /**
     * Robolectric's drawable shadow records the resource id the background was created from.
     */
    private fun assertBackground(id: Int) = assertEquals(id, shadowOf(button.background).createdFromResId)

    @Test
    fun applyDisabledAndEnabledSwitchStateAndLook() {
        button.applyDisabled()
        assertFalse(button.isEnabled)
        assertFalse(button.isCheckable)
        assertBackground(R.drawable.button_background_disabled)

        button.applyEnabled()
        assertTrue(button.isEnabled)
        assertBackground(R.drawable.button_background_enabled)
        assertEquals(Color.WHITE, button.currentTextColor)
    }

    @Test
    fun setLoadingShowsProgressIconAndBlocksClicks() {
        button.setLoading(context, true)
        assertTrue(button.icon is IndeterminateDrawable<*>)
        assertFalse(button.isClickable)

        button.setLoading(context, false)
        assertNull(button.icon)
        assertTrue(button.isClickable)
    }
}
