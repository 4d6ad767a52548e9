/*
 * Keeps the given context and creates a DBHelper from it when constructed.
 */
package kr.co.telbera.openrider.service.setting.dao;

import android.content.Context;

import kr.co.telbera.openrider.common.helper.DBHelper;

public class SettingDAO {
	Context context;
	DBHelper dbHelper;

	public SettingDAO(Context context) {
		this.context = context;
		dbHelper = new DBHelper(context);
	}
}
