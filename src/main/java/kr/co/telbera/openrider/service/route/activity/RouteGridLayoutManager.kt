/*
 * Lays out route items in a three-column grid whose vertical scrolling is always disabled.
 */
package kr.co.telbera.openrider.service.route.activity

import androidx.recyclerview.widget.GridLayoutManager

internal class RouteGridLayoutManager(private var activity:RouteActivity) : GridLayoutManager(activity, 3)
{
    override fun canScrollVertically(): Boolean
    {
        return false
    }
}
