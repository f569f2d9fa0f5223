/*
 * Shows a URL either in the app's web view or, as MainActivity does, in another app.
 */
package com.telrovik.multiplussuperkartica.ui.mainactivity

interface WebViewLoader {

    fun loadUrlInWebView(url: String)

    fun loadUrlInSpecialWebView(url: String)
}
