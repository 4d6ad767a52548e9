/*
 * Click handler for a friend list row. When the row's JSON has TARGET_SEQ, it starts the
 * fragment's JobCreateChatRoom with that value; rows without it ignore the click.
 */
package kr.co.telbera.openrider.service.main.fragment

import android.view.View
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import org.json.JSONObject

internal class FriendItemClickListener(
    private val adapter: MainFriendFragment.FriendListAdapter,
    private val itemJSON: JSONObject
) : View.OnClickListener {
    override fun onClick(view: View) {
        try {
            if (OpenriderUtil.isHasJSONData(itemJSON, "TARGET_SEQ")) {
                try {
                    if (OpenriderUtil.isHasJSONData(itemJSON, "TARGET_SEQ")) {
                        // Any exception, including requireContext failing on a detached fragment,
                        // is printed and the click is dropped.
                        adapter.fragment.JobCreateChatRoom(
                            adapter.fragment.requireContext(),
                            itemJSON.getString("TARGET_SEQ")
                        ).start()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
