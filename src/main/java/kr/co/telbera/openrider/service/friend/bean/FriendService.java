/*
 * Wraps four server endpoints: friend list, follow list, follow request and follower approval.
 * Each sends the caller's JSON body through HTTPHelper.doPost along with the language value
 * PreferenceUtil reads from the stored Context. No request failure escapes: the exception is
 * printed and an empty JSONObject comes back, so callers must test for keys such as "result"
 * rather than catch errors.
 */
package kr.co.telbera.openrider.service.friend.bean;

import android.content.Context;

import kr.co.telbera.openrider.common.http.HTTPHelper;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;

import org.json.JSONObject;

public class FriendService {
	/**
	 * Used only to read the language preference on each request.
	 */
	Context context;

	public FriendService(Context context) {
		this.context = context;
	}

	/**
	 * 친구 목록
	 */
	public JSONObject selectFriendList(JSONObject jsonObject) throws Exception {
		String Uri = "/api/friends";

		// Starts as an empty object, so a failed request returns {} rather than null.
		JSONObject result = new JSONObject();
		try {
			result = HTTPHelper.doPost(Uri, jsonObject, "", PreferenceUtil.getLanguage(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 팔로우 목록
	 */
	public JSONObject selectFriendListFollow(JSONObject jsonObject) throws Exception {
		String Uri = "/api/followList";

		JSONObject result = new JSONObject();
		try {
			result = HTTPHelper.doPost(Uri, jsonObject, "", PreferenceUtil.getLanguage(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 팔로잉 요청
	 */
	public JSONObject friendFollowing(JSONObject jsonObject) throws Exception {
		String Uri = "/api/following";

		JSONObject result = new JSONObject();
		try {
			result = HTTPHelper.doPost(Uri, jsonObject, "", PreferenceUtil.getLanguage(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 팔로워 승인
	 */
	public JSONObject friendFollower(JSONObject jsonObject) throws Exception {
		String Uri = "/api/following/approve";

		JSONObject result = new JSONObject();
		try {
			result = HTTPHelper.doPost(Uri, jsonObject, "", PreferenceUtil.getLanguage(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
