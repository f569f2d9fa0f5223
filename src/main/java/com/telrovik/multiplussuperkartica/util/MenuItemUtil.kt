/*
 * Fills the caller's header list and child map for an expandable navigation menu. Headers are
 * appended in display order: profile, transactions, clubs, the program group, then support. Only
 * the program group gets children: five items that open fixed web addresses, stored in the map
 * under that same header object. Nothing is cleared first, so a second call adds every entry
 * again.
 */
package com.telrovik.multiplussuperkartica.util

import android.content.Context

import androidx.appcompat.content.res.AppCompatResources

import com.telrovik.multiplussuperkartica.R
import com.telrovik.multiplussuperkartica.ui.mainactivity.navigation.ExpandedMenuModel

fun prepareListData(
    context: Context,
    headers: ArrayList<ExpandedMenuModel>,
    child: HashMap<ExpandedMenuModel, List<ExpandedMenuModel>>
) {
    // The program header is built first but added fourth. It has NavigationAction.NONE and no
    // address, and its only content is the child list stored under it at the end.
    val header = ExpandedMenuModel(
        context.getString(R.string.superkartica_program),
        AppCompatResources.getDrawable(context, R.drawable.ic_superkartica_program),
        NavigationAction.NONE,
        ""
    )
    headers.add(
        ExpandedMenuModel(
            context.getString(R.string.moj_profil),
            AppCompatResources.getDrawable(context, R.drawable.ic_profile),
            NavigationAction.PROFILE,
            ""
        )
    )

    headers.add(
        ExpandedMenuModel(
            context.getString(R.string.transakcije),
            AppCompatResources.getDrawable(context, R.drawable.ic_transakcije),
            NavigationAction.TRANSACTION,
            ""
        )
    )

    headers.add(
        ExpandedMenuModel(
            context.getString(R.string.klubovi),
            AppCompatResources.getDrawable(context, R.drawable.ic_klubovi),
            NavigationAction.CLUB,
            ""
        )
    )
    // Added at this point so it sits between clubs and support.
    headers.add(header)

     headers.add(
        ExpandedMenuModel(
            context.getString(R.string.korisnicka_podrska),
            AppCompatResources.getDrawable(context, R.drawable.ic_korisnicka_podrska),
            NavigationAction.SUPPORT,
            ""
        )
    )
    // Child items have no icon and use NavigationAction.URL, with the address in the last
    // argument.
    val programs: MutableList<ExpandedMenuModel> = ArrayList()
    programs.add(
        ExpandedMenuModel(
            context.getString(R.string.pravila_programa),
            null,
            NavigationAction.URL,
            "https://www.cardprogram.example/o-nama/pravila-programa"
        )
    )

    programs.add(ExpandedMenuModel(
        context.getString(R.string.obavestenje_o_privatnosti),
        null,
        NavigationAction.URL,
        "https://www.cardprogram.example/o-nama/obavestenje-o-privatnosti"
    ))

    programs.add(
        ExpandedMenuModel(
            context.getString(R.string.partneri),
            null,
            NavigationAction.URL,
            "https://www.cardprogram.example/partneri"
        )
    )

    programs.add(
        ExpandedMenuModel(
            context.getString(R.string.platna_super_kartica),
            null,
            NavigationAction.URL,
            "https://www.cardprogram.example/platna-karta"
        )
    )

    programs.add(
        ExpandedMenuModel(
            context.getString(R.string.cesto_postavljana_pitanja),
            null,
            NavigationAction.URL,
            "https://www.cardprogram.example/cesto-postavljana-pitanja"
        )
    )

    // Keyed by this exact header instance, so a lookup needs this header, or one equal to it, to
    // find the children.
    child[header] = programs
}
