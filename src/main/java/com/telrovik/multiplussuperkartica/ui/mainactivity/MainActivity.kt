/*
 * Hosts the navigation graph, a web view laid over it and a drawer menu. Both launch intents and
 * drawer clicks become calls to DeepLinkHandler.navigateTo with a screen id and an optional
 * parameter. onCreate must finish before any intent is handled, because it sets the lateinit views
 * and the handler that handleDeepLink and onMenuItemClick use. The activity is itself the
 * WebViewLoader: it shows a URL in the overlay web view or hands it to another app, and any later
 * destination change hides the overlay again.
 */
package com.telrovik.multiplussuperkartica.ui.mainactivity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ExpandableListView

import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.fragment.NavHostFragment

import com.telrovik.multiplussuperkartica.R
import com.telrovik.multiplussuperkartica.ui.mainactivity.navigation.ExpandedMenuAdapter
import com.telrovik.multiplussuperkartica.ui.mainactivity.navigation.ExpandedMenuModel
import com.telrovik.multiplussuperkartica.util.DeepLinkHandler
import com.telrovik.multiplussuperkartica.util.NavigationAction
import com.telrovik.multiplussuperkartica.util.prepareListData

class MainActivity : AppCompatActivity(), WebViewLoader {

    private lateinit var deepLinkHandler: DeepLinkHandler
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The !! makes start-up fail with NullPointerException if the layout lacks either view,
        // instead of failing later on first use.
        drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)!!
        webView = findViewById<WebView>(R.id.web_view)!!

        // The cast throws if nav_host_fragment is absent or is not a NavHostFragment. If the graph
        // already has a current destination, NavController calls a newly added listener at once,
        // which also hides the web view.
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        //the web view lies over the current screen until the app moves to another one
        navHost.navController.addOnDestinationChangedListener { _, _, _ -> webView.visibility = View.GONE }
        deepLinkHandler = DeepLinkHandler(navHost.navController, this)

        // prepareListData fills these two empty collections in place. children is keyed by the
        // header objects themselves, and ExpandedMenuModel defines no equals, so a lookup matches
        // only those same instances.
        val headers = ArrayList<ExpandedMenuModel>()
        val children = HashMap<ExpandedMenuModel, List<ExpandedMenuModel>>()
        prepareListData(this, headers, children)
        val menu = findViewById<ExpandableListView>(R.id.drawer_menu)!!
        menu.setAdapter(ExpandedMenuAdapter(headers, children))
        // The click result is passed back to the list. False for a NONE header lets
        // ExpandableListView expand or collapse it; true consumes the click, so a header with an
        // action navigates instead.
        menu.setOnGroupClickListener { _, _, group, _ -> onMenuItemClick(headers[group]) }
        // Child clicks only come from groups that have children, so getValue finds the header's
        // list here.
        menu.setOnChildClickListener { _, _, group, child, _ ->
            onMenuItemClick(children.getValue(headers[group])[child])
        }

        // Handles the launching intent. Later intents to the running instance arrive through
        // onNewIntent.
        handleDeepLink(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent is used directly. getIntent() keeps returning the launching one because
        // setIntent is not called.
        handleDeepLink(intent)
    }

    private fun handleDeepLink(intent: Intent) {
        // An intent without a screenId extra does nothing. screenParam may be absent and is then
        // passed as null.
        val screenId = intent.getStringExtra("screenId") ?: return
        deepLinkHandler.navigateTo(screenId, intent.getStringExtra("screenParam"))
    }

    //drawer items land as the deep links of their screens; the program header only opens its children
    private fun onMenuItemClick(item: ExpandedMenuModel): Boolean {
        // The when is an expression over an enum, so it must cover every NavigationAction; adding
        // an entry fails compilation until it gets a screen id here. NONE returns false before any
        // navigation happens.
        val screenId = when (item.action) {
            NavigationAction.NONE -> return false
            NavigationAction.PROFILE -> "41"
            NavigationAction.TRANSACTION -> "1"
            NavigationAction.CLUB -> "30"
            NavigationAction.SUPPORT -> "13"
            NavigationAction.URL -> "62"
        }
        // item.url is passed as screenParam for every action. For example, a URL item becomes
        // navigateTo("62", item.url).
        deepLinkHandler.navigateTo(screenId, item.url)
        // closeDrawers slides the drawer shut with an animation, so the drawer is still on screen
        // for a moment after this returns.
        drawerLayout.closeDrawers()
        return true
    }

    override fun loadUrlInWebView(url: String) {
        // The page starts loading first and the view is shown afterwards. It stays over the
        // current screen until the next destination change.
        webView.loadUrl(url)
        webView.visibility = View.VISIBLE
    }

    override fun loadUrlInSpecialWebView(url: String) {
        // Leaves the URL to whichever app handles ACTION_VIEW for it. startActivity throws
        // ActivityNotFoundException when no app does.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
