package kr.co.telbera.openrider.common.model

/**
 * One row of the navigation drawer: tag identifies the menu, icon is a theme attribute or drawable id.
 */
data class DrawerItem(val tag: Int, val icon: Int, val title: String)
