/*
 * Shows a paged list of comments for one course, lets the user post a comment or delete their own,
 * and reports a net comment count back to the caller. onCreate reads the course sequence from the
 * intent, wires the views and loads page 1. Scrolling to the top while the server says lastPageYn
 * is "N" loads the next page. Each of the three jobs shows a progress dialog, calls CourseService
 * on Dispatchers.Default, then updates views on the main thread. setCommentsData handles both list
 * and post responses, and resultJSONArray is the list the current adapter is built over and the
 * delete job edits.
 */
package kr.co.telbera.openrider.service.course.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AbsListView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.nhaarman.listviewanimations.appearance.AnimationAdapter
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kr.co.telbera.openrider.R
import kr.co.telbera.openrider.common.activities.BaseAppCompatActivity
import kr.co.telbera.openrider.common.adapter.BaseJsonAdapter
import kr.co.telbera.openrider.common.constants.OpenriderConstants
import kr.co.telbera.openrider.common.dialog.DialogProgress
import kr.co.telbera.openrider.common.interfaces.InterfaceDialogAnswerTwo
import kr.co.telbera.openrider.common.preference.PreferenceUtilProfile
import kr.co.telbera.openrider.common.utils.AesssUtil
import kr.co.telbera.openrider.common.utils.DialogUtil
import kr.co.telbera.openrider.common.utils.GlideUtil
import kr.co.telbera.openrider.common.utils.OpenriderUtil
import kr.co.telbera.openrider.common.view.CustomToast
import kr.co.telbera.openrider.service.course.service.CourseService
import kr.co.telbera.openrider.service.profile.activity.ProfileDetailFriendActivity

import org.json.JSONArray
import org.json.JSONObject

class CourseMapCommentActivity : BaseAppCompatActivity() {

	/**
	 * Sent as currentPage in the list request. It is set to 1 for the first load and before each
	 * post, and raised by one for each scroll-triggered page load.
	 */
	var nCurrentPage: Int = 0
	/**
	 * Written on every onScroll and read only when scrolling stops, so it reflects the last
	 * position the list reached.
	 */
	private var isFirstitemVisible: Boolean = false

	/**
	 * Starts at "Y", so no extra page is requested until a response sets lastPageYn to "N".
	 */
	private var strLastPageYn = "Y"        //마지막 댓글 여부

	private var etComment: EditText? = null
	private var dlvCommentList: DynamicListView? = null
	private var lLayoutNodata: LinearLayout? = null
	private var ibCommentDelete: ImageButton? = null
	private var ibInput: ImageButton? = null


	/**
	 * Net change in comments made on this screen: plus one per post response carrying a result
	 * key, minus one per confirmed delete. It is returned as the "count" extra.
	 */
	var nChangeCount = 0
	var strComment: String? = null
	var strCourseSeq: String? = null
	/**
	 * Rows currently shown. A page-1 response replaces it, and a later page is placed in front of
	 * it.
	 */
	private var resultJSONArray: JSONArray? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_course_map_comment)
		val intent = intent
		getIntentData(intent!!)
		setLayoutActionbar()
		setLayoutActivity()
		nCurrentPage = 1
		JobSelectCourseCommentList().start()
	}

	override fun onBackPressed() {
		val returnIntent = Intent()
		returnIntent.putExtra("count", nChangeCount)
		setResult(Activity.RESULT_OK, returnIntent)
		finish()
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		// Request code 13 is the one used when a row opens a profile. That result is passed
		// straight back and this screen closes, so the "count" extra is not set on this path.
		if (requestCode == 13 && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK, data)
			finish()
		}
		super.onActivityResult(requestCode, resultCode, data)
	}


	fun setLayoutActionbar() {
		val toolbar = findViewById<View>(R.id.actionbar_toolbar) as Toolbar
		var tvShow: View
		tvShow = toolbar.findViewById(R.id.toolbar_back)
		tvShow.setOnClickListener { onBackPressed() }
		tvShow = toolbar.findViewById<View>(R.id.toolbar_title) as TextView
		(tvShow as TextView).text = getString(R.string.common_ab_comment)
		setSupportActionBar(toolbar)
		val actionbar = supportActionBar
		actionbar?.setDisplayHomeAsUpEnabled(false)
		actionbar?.setDisplayShowTitleEnabled(false)
	}

	fun setLayoutActivity() {
		ibInput = findViewById<View>(R.id.course_map_comment_ib_input) as ImageButton
		ibInput!!.setOnClickListener {
			strComment = etComment!!.text.toString()
			// Trimming drops spaces and control characters, so input such as "   " sends nothing.
			if (strComment!!.trim { it <= ' ' }.length > 0) {
				// With the page set back to 1, the post response goes through the page-1 branch of
				// setCommentsData, which clears the input and replaces the whole list.
				nCurrentPage = 1
				JobComment().start()
			}
		}
		etComment = findViewById<View>(R.id.course_map_comment_et_comment) as EditText
		etComment!!.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {


			}

			override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
				// Only the send button's background changes with the text length; the click
				// handler does its own emptiness check.
				val nLength = charSequence.length
				if (nLength > 0) {
					ibInput!!.setBackgroundResource(R.drawable.or_common_img_bt_comment_input)
				} else {
					ibInput!!.setBackgroundResource(R.drawable.friend_comment_write_off)
				}
			}

			override fun afterTextChanged(editable: Editable) {


			}
		})
		etComment!!.setText(strComment)
		// The send IME action reuses the button's click path. Returning false leaves the default
		// editor handling in place.
		etComment!!.setOnEditorActionListener(OnEditorActionListener { textView, i, keyEvent ->
			if (i == EditorInfo.IME_ACTION_SEND) {    // 전송 버튼을 눌렀을 때
				ibInput!!.performClick()
			}
			false
		})
		ibCommentDelete = findViewById<View>(R.id.course_map_comment_ib_comment_delete) as ImageButton
		ibCommentDelete!!.setOnClickListener { etComment!!.text.clear() }
		lLayoutNodata = findViewById<View>(R.id.course_map_comment_llayout_nodata) as LinearLayout
		dlvCommentList = findViewById<View>(R.id.course_map_comment_dlv_comment) as DynamicListView
		dlvCommentList!!.overScrollMode = View.OVER_SCROLL_NEVER
		dlvCommentList!!.setOnItemClickListener { parent, view, position, id ->
			try {
				// A row whose item is not a JSONObject throws here and is caught, so the click is
				// ignored.
				val item = parent.adapter.getItem(position)
				val jsonObject = item as JSONObject
				if (OpenriderUtil.isHasJSONData(jsonObject, "TARGET_SEQ")) {
					val intentDetail = Intent(this@CourseMapCommentActivity, ProfileDetailFriendActivity::class.java)
					intentDetail.putExtra("seq", jsonObject.getString("TARGET_SEQ"))
					// Uses request code 13, which onActivityResult matches to forward the profile
					// screen's result.
					startActivityForResult(intentDetail, 13)
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
		dlvCommentList!!.setOnScrollListener(object : AbsListView.OnScrollListener {
			override fun onScroll(absListView: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
				// True only when the list has rows and row 0 is on screen. An empty list never
				// counts as reaching the top.
				isFirstitemVisible = totalItemCount > 0 && firstVisibleItem == 0
			}

			override fun onScrollStateChanged(absListView: AbsListView, scrollState: Int) {
				// Checking only when the list comes to rest gives at most one page request per
				// scroll gesture, not one per scroll frame.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (isFirstitemVisible) {
						if (strLastPageYn == "N") {
							nCurrentPage++
							JobSelectCourseCommentList().start()
						}
					}
				}
			}
		})
	}

	/**
	 * @Method Name : getIntentData
	 */
	private fun getIntentData(intent: Intent) {
		try {
			if (intent.hasExtra("courseSeq"))
				strCourseSeq = intent.getStringExtra("courseSeq")
		} catch (e: java.lang.Exception) {
			e.printStackTrace()
		}
	}

	private fun setCommentsData(resultJSON: JSONObject) {
		try {

			// lastPageYn is read before the result flag, so even a failed response can stop or
			// allow further paging.
			if (OpenriderUtil.isHasJSONData(resultJSON, "lastPageYn")) {
				strLastPageYn = resultJSON.getString("lastPageYn")
			}
			val result = resultJSON.getBoolean("result")
			if (result) {
				if (OpenriderUtil.isHasJSONData(resultJSON, "list")) {
					// Page 1 is a fresh load or a post response: the input is cleared and the list
					// replaced. An empty list shows the no-data layout instead.
					if (nCurrentPage <= 1) {
						etComment!!.text.clear()
						resultJSONArray = resultJSON.getJSONArray("list")
						if (resultJSONArray!!.length() > 0) {
							dlvCommentList!!.visibility = View.VISIBLE
							lLayoutNodata!!.visibility = View.GONE
							setListView(resultJSONArray!!, dlvCommentList!!, false)
						} else {
							dlvCommentList!!.visibility = View.GONE
							lLayoutNodata!!.visibility = View.VISIBLE
						}
					} else {
						// The fetched page comes first and the rows already shown are appended
						// after it. For example, showing [c, d] and fetching [a, b] gives [a, b,
						// c, d]. An empty page leaves the list as it is.
						val array = JSONArray(resultJSON.getString("list"))
						if (array.length() > 0) {
							dlvCommentList!!.visibility = View.VISIBLE
							lLayoutNodata!!.visibility = View.GONE
							for (i in 0 until resultJSONArray!!.length()) {
								array.put(resultJSONArray!!.getJSONObject(i))
							}
							resultJSONArray = array
							setListView(resultJSONArray!!, dlvCommentList!!, true)
						}
					}
				} else {
					// When the response has no list, the no-data view appears only if nothing has
					// been loaded yet, so rows already shown stay visible.
					if (resultJSONArray == null || resultJSONArray!!.length() < 1) {
						dlvCommentList!!.visibility = View.GONE
						lLayoutNodata!!.visibility = View.VISIBLE
					}
				}
			} else {
				if (resultJSONArray == null || resultJSONArray!!.length() < 1) {
					dlvCommentList!!.visibility = View.GONE
					lLayoutNodata!!.visibility = View.VISIBLE
				}
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}

	}

	/**
	 * listview set
	 */
	private fun setListView(resultJSONArray: JSONArray, dlvListView: DynamicListView, isAdd: Boolean) {
		// A new adapter is built over the given array on every call, so the whole list is rebuilt
		// rather than updated in place.
		val courseCommentAdapter = CourseCommentAdapter(this, resultJSONArray)

		val animAdapter = AlphaInAnimationAdapter(courseCommentAdapter)
		animAdapter.setAbsListView(dlvListView)

		dlvListView.adapter = animAdapter
		if (!isAdd) {
			// The selection is posted so it runs after the new adapter is laid out. It jumps to
			// the last row, for example row 19 of 20. Callers only reach this with at least one
			// row.
			dlvListView.post {
				dlvListView.setSelection(courseCommentAdapter.count - 1)
			}
		}
	}


	fun JobSelectCourseCommentList() = CoroutineScope(Dispatchers.Main).launch {

		val DialogProgress = DialogProgress(this@CourseMapCommentActivity)

		val service = CourseService(this@CourseMapCommentActivity)
		val reqJSON = JSONObject()
		var resultJSON = JSONObject()

		DialogProgress.show()

		// The request is built and sent off the main thread. If it throws, resultJSON stays an
		// empty object, the result-key check below fails, and the views are left unchanged.
		withContext(Dispatchers.Default) {

			try {
				reqJSON.put("courseSeq", strCourseSeq)
				reqJSON.put("uuid", PreferenceUtilProfile(this@CourseMapCommentActivity).uuid)
				reqJSON.put("currentPage", nCurrentPage)
				resultJSON = service.selectCourseCommensList(reqJSON)
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}

		try {

			if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {

				setCommentsData(resultJSON)
			}
		} catch (e: java.lang.Exception) {
			e.printStackTrace()
		}

		try {

			// The dialog is dismissed only after the response has been applied to the views.
			if (DialogProgress.isShowing()) {

				DialogProgress.dismiss()
			}
		} catch (e: java.lang.Exception) {
			e.printStackTrace()
		}


	}

	fun JobComment() = CoroutineScope(Dispatchers.Main).launch {
		val DialogProgress = DialogProgress(this@CourseMapCommentActivity)

		val service = CourseService(this@CourseMapCommentActivity)
		val reqJSON = JSONObject()
		var resultJSON = JSONObject()

		DialogProgress.show()

		withContext(Dispatchers.Default) {

			try {
				reqJSON.put("courseSeq", strCourseSeq)
				reqJSON.put("uuid", PreferenceUtilProfile(this@CourseMapCommentActivity).uuid)
				// strComment was checked in the click handler before this job starts, and it is
				// trimmed again for the request.
				reqJSON.put("comment", strComment!!.trim { it <= ' ' })
				resultJSON = service.commentCourse(reqJSON)
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}

		try {

			if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
				// The count goes up whenever the response has a result key, before setCommentsData
				// looks at that key's value.
				nChangeCount++
				setCommentsData(resultJSON)
			}
		} catch (e: java.lang.Exception) {
			e.printStackTrace()
		}

		try {

			if (DialogProgress.isShowing()) {
				DialogProgress.dismiss()
			}
		} catch (e: java.lang.Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * nPosition is the row index in resultJSONArray captured when that row was bound;
	 * strCommentSeq identifies the comment to the server.
	 */
	fun JobDeleteComment(nPosition: Int, strCommentSeq: String) = CoroutineScope(Dispatchers.Main).launch {

		val DialogProgress = DialogProgress(this@CourseMapCommentActivity)

		val service = CourseService(this@CourseMapCommentActivity)
		val reqJSON = JSONObject()
		var resultJSON = JSONObject()

		DialogProgress.show()

		// Only the comment sequence is sent; this request carries no course or uuid fields.
		withContext(Dispatchers.Default) {

			try {
				reqJSON.put("commentSeq", strCommentSeq)
				resultJSON = service.deleteCommentCourse(reqJSON)
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}

		// Here the dialog is dismissed before the response is handled, unlike the list and post
		// jobs.
		try {

			if (DialogProgress.isShowing()) {
				DialogProgress.dismiss()
			}
		} catch (e: java.lang.Exception) {
			e.printStackTrace()
		}

		try {

			if (OpenriderUtil.isHasJSONData(resultJSON, "result")) {
				val result = resultJSON.getBoolean("result")
				if (result) {
					nChangeCount--
					resultJSONArray!!.remove(nPosition)
					var adapter1: AnimationAdapter
					adapter1 = dlvCommentList!!.adapter as AnimationAdapter
					adapter1.notifyDataSetChanged()
				} else {
					if (OpenriderUtil.isHasJSONData(resultJSON, "message")) {
						// When the server refuses the delete, its message is shown if one is
						// present, and the list is left unchanged.
						CustomToast(this@CourseMapCommentActivity).showToast(resultJSON.getString("message"), Toast.LENGTH_SHORT)
					}
				}
			} else {
				if (OpenriderUtil.isHasJSONData(resultJSON, "message")) {
					CustomToast(this@CourseMapCommentActivity).showToast(resultJSON.getString("message"), Toast.LENGTH_SHORT)
				}
			}
		} catch (e: java.lang.Exception) {
			e.printStackTrace()
		}

	}

	/**
	 * Binds each comment JSONObject to a row: avatar, level, nickname, date, text, and a delete
	 * button shown only on the user's own comments.
	 */
	inner class CourseCommentAdapter(
		context: Context, list: JSONArray,
	) : BaseJsonAdapter(context, list) {

		override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
			val view: View
			val holder: ViewHolder
			// A new row is inflated only when there is no recycled view; otherwise the ViewHolder
			// stored in its tag is reused.
			if (convertView == null) {
				view = inflater.inflate(R.layout.list_item_comment, parent, false)
				holder = ViewHolder()
				holder.ivProfile = view.findViewById<View>(R.id.list_item_comment_iv_profile) as ImageView
				holder.tvLevel = view.findViewById<View>(R.id.list_item_comment_tv_level) as TextView
				holder.tvNickName = view.findViewById<View>(R.id.list_item_comment_tv_nick_name) as TextView
				holder.tvDate = view.findViewById<View>(R.id.list_item_comment_tv_date) as TextView
				holder.tvComment = view.findViewById<View>(R.id.list_item_comment_tv_comment) as TextView
				holder.ibDelete = view.findViewById<View>(R.id.list_item_comment_ib_comment_delete) as ImageButton
				view.tag = holder
			} else {
				view = convertView
				holder = view.tag as ViewHolder
			}
			try {
				val jsonData = getItem(position)

				// 본인 댓글일 때만 삭제 버튼 표시
				if (OpenriderUtil.isHasJSONData(jsonData, "TARGET_SEQ")) {
					// Compares the row's TARGET_SEQ with the stored profile seq. INVISIBLE keeps
					// the button's space in the layout, so rows stay aligned.
					if (jsonData.getString("TARGET_SEQ") == PreferenceUtilProfile(this@CourseMapCommentActivity).seq) {
						holder.ibDelete.visibility = View.VISIBLE
					} else {
						holder.ibDelete.visibility = View.INVISIBLE
					}
				} else {
					holder.ibDelete.visibility = View.INVISIBLE
				}


				// 이미지 내려 받을때 적용
				if (OpenriderUtil.isHasJSONData(jsonData, "PROFILE_URL")) {
					// PROFILE_URL is a path that is appended to the app domain. When it is absent
					// the image view is not updated, so a recycled row keeps its previous image.
					GlideUtil.displayImage(context, OpenriderConstants.AppUrl.domain() + jsonData.getString("PROFILE_URL"), holder.ivProfile, 1)
				}

				if (OpenriderUtil.isHasJSONData(jsonData, "NICK_NAME")) {
					// Nicknames arrive encrypted and are decrypted through AesssUtil before
					// display.
					holder.tvNickName.text = AesssUtil.decrypt(jsonData.getString("NICK_NAME"))
				} else {
					holder.tvNickName.text = ""
				}

				if (OpenriderUtil.isHasJSONData(jsonData, "LEVEL")) {
					holder.tvLevel.text = jsonData.getString("LEVEL")
				} else {
					holder.tvLevel.text = ""
				}

				if (OpenriderUtil.isHasJSONData(jsonData, "INS_DT")) {
					holder.tvDate.text = jsonData.getString("INS_DT")
				} else {
					holder.tvDate.text = ""
				}

				if (OpenriderUtil.isHasJSONData(jsonData, "COMMENT")) {
					holder.tvComment.text = jsonData.getString("COMMENT")
				} else {
					holder.tvComment.text = ""
				}

				// A new listener is set on every bind, so the position and jsonData it captures
				// always match the row currently shown.
				holder.ibDelete.setOnClickListener { DialogUtil.showDialogAnswerTwo( this@CourseMapCommentActivity , getString(R.string.popup_comment_del_title)
					,getString( R.string.popup_comment_del_content)
					,getString( R.string.common_btn_cancle)
					,getString(R.string.common_btn_ok)

					,object : InterfaceDialogAnswerTwo {
						override fun onClickTwo() {
							try {
								if (OpenriderUtil.isHasJSONData(jsonData, "COMMENT_SEQ")) {
									// Only onClickTwo starts the delete, and only if the row has a
									// COMMENT_SEQ. onClickOne does nothing.
									JobDeleteComment( position , jsonData.getString("COMMENT_SEQ")).start()
								}
							} catch (e: Exception) {
								e.printStackTrace()
							}
						}

						override fun onClickOne() {
						}
					}) }
			} catch (e: Exception) {
				e.printStackTrace()
			}

			return view
		}

		/**
		 * Caches the row's child views so recycled rows skip repeated findViewById lookups.
		 */
		private inner class ViewHolder {
			lateinit var ivProfile: ImageView
			lateinit var ibDelete: ImageButton
			lateinit var tvLevel: TextView
			lateinit var tvNickName: TextView
			lateinit var tvDate: TextView
			lateinit var tvComment: TextView
		}
	}
}
