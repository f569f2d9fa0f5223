/*
 * Drives MainActivity under Robolectric. One test feeds deep-link intents and checks the
 * NavController destination, the overlay web view's visibility and URL, and activities started for
 * outside links. The other test checks the drawer's headers, clicks its items and waits out the
 * drawer's closing animation.
 */
package com.telrovik.multiplussuperkartica.ui.mainactivity

import android.content.Intent
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.ExpandableListView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.Navigation
import com.telrovik.multiplussuperkartica.R
import com.telrovik.multiplussuperkartica.ui.mainactivity.navigation.ExpandedMenuModel
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

//starts the app: mvn test -Dtest=MainActivityTest
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * A null screenParam is still put as an extra, and getStringExtra then returns null for it.
     */
    private fun link(screenId: String, screenParam: String? = null) =
        Intent().putExtra("screenId", screenId).putExtra("screenParam", screenParam)

    private val MainActivity.navController get() = Navigation.findNavController(this, R.id.nav_host_fragment)
    private val MainActivity.webView get() = findViewById<WebView>(R.id.web_view)!!

    @Test
    fun deepLinksLandOnTheirScreens() {
        // Launching with screen 2 and parameter 15 lands on offersDetailsFragment, with 15 passed
        // on as an Int argument.
        val controller = Robolectric.buildActivity(MainActivity::class.java, link("2", "15")).setup()
        val activity = controller.get()
        // newIntent delivers each link to the running activity's onNewIntent.
        fun open(screenId: String, screenParam: String? = null) = controller.newIntent(link(screenId, screenParam))
        fun assertScreen(id: Int) = assertEquals(id, activity.navController.currentDestination!!.id)

        assertScreen(R.id.offersDetailsFragment)
        assertEquals(15, activity.navController.currentBackStackEntry!!.arguments!!.getInt("offersPackageElementId"))
        open("6")
        assertScreen(R.id.challengesListFragment)
        open("42", "abc")
        assertScreen(R.id.newsListFragment)
        // Screen 12 is pushed above homeFragment, which remains the previous back stack entry.
        open("12")
        assertScreen(R.id.rewardPointsDetailsFragment)
        assertEquals(R.id.homeFragment, activity.navController.previousBackStackEntry!!.destination.id)

        val page = "https://www.cardprogram.example/akcija"
        // Screen 62 shows the page in the overlay web view without changing destination, so
        // homeFragment stays current.
        open("62", page)
        assertEquals(View.VISIBLE, activity.webView.visibility)
        assertEquals(page, shadowOf(activity.webView).lastLoadedUrl)
        assertScreen(R.id.homeFragment)
        // Screen 63 takes a key, here faq, and loads a fixed page for it in the same web view.
        open("63", "faq")
        assertEquals("https://www.cardprogram.example/cesto-postavljana-pitanja", shadowOf(activity.webView).lastLoadedUrl)
        // Navigating to screen 41 hides the web view again through the destination listener.
        open("41")
        assertEquals(View.GONE, activity.webView.visibility)

        // Screen 70 hands the page to another activity through an ACTION_VIEW intent, which
        // Robolectric records instead of starting.
        open("70", page)
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(page, browser.dataString)
        // After screen 70 and the unknown screen 99, the current destination is homeFragment.
        open("99")
        assertScreen(R.id.homeFragment)
    }

    @Test
    fun drawerShowsMenuAndItsItemsNavigate() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)!!
        val menu = activity.findViewById<ExpandableListView>(R.id.drawer_menu)!!
        val adapter = menu.expandableListAdapter
        assertEquals(
            listOf("Moj profil", "Transakcije", "Klubovi", "O programu", "Korisnička podrška"),
            (0 until adapter.groupCount).map { (adapter.getGroup(it) as ExpandedMenuModel).title }
        )
        // Group 3, O programu, has five children, and clicking the group itself only expands it.
        assertEquals(5, adapter.getChildrenCount(3))

        // Opens the drawer without animation so that the click below finds it open at once.
        drawer.openDrawer(Gravity.START, false)
        // With all groups collapsed, flat position 1 is the Transakcije header, whose click
        // navigates to transactionsFragment.
        menu.performItemClick(null, 1, 0)
        val looper = shadowOf(Looper.getMainLooper())
        // closeDrawers animates, so the looper runs for a second before the scroll is computed and
        // settled.
        looper.idleFor(Duration.ofSeconds(1))
        drawer.computeScroll() //the closing slide moves on where a screen would draw, then settles
        looper.idle()
        assertEquals(R.id.transactionsFragment, activity.navController.currentDestination!!.id)
        assertFalse(drawer.isDrawerOpen(Gravity.START))

        // Group 3 returns false from the click listener, so the list expands it. Its first child
        // then sits at flat position 4.
        menu.performItemClick(null, 3, 0)
        assertTrue(menu.isGroupExpanded(3))
        menu.performItemClick(null, 4, 0)
        // That child's url ends up loaded in the web view.
        assertEquals("https://www.cardprogram.example/o-nama/pravila-programa", shadowOf(activity.webView).lastLoadedUrl)
    }
}
