/*
 * Supplies the rows of a navigation drawer list, turning each DrawerItem into a row view chosen by
 * its tag. A ViewHolder is stored on each inflated view so that recycled rows skip the
 * findViewById lookups. getItemViewType and getView apply the same tag test, so any view the list
 * hands back for reuse already has the layout its new position needs.
 */
package kr.co.telbera.openrider.service.main.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.model.DrawerItem

class DrawerAdapter(
    private val context: Context,
    private val mDrawerItems: List<DrawerItem>,
    private val mIsFirstType: Boolean
) : BaseAdapter() {
    private val mInflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int = mDrawerItems.size

    override fun getItem(position: Int): Any = mDrawerItems[position]

    /**
     * The item's tag is used as the row id, so two items with the same tag report the same id.
     */
    override fun getItemId(position: Int): Long = mDrawerItems[position].tag.toLong()

    override fun getViewTypeCount(): Int = 2

    override fun getItemViewType(position: Int): Int {
        val tag = mDrawerItems[position].tag
        // Tags 12, 13 and 14 map to type 1, the extra layout, and every other tag maps to type 0,
        // the basic layout. This test must stay in step with getView's check and with the count of
        // 2 above.
        return if (tag == 12 || tag == 13 || tag == 14) 1 else 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val item = mDrawerItems[position]
        var view = convertView
        val holder: ViewHolder
        if (view == null) {
            view = if (item.tag == 12 || item.tag == 13 || item.tag == 14) {
                mInflater.inflate(R.layout.list_item_navigation_drawer_extra, parent, false)
            } else {
                mInflater.inflate(R.layout.list_item_navigation_drawer_basic, parent, false)
            }

            holder = ViewHolder().apply {
                ivIcon = view.findViewById(R.id.icon)
                tvTitle = view.findViewById(R.id.title)
                ivIconNew = view.findViewById(R.id.icon_new)
                ivIconLock = view.findViewById(R.id.icon_lock)
            }
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }
        // The icon is set only when mIsFirstType is true; otherwise the row keeps whatever icon
        // its layout defines.
        if (mIsFirstType) {

            holder.ivIcon!!.setImageDrawable(context.getDrawable(mDrawerItems[position].icon))
        }
        holder.tvTitle!!.text = item.title
        // Only tag 13 shows the lock icon. Every other tag sets it to GONE explicitly, so a
        // recycled view cannot keep a lock icon from its previous row.
        if (item.tag == 13) {
            holder.ivIconLock!!.visibility = View.VISIBLE
        } else {
            holder.ivIconLock!!.visibility = View.GONE
        }

        return view!!
    }

    private class ViewHolder {
        var ivIcon: ImageView? = null
        var tvTitle: TextView? = null
        var ivIconNew: ImageView? = null
        var ivIconLock: ImageView? = null
    }

}
