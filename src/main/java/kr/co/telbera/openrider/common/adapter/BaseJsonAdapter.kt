package kr.co.telbera.openrider.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.widget.BaseAdapter

import org.json.JSONArray
import org.json.JSONObject

/**
 * List adapter over a JSONArray of rows; the array is held by reference, so rows appended to it show after
 * notifyDataSetChanged. Subclasses bind each row in getView.
 */
abstract class BaseJsonAdapter(@JvmField protected val context: Context, private val jsonArray: JSONArray) : BaseAdapter() {

    @JvmField
    protected val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getCount(): Int = jsonArray.length()

    override fun getItem(position: Int): JSONObject = jsonArray.getJSONObject(position)

    override fun getItemId(position: Int): Long = position.toLong()
}
