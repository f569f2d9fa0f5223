/*
 * Feeds ExpandableListView from a list of headers and a map from each header object to its
 * children. Groups are found by position in headers, and children by looking up that header in the
 * map. A header absent from the map therefore counts as having no children, and its child views
 * are never requested. Group and child rows are built by the same helper.
 */
package com.telrovik.multiplussuperkartica.ui.mainactivity.navigation

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView

//shows the drawer's items, each as its icon beside its title
class ExpandedMenuAdapter(
    private val headers: List<ExpandedMenuModel>,
    private val children: Map<ExpandedMenuModel, List<ExpandedMenuModel>>
) : BaseExpandableListAdapter() {

    override fun getGroupCount() = headers.size

    /**
     * A header missing from the map reports zero children rather than throwing.
     */
    override fun getChildrenCount(groupPosition: Int) = children[headers[groupPosition]]?.size ?: 0

    override fun getGroup(groupPosition: Int) = headers[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int) =
        children.getValue(headers[groupPosition])[childPosition]

    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()

    /**
     * Ids are plain positions, unique only within their group. ExpandableListView combines them
     * with the group id, and hasStableIds false tells it they may change whenever the lists
     * change.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()

    override fun hasStableIds() = false

    /**
     * Every child accepts clicks, which lets MainActivity's child click listener run.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup) =
        itemView(getGroup(groupPosition), parent)

    override fun getChildView(
        groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup
    ) = itemView(getChild(groupPosition, childPosition), parent)

    /**
     * setPadding and compoundDrawablePadding take raw pixels, so this spacing looks smaller on
     * denser screens.
     */
    private fun itemView(item: ExpandedMenuModel, parent: ViewGroup) = TextView(parent.context).apply {
        text = item.title
        // The relative variant puts the icon on the start side: left in left-to-right layouts and
        // right in right-to-left ones. A null icon leaves the title alone.
        setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, null, null, null)
        gravity = Gravity.CENTER_VERTICAL
        compoundDrawablePadding = 24
        setPadding(48, 32, 32, 32)
    }
}
