/*
 * Turns a screen code and an optional parameter into navigation. It first resets the back stack to
 * the home screen, then either opens a destination, adding an id argument when the parameter
 * parses as an integer, or hands an address to WebViewLoader. Codes not listed, and code 60, do
 * nothing beyond that reset.
 */
package com.telrovik.multiplussuperkartica.util

import android.os.Bundle

import androidx.navigation.NavController

import com.telrovik.multiplussuperkartica.R
import com.telrovik.multiplussuperkartica.ui.mainactivity.WebViewLoader

/**
 * Sends in-app screens through the NavController and web content through the WebViewLoader, and
 * keeps no other state.
 */
class DeepLinkHandler(
    private val navController: NavController,
    private val webViewLoader: WebViewLoader
) {

    /**
     * screenId must match exactly, so "01" or " 1" fall to the else branch. For codes 2, 6, 20, 42
     * and 43, a numeric screenParam opens the detail screen with that id, and anything else opens
     * the list. For example, ("2", "15") puts offersPackageElementId=15 and opens offer details,
     * while ("2", "abc") opens the offer list.
     */
    fun navigateTo(screenId: String, screenParam: String? = null) {
        // Pops back to homeFragment and keeps it, before any destination opens, so each link lands
        // on top of home; this also runs for web and unknown codes.
        navController.popBackStack(R.id.homeFragment, false)
        val bundle = Bundle()
        // A null or non-numeric parameter becomes null here instead of throwing, which selects the
        // list screens below.
        val propertyId = screenParam?.toIntOrNullSafe()

        when (screenId) {
            "1" -> navController.navigate(R.id.transactionsFragment)
            "2" -> if (propertyId != null) {
                bundle.putInt("offersPackageElementId", propertyId)
                navController.navigate(R.id.offersDetailsFragment, bundle)
            } else {
                navController.navigate(R.id.offersListFragment)
            }
            "3" -> navController.navigate(R.id.donationFragment)
            "4" -> navController.navigate(R.id.familyFragment)
            "5" -> navController.navigate(R.id.communicationChannelFragment)
            "6" -> if (propertyId != null) {
                bundle.putInt("challengeId", propertyId)
                navController.navigate(R.id.challengeDetailsFragment, bundle)
            } else {
                navController.navigate(R.id.challengesListFragment)
            }
            "7" -> navController.navigate(R.id.changePasswordFragment)
            "9" -> navController.navigate(R.id.savingsFragment)
            "12" -> navController.navigate(R.id.action_homeFragment_to_rewardPointsDetailsFragment)
            "13" -> navController.navigate(R.id.supportFragment)
            "20" -> if (propertyId != null) {
                bundle.putInt("couponPackageElementId", propertyId)
                navController.navigate(R.id.couponDetailsFragment, bundle)
            } else {
                navController.navigate(R.id.couponsListFragment)
            }
            "30" -> navController.navigate(R.id.clubFragment)
            "41" -> navController.navigate(R.id.profileMenuFragment)
            "42" -> if (propertyId != null){
                bundle.putInt("newsPackageElementId", propertyId)
                navController.navigate(R.id.newsDetailsFragment, bundle)
            }else {
                navController.navigate(R.id.newsListFragment)
            }
            "43" -> if (propertyId != null){
                bundle.putInt("packageElementId", propertyId)
                navController.navigate(R.id.notificationDetailsFragment, bundle)
            }else {
                navController.navigate(R.id.notificationsFragment)
            }
            "49" -> navController.navigate(R.id.catalogsListFragment)
            "55" -> navController.navigate(R.id.editProfileFragment)
            "60" -> {}
            "62" -> if (screenParam != null){
                // Code 62 loads screenParam itself as the address in the regular web view, and
                // code 70 does the same in the special one; both do nothing when it is null.
                webViewLoader.loadUrlInWebView(screenParam)
            }
            "63" -> if (screenParam != null) {
                // Code 63 maps a page name to a fixed address, and any name not listed falls back
                // to the site's root address.
                val url = when(screenParam) {
                    "cobrand_card" -> "https://www.cardprogram.example/platna-karta"
                    "faq" -> "https://www.cardprogram.example/cesto-postavljana-pitanja"
                    "program_regulations" -> "https://www.cardprogram.example/o-nama/pravila-programa"
                    "about_program" -> ""
                    "privacy_policy" -> "https://www.cardprogram.example/o-nama/obavestenje-o-privatnosti"
                    "partners" -> "https://www.cardprogram.example/partneri"
                    else -> "https://cardprogram.example"
                }
                webViewLoader.loadUrlInWebView(url)
            }
            "66" -> navController.navigate(R.id.suspendAccountFragment)
            "70" -> if (screenParam != null){
                webViewLoader.loadUrlInSpecialWebView(screenParam)
            }
            else -> { }
        }
    }

    /**
     * Accepts an optional sign and decimal digits within Int range, so "1.5", "" or an
     * out-of-range number give null.
     */
    private fun String.toIntOrNullSafe(): Int? {
        return try {
            this.toInt()
        } catch (e: NumberFormatException) {
            null
        }
    }

}
