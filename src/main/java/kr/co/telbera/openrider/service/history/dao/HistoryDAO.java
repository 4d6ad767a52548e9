/*
 * Reads and writes ride records in a local SQLite database reached through DBHelper. The HISTORY
 * table holds one summary row per record, and the CYCLING_DATA, LOCATION, CADENCE, HRS and SPEED
 * tables hold sample rows keyed by HISTORY_SEQ. Each method opens its own database handle and
 * closes the cursor and handle in a finally block before it returns. The list readers turn each
 * cursor row into a JSONObject of strings and wrap the rows in an envelope of "result", "message"
 * and "list". On an exception they log it and report result false, keeping whatever rows they had
 * already built. Most history reads leave out rows whose INSERT_TYPE is 3. A GPX import inserts
 * the HISTORY row first, then reads the largest HISTORY_SEQ to link its sample rows to that
 * record.
 */
package kr.co.telbera.openrider.service.history.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kr.co.telbera.openrider.common.helper.DBHelper;
import kr.co.telbera.openrider.common.utils.OpenriderUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no state beyond the helper made in the constructor, so calls do not depend on each other
 * and may come in any order.
 */
public class HistoryDAO {

	/**
	 * Source of every database handle used below; no method keeps a handle after it returns.
	 */
	DBHelper dbHelper;
	Context context;
	
	/**
	 * Creates the DBHelper from the given Context once, and every later call reuses it.
	 */
	public HistoryDAO(Context context) {
		this.context = context;
		dbHelper = new DBHelper(context);
		
	}

	//마이라이딩 집계, 주간 = W, 월간 = M
	public JSONObject selectHistoryMy(String mode) {
		// Returns one aggregate object: the summed DISTANCE, TIME and KCAL, and the largest
		// MAX_SPEED, over the HISTORY rows whose INSERT_TYPE is not 3. Mode "W" limits the rows to
		// the current week and "M" to the current month. Any other non-null mode adds no date
		// filter, so every row counts. A null mode throws inside the try and gives result false.
		boolean result = false;
		
		JSONObject jo = new JSONObject();
		JSONArray ja = new JSONArray();
		SQLiteDatabase db = null;
		Cursor c = null;
		
		try {
			db = dbHelper.getReadableDatabase();
			// MAX_SPEED is cast to REAL before MAX so values compare as numbers; compared as text,
			// "9.5" would rank above "12.0" because '9' sorts after '1'.
			String query = "SELECT SUM(DISTANCE) as TOTAL_DISTANCE, SUM(TIME) as TOTAL_TIME, MAX(CAST(MAX_SPEED as REAL)) as TOTAL_MAX_SPEED, SUM(KCAL) as TOTAL_KCAL FROM HISTORY WHERE INSERT_TYPE != ?";
			if(mode.equals("W")) {
				// DATE('NOW','localtime','WEEKDAY 0') is today if today is Sunday, otherwise the
				// coming Sunday. The window runs from after the Sunday seven days earlier up to
				// and including that Sunday, so it covers Monday through Sunday. For example, on a
				// Wednesday the upper bound is the Sunday four days ahead and the lower bound,
				// which is excluded, is the Sunday three days back. The dates compare as
				// YYYY-MM-DD text, which sorts in calendar order.
				query += " AND STRFTIME('%Y-%m-%d', HISTORY_DT) > DATE('NOW','localtime', 'WEEKDAY 0', '-7 DAYS') AND STRFTIME('%Y-%m-%d', HISTORY_DT) <= DATE('NOW', 'localtime', 'WEEKDAY 0')";
			}
			else if(mode.equals("M")) {
				// The window runs from the first day of this month to the day before the first of
				// next month, which is the month's last day, both inclusive.
				query += " AND STRFTIME('%Y-%m-%d', HISTORY_DT) >= DATE('NOW','localtime','START OF MONTH') AND STRFTIME('%Y-%m-%d', HISTORY_DT) <= DATE('NOW','localtime','START OF MONTH','+1 MONTH','-1 DAY')";
			}
			// The bound value fills only the INSERT_TYPE placeholder; the date bounds are written
			// inline and need no arguments.
			String[] whereArgs = {"3"};
					
			// An aggregate query with no GROUP BY always returns exactly one row, even when no
			// HISTORY row matches.
			c = db.rawQuery(query, whereArgs);
			while ( c.moveToNext() ) {
				JSONObject dataJO = new JSONObject();
				dataJO.put("TOTAL_DISTANCE", c.getString(c.getColumnIndex("TOTAL_DISTANCE")) );
				dataJO.put("TOTAL_TIME", c.getString(c.getColumnIndex("TOTAL_TIME")) );
				dataJO.put("TOTAL_MAX_SPEED", c.getString(c.getColumnIndex("TOTAL_MAX_SPEED")) );
				dataJO.put("TOTAL_KCAL", c.getString(c.getColumnIndex("TOTAL_KCAL")) );
				// When no row matches, SUM yields NULL and getString returns null. JSONObject.put
				// with a null value removes the key, so has() fails and "list" stays empty rather
				// than holding an object of nulls.
				if(dataJO.has("TOTAL_DISTANCE") ){
					ja.put(dataJO);
				}
	      }
			// Set only after the cursor has been fully read; any exception before this leaves it
			// false.
			result = true;
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		} finally {
			
			// The cursor is closed before the database handle. The envelope is filled in here too,
			// so the caller gets result, message and list whether or not the query failed.
			try {
				if( c != null && !c.isClosed() ) {
					c.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(db != null) {
				try {
					db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
			try {
				jo.put("result", result);
				jo.put("message", "");
				jo.put("list", ja );
			} catch (Exception e2) {
				e2.printStackTrace();
			}			
        }
		return jo;
	}
	//전체 기록 목록
	public JSONObject selectSyncHistoryList() {
		
		// Lists every HISTORY row whose INSERT_TYPE is not 3, newest HISTORY_DT first, with no
		// date filter and the same field mapping as selectMyHistoryList.
		boolean result = false;
		
		JSONObject jo = new JSONObject();
		JSONArray ja = new JSONArray();
		SQLiteDatabase db = null;
		Cursor c = null;
		
		try {
			db = dbHelper.getReadableDatabase();

			String[] whereArgs = {"3"};
			// Passing null as the column list selects all columns. The ordering is on HISTORY_DT
			// as stored, so it is chronological only if that column sorts as text in date order.
			c = db.query("HISTORY", null, "INSERT_TYPE != ?", whereArgs, null, null, "HISTORY_DT  DESC", null);
			while ( c.moveToNext() ) {

				JSONObject dataJO = new JSONObject();
				// getString returns null for a NULL column, and put with null drops the key. So
				// fields copied without a check, such as HISTORY_NAME, are left out of the object
				// when NULL rather than appearing as null.
				dataJO.put("HISTORY_SEQ", c.getString(c.getColumnIndex("HISTORY_SEQ")) );
				dataJO.put("HISTORY_NAME", c.getString(c.getColumnIndex("HISTORY_NAME")) );
				dataJO.put("START_PLACE", c.getString(c.getColumnIndex("START_PLACE")) );
				dataJO.put("HISTORY_DT", c.getString(c.getColumnIndex("HISTORY_DT")) );
				dataJO.put("TIME", c.getString(c.getColumnIndex("TIME")) );
				// The optional measures are copied only when non-NULL. All but BREAK_TIME pass
				// through OpenriderUtil.replaceCommaToDot before going into the JSON.
				if ( !c.isNull(c.getColumnIndex("BREAK_TIME")) ) {
					dataJO.put("BREAK_TIME", c.getString(c.getColumnIndex("BREAK_TIME")) );
				}
				if ( !c.isNull(c.getColumnIndex("MAX_SPEED")) ) {
					dataJO.put("MAX_SPEED", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("MAX_SPEED"))) );
				}
				if ( !c.isNull(c.getColumnIndex("AVG_SPEED")) ) {
					dataJO.put("AVG_SPEED", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("AVG_SPEED"))) );
				}
				if ( !c.isNull(c.getColumnIndex("MAX_BPM")) ) {
					dataJO.put("MAX_BPM", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("MAX_BPM"))) );
				}
				if ( !c.isNull(c.getColumnIndex("AVG_BPM")) ) {
					dataJO.put("AVG_BPM", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("AVG_BPM"))) );
				}
				if ( !c.isNull(c.getColumnIndex("MAX_RPM")) ) {
					dataJO.put("MAX_RPM", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("MAX_RPM"))) );
				}
				if ( !c.isNull(c.getColumnIndex("AVG_RPM")) ) {
					dataJO.put("AVG_RPM", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("AVG_RPM"))) );
				}
				if ( !c.isNull(c.getColumnIndex("MAX_ALTITUDE")) ) {
					dataJO.put("MAX_ALTITUDE", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("MAX_ALTITUDE"))) );
				}
				if ( !c.isNull(c.getColumnIndex("UP_ALTITUDE")) ) {
					dataJO.put("UP_ALTITUDE", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("UP_ALTITUDE"))) );
				}
				if ( !c.isNull(c.getColumnIndex("DOWN_ALTITUDE")) ) {
					dataJO.put("DOWN_ALTITUDE", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("DOWN_ALTITUDE"))) );
				}
				if ( !c.isNull(c.getColumnIndex("DISTANCE")) ) {
					dataJO.put("DISTANCE", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("DISTANCE"))) );
				}
				if ( !c.isNull(c.getColumnIndex("KCAL")) ) {
					dataJO.put("KCAL", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("KCAL"))) );
				}
				dataJO.put("AUTO_TYPE", c.getString(c.getColumnIndex("AUTO_TYPE")) );
				// A NULL RIDING_MODE is reported as "OC", so every listed object carries a mode.
				if ( c.isNull(c.getColumnIndex("RIDING_MODE")) ) {
					dataJO.put("RIDING_MODE", "OC" );
				} else {
					dataJO.put("RIDING_MODE", c.getString(c.getColumnIndex("RIDING_MODE")) );
				}
				if ( !c.isNull(c.getColumnIndex("GROUP_SEQ")) ) {
					dataJO.put("GROUP_SEQ", c.getString(c.getColumnIndex("GROUP_SEQ")) );
				}
				dataJO.put("SERVER_SEND", c.getString(c.getColumnIndex("SERVER_SEND")) );
				dataJO.put("INSERT_TYPE", c.getString(c.getColumnIndex("INSERT_TYPE")) );
				dataJO.put("INSERT_DT", c.getString(c.getColumnIndex("INSERT_DT")) );
				if ( !c.isNull(c.getColumnIndex("TEMPERATURE")) ) {
					dataJO.put("TEMPERATURE", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("TEMPERATURE"))) );
				}
				// A NULL HISTORY_PUBLIC is reported as "Y".
				if ( c.isNull(c.getColumnIndex("HISTORY_PUBLIC"))) {
					dataJO.put("HISTORY_PUBLIC", "Y" );
				} else {
					dataJO.put("HISTORY_PUBLIC", c.getString(c.getColumnIndex("HISTORY_PUBLIC")) );
				}
				// A NULL DB_VERSION is reported as "16", the same value insertMyHistoryFromGpx
				// writes into every row it creates.
				if ( c.isNull(c.getColumnIndex("DB_VERSION"))) {
					dataJO.put("DB_VERSION", String.valueOf(16));
				} else {
					dataJO.put("DB_VERSION", c.getString(c.getColumnIndex("DB_VERSION")) );
				}
				// Each row is appended in cursor order, so the list keeps the descending
				// HISTORY_DT order.
				ja.put(dataJO);
	      }
			result = true;
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		} finally {
			
			try {
				if( c != null && !c.isClosed() ) {
					c.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(db != null) {
				try {
					db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
			try {
				jo.put("result", result);
				jo.put("message", "");
				jo.put("list", ja );
			} catch (Exception e2) {
				e2.printStackTrace();
			}			
        }
		return jo;
	}
	//마이라이딩
	public JSONObject selectMyHistoryList(String mode) {
		
		// Same rows and field mapping as selectSyncHistoryList, narrowed by the same week ("W") or
		// month ("M") window that selectHistoryMy uses. Any other mode lists everything not of
		// INSERT_TYPE 3.
		boolean result = false;
		
		JSONObject jo = new JSONObject();
		JSONArray ja = new JSONArray();
		SQLiteDatabase db = null;
		Cursor c = null;
		
		try {
			db = dbHelper.getReadableDatabase();
			
			// The placeholder stays first in the clause so the single bound value "3" always lands
			// on INSERT_TYPE, whatever date text is appended after it.
			String where = "INSERT_TYPE != ?";
			if(mode.equals("W")) {
				where += " AND STRFTIME('%Y-%m-%d', HISTORY_DT) > DATE('NOW','localtime', 'WEEKDAY 0', '-7 DAYS') AND STRFTIME('%Y-%m-%d', HISTORY_DT) <= DATE('NOW', 'localtime', 'WEEKDAY 0')";
			}
			else if(mode.equals("M")) {
				where += " AND STRFTIME('%Y-%m-%d', HISTORY_DT) >= DATE('NOW','localtime','START OF MONTH') AND STRFTIME('%Y-%m-%d', HISTORY_DT) <= DATE('NOW','localtime','START OF MONTH','+1 MONTH','-1 DAY')";
			}
			
			String[] whereArgs = {"3"};
			// The date conditions are plain SQL text, so whereArgs needs no extra entries for
			// them.
			c = db.query("HISTORY", null, where, whereArgs, null, null, "HISTORY_DT  DESC", null);
			while ( c.moveToNext() ) {
				JSONObject dataJO = new JSONObject();
				dataJO.put("HISTORY_SEQ", c.getString(c.getColumnIndex("HISTORY_SEQ")) );
				dataJO.put("HISTORY_NAME", c.getString(c.getColumnIndex("HISTORY_NAME")) );
				dataJO.put("START_PLACE", c.getString(c.getColumnIndex("START_PLACE")) );
				dataJO.put("HISTORY_DT", c.getString(c.getColumnIndex("HISTORY_DT")) );
				dataJO.put("TIME", c.getString(c.getColumnIndex("TIME")) );
				if ( !c.isNull(c.getColumnIndex("BREAK_TIME")) ) {
					dataJO.put("BREAK_TIME", c.getString(c.getColumnIndex("BREAK_TIME")) );
				}
				if ( !c.isNull(c.getColumnIndex("MAX_SPEED")) ) {
					dataJO.put("MAX_SPEED", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("MAX_SPEED"))) );
				}
				if ( !c.isNull(c.getColumnIndex("AVG_SPEED")) ) {
					dataJO.put("AVG_SPEED", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("AVG_SPEED"))) );
				}
				if ( !c.isNull(c.getColumnIndex("MAX_BPM")) ) {
					dataJO.put("MAX_BPM", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("MAX_BPM"))) );
				}
				if ( !c.isNull(c.getColumnIndex("AVG_BPM")) ) {
					dataJO.put("AVG_BPM", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("AVG_BPM"))) );
				}
				if ( !c.isNull(c.getColumnIndex("MAX_RPM")) ) {
					dataJO.put("MAX_RPM", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("MAX_RPM"))) );
				}
				if ( !c.isNull(c.getColumnIndex("AVG_RPM")) ) {
					dataJO.put("AVG_RPM", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("AVG_RPM"))) );
				}
				if ( !c.isNull(c.getColumnIndex("MAX_ALTITUDE")) ) {
					dataJO.put("MAX_ALTITUDE", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("MAX_ALTITUDE"))) );
				}
				if ( !c.isNull(c.getColumnIndex("UP_ALTITUDE")) ) {
					dataJO.put("UP_ALTITUDE", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("UP_ALTITUDE"))) );
				}
				if ( !c.isNull(c.getColumnIndex("DOWN_ALTITUDE")) ) {
					dataJO.put("DOWN_ALTITUDE", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("DOWN_ALTITUDE"))) );
				}
				if ( !c.isNull(c.getColumnIndex("DISTANCE")) ) {
					dataJO.put("DISTANCE", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("DISTANCE"))) );
				}
				if ( !c.isNull(c.getColumnIndex("KCAL")) ) {
					dataJO.put("KCAL", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("KCAL"))) );
				}
				dataJO.put("AUTO_TYPE", c.getString(c.getColumnIndex("AUTO_TYPE")) );
				if ( c.isNull(c.getColumnIndex("RIDING_MODE")) ) {
					dataJO.put("RIDING_MODE", "OC" );
				} else {
					dataJO.put("RIDING_MODE", c.getString(c.getColumnIndex("RIDING_MODE")) );
				}
				if ( !c.isNull(c.getColumnIndex("GROUP_SEQ")) ) {
					dataJO.put("GROUP_SEQ", c.getString(c.getColumnIndex("GROUP_SEQ")) );
				}
				dataJO.put("SERVER_SEND", c.getString(c.getColumnIndex("SERVER_SEND")) );
				dataJO.put("INSERT_TYPE", c.getString(c.getColumnIndex("INSERT_TYPE")) );
				dataJO.put("INSERT_DT", c.getString(c.getColumnIndex("INSERT_DT")) );
				if ( !c.isNull(c.getColumnIndex("TEMPERATURE")) ) {
					dataJO.put("TEMPERATURE", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("TEMPERATURE"))) );
				}
				if ( c.isNull(c.getColumnIndex("HISTORY_PUBLIC"))) {
					dataJO.put("HISTORY_PUBLIC", "Y" );
				} else {
					dataJO.put("HISTORY_PUBLIC", c.getString(c.getColumnIndex("HISTORY_PUBLIC")) );
				}
				if ( c.isNull(c.getColumnIndex("DB_VERSION"))) {
					dataJO.put("DB_VERSION", String.valueOf(16));
				} else {
					dataJO.put("DB_VERSION", c.getString(c.getColumnIndex("DB_VERSION")) );
				}

				ja.put(dataJO);
	      }
			result = true;
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		} finally {
			
			try {
				if( c != null && !c.isClosed() ) {
					c.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(db != null) {
				try {
					db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
			try {
				jo.put("result", result);
				jo.put("message", "");
				jo.put("list", ja );
			} catch (Exception e2) {
				e2.printStackTrace();
			}			
        }
		return jo;
	}
	//서버에 전송되지 않은 기록 목록
	public JSONObject selectMyHistoryListNotSend() {
		
		// Lists records still marked SERVER_SEND "N", again excluding INSERT_TYPE 3, highest
		// HISTORY_SEQ first. Unlike the other lists, it orders by key rather than by ride date.
		boolean result = false;
		
		JSONObject jo = new JSONObject();
		JSONArray ja = new JSONArray();
		SQLiteDatabase db = null;
		Cursor c = null;
		
		try {
			db = dbHelper.getReadableDatabase();
			
			// The values bind in order: "N" to SERVER_SEND and "3" to INSERT_TYPE.
			String[] whereArgs = {"N", "3"};
			c = db.query("HISTORY", null, "SERVER_SEND= ? AND INSERT_TYPE != ?", whereArgs, null, null, "HISTORY_SEQ  DESC", null);
			while ( c.moveToNext() ) {
				JSONObject dataJO = new JSONObject();
				dataJO.put("HISTORY_SEQ", c.getString(c.getColumnIndex("HISTORY_SEQ")) );
				dataJO.put("HISTORY_NAME", c.getString(c.getColumnIndex("HISTORY_NAME")) );
				dataJO.put("START_PLACE", c.getString(c.getColumnIndex("START_PLACE")) );
				dataJO.put("HISTORY_DT", c.getString(c.getColumnIndex("HISTORY_DT")) );
				dataJO.put("TIME", c.getString(c.getColumnIndex("TIME")) );
				if ( !c.isNull(c.getColumnIndex("BREAK_TIME")) ) {
					dataJO.put("BREAK_TIME", c.getString(c.getColumnIndex("BREAK_TIME")) );
				}
				if ( !c.isNull(c.getColumnIndex("MAX_SPEED")) ) {
					dataJO.put("MAX_SPEED", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("MAX_SPEED"))) );
				}
				if ( !c.isNull(c.getColumnIndex("AVG_SPEED")) ) {
					dataJO.put("AVG_SPEED", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("AVG_SPEED"))) );
				}
				if ( !c.isNull(c.getColumnIndex("MAX_BPM")) ) {
					dataJO.put("MAX_BPM", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("MAX_BPM"))) );
				}
				if ( !c.isNull(c.getColumnIndex("AVG_BPM")) ) {
					dataJO.put("AVG_BPM", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("AVG_BPM"))) );
				}
				if ( !c.isNull(c.getColumnIndex("MAX_RPM")) ) {
					dataJO.put("MAX_RPM", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("MAX_RPM"))) );
				}
				if ( !c.isNull(c.getColumnIndex("AVG_RPM")) ) {
					dataJO.put("AVG_RPM", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("AVG_RPM"))) );
				}
				if ( !c.isNull(c.getColumnIndex("MAX_ALTITUDE")) ) {
					dataJO.put("MAX_ALTITUDE", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("MAX_ALTITUDE"))) );
				}
				if ( !c.isNull(c.getColumnIndex("UP_ALTITUDE")) ) {
					dataJO.put("UP_ALTITUDE", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("UP_ALTITUDE"))) );
				}
				if ( !c.isNull(c.getColumnIndex("DOWN_ALTITUDE")) ) {
					dataJO.put("DOWN_ALTITUDE", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("DOWN_ALTITUDE"))) );
				}
				// In the NULL branch, put receives null and removes the key. The object therefore
				// ends up the same as when the field is skipped, which is what the other list
				// methods do for DISTANCE and KCAL.
				if ( c.isNull(c.getColumnIndex("DISTANCE")) ) {
					dataJO.put("DISTANCE", c.getString(c.getColumnIndex("DISTANCE")) );
				} else {
					dataJO.put("DISTANCE", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("DISTANCE"))) );
				}
				if ( c.isNull(c.getColumnIndex("KCAL")) ) {
					dataJO.put("KCAL",c.getString(c.getColumnIndex("KCAL")) );
				} else {
					dataJO.put("KCAL", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("KCAL"))) );
				}
				dataJO.put("AUTO_TYPE", c.getString(c.getColumnIndex("AUTO_TYPE")) );
				if ( c.isNull(c.getColumnIndex("RIDING_MODE")) ) {
					dataJO.put("RIDING_MODE", "OC" );
				} else {
					dataJO.put("RIDING_MODE", c.getString(c.getColumnIndex("RIDING_MODE")) );
				}
				if ( !c.isNull(c.getColumnIndex("GROUP_SEQ")) ) {
					dataJO.put("GROUP_SEQ", c.getString(c.getColumnIndex("GROUP_SEQ")) );
				}
				// SERVER_SEND is always "N" here because of the filter, but it is copied so these
				// objects have the same shape as the other lists.
				dataJO.put("SERVER_SEND", c.getString(c.getColumnIndex("SERVER_SEND")) );
				dataJO.put("INSERT_TYPE", c.getString(c.getColumnIndex("INSERT_TYPE")) );
				dataJO.put("INSERT_DT", c.getString(c.getColumnIndex("INSERT_DT")) );
				if ( !c.isNull(c.getColumnIndex("TEMPERATURE")) ) {
					dataJO.put("TEMPERATURE", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("TEMPERATURE"))) );
				}
				if ( c.isNull(c.getColumnIndex("HISTORY_PUBLIC"))) {
					dataJO.put("HISTORY_PUBLIC", "Y" );
				} else {
					dataJO.put("HISTORY_PUBLIC", c.getString(c.getColumnIndex("HISTORY_PUBLIC")) );
				}
				if ( c.isNull(c.getColumnIndex("DB_VERSION"))) {
					dataJO.put("DB_VERSION", String.valueOf(16));
				} else {
					dataJO.put("DB_VERSION", c.getString(c.getColumnIndex("DB_VERSION")) );
				}
				

				ja.put(dataJO);
	      }
			result = true;
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		} finally {
			
			try {
				if( c != null && !c.isClosed() ) {
					c.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(db != null) {
				try {
					db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
			try {
				jo.put("result", result);
				jo.put("message", "");
				jo.put("list", ja );
			} catch (Exception e2) {
				e2.printStackTrace();
			}			
		}
		return jo;
	}
	//INSERT_TYPE 이 3 인 기록 중 가장 큰 히스토리 번호
	public int selectMyHistoryNotSaveMaxSeq() {
		// Returns the largest HISTORY_SEQ among rows whose INSERT_TYPE is 3. It returns 0 when
		// there are none or when the query or the integer parse fails.
		int maxSeq = 0 ;
		
		SQLiteDatabase db = null;
		Cursor c = null;
		
		try {
			db = dbHelper.getReadableDatabase();

			String[] whereArgs = {"3"};
			// All matching rows are sorted with the highest key first, and only the first row is
			// read.
			c = db.query("HISTORY", null, "INSERT_TYPE= ?", whereArgs, null, null, "HISTORY_SEQ  DESC", null);
			if ( c.moveToNext() ) {
				// A HISTORY_SEQ that is not a decimal integer throws NumberFormatException. That
				// is caught below, so maxSeq stays 0.
				maxSeq = Integer.parseInt( c.getString(c.getColumnIndex("HISTORY_SEQ")) );
	      }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			
			try {
				if( c != null && !c.isClosed() ) {
					c.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(db != null) {
				try {
					db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
        }
		return maxSeq;
	}
	//마이라이딩 상세
	public JSONObject selectMyHistory(int historySeq) {
		
		// Fetches the record or records whose HISTORY_SEQ equals historySeq, with no INSERT_TYPE
		// filter, so INSERT_TYPE 3 rows are returned here too. An unknown key gives result true
		// with an empty list.
		boolean result = false;
		
		JSONObject jo = new JSONObject();
		JSONArray ja = new JSONArray();
		SQLiteDatabase db = null;
		Cursor c = null;
		
		try {
			db = dbHelper.getReadableDatabase();
			
			String[] whereArgs = {String.valueOf(historySeq)};
			// The ORDER BY matters only if more than one row shares the key.
			c = db.query("HISTORY", null, "HISTORY_SEQ= ?", whereArgs, null, null, "HISTORY_SEQ  DESC", null);
			while ( c.moveToNext() ) {
				JSONObject dataJO = new JSONObject();
				dataJO.put("HISTORY_SEQ", c.getString(c.getColumnIndex("HISTORY_SEQ")) );
				dataJO.put("HISTORY_NAME", c.getString(c.getColumnIndex("HISTORY_NAME")) );
				dataJO.put("START_PLACE", c.getString(c.getColumnIndex("START_PLACE")) );
				dataJO.put("HISTORY_DT", c.getString(c.getColumnIndex("HISTORY_DT")) );
				dataJO.put("TIME", c.getString(c.getColumnIndex("TIME")) );
				if ( !c.isNull(c.getColumnIndex("BREAK_TIME")) ) {
					dataJO.put("BREAK_TIME", c.getString(c.getColumnIndex("BREAK_TIME")) );
				}
				// MAX_SPEED and AVG_SPEED use the put-null form for NULL values. Since that
				// removes the key, the output is the same as skipping the field.
				if ( c.isNull(c.getColumnIndex("MAX_SPEED")) ) {
					dataJO.put("MAX_SPEED", c.getString(c.getColumnIndex("MAX_SPEED")) );
				} else {
					dataJO.put("MAX_SPEED", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("MAX_SPEED"))) );
				}
				if ( c.isNull(c.getColumnIndex("AVG_SPEED")) ) {
					dataJO.put("AVG_SPEED", c.getString(c.getColumnIndex("AVG_SPEED")) );
				} else {
					dataJO.put("AVG_SPEED", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("AVG_SPEED"))) );
				}
				if ( !c.isNull(c.getColumnIndex("MAX_BPM")) ) {
					dataJO.put("MAX_BPM", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("MAX_BPM"))) );
				}
				if ( !c.isNull(c.getColumnIndex("AVG_BPM")) ) {
					dataJO.put("AVG_BPM", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("AVG_BPM"))) );
				}
				if ( !c.isNull(c.getColumnIndex("MAX_RPM")) ) {
					dataJO.put("MAX_RPM", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("MAX_RPM"))) );
				}
				if ( !c.isNull(c.getColumnIndex("AVG_RPM")) ) {
					dataJO.put("AVG_RPM", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("AVG_RPM"))) );
				}
				if ( !c.isNull(c.getColumnIndex("MAX_ALTITUDE")) ) {
					dataJO.put("MAX_ALTITUDE", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("MAX_ALTITUDE"))) );
				}
				if ( !c.isNull(c.getColumnIndex("UP_ALTITUDE")) ) {
					dataJO.put("UP_ALTITUDE", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("UP_ALTITUDE"))) );
				}
				if ( !c.isNull(c.getColumnIndex("DOWN_ALTITUDE")) ) {
					dataJO.put("DOWN_ALTITUDE", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("DOWN_ALTITUDE"))) );
				}
				if ( c.isNull(c.getColumnIndex("DISTANCE")) ) {
					dataJO.put("DISTANCE", c.getString(c.getColumnIndex("DISTANCE")) );
				} else {
					dataJO.put("DISTANCE", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("DISTANCE"))) );
				}
				if ( c.isNull(c.getColumnIndex("KCAL")) ) {
					dataJO.put("KCAL", c.getString(c.getColumnIndex("KCAL")) );
				} else {
					dataJO.put("KCAL", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("KCAL"))) );
				}
				// AUTO_TYPE is copied without a NULL check, so a NULL value leaves the key out.
				dataJO.put("AUTO_TYPE", c.getString(c.getColumnIndex("AUTO_TYPE")));
				if ( c.isNull(c.getColumnIndex("RIDING_MODE")) ) {
					dataJO.put("RIDING_MODE", "OC" );
				} else {
					dataJO.put("RIDING_MODE", c.getString(c.getColumnIndex("RIDING_MODE")) );
				}
				if ( !c.isNull(c.getColumnIndex("GROUP_SEQ")) ) {
					dataJO.put("GROUP_SEQ", c.getString(c.getColumnIndex("GROUP_SEQ")) );
				}
				dataJO.put("SERVER_SEND", c.getString(c.getColumnIndex("SERVER_SEND")) );
				dataJO.put("INSERT_TYPE", c.getString(c.getColumnIndex("INSERT_TYPE")) );
				dataJO.put("INSERT_DT", c.getString(c.getColumnIndex("INSERT_DT")) );
				if ( !c.isNull(c.getColumnIndex("TEMPERATURE")) ) {
					dataJO.put("TEMPERATURE", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("TEMPERATURE"))) );
				}
				if ( c.isNull(c.getColumnIndex("HISTORY_PUBLIC"))) {
					dataJO.put("HISTORY_PUBLIC", "Y" );
				} else {
					dataJO.put("HISTORY_PUBLIC", c.getString(c.getColumnIndex("HISTORY_PUBLIC")) );
				}
				if ( c.isNull(c.getColumnIndex("DB_VERSION"))) {
					dataJO.put("DB_VERSION", String.valueOf(16));
				} else {
					dataJO.put("DB_VERSION", c.getString(c.getColumnIndex("DB_VERSION")) );
				}
				ja.put(dataJO);
	      }
			result = true;
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		} finally {
			
			try {
				if( c != null && !c.isClosed() ) {
					c.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(db != null) {
				try {
					db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
			try {
				jo.put("result", result);
				jo.put("message", "");
				jo.put("list", ja );
			} catch (Exception e2) {
				e2.printStackTrace();
			}			
        }
		return jo;
	}
	//마이라이딩 상세 코스
	public JSONObject selectMyHistoryDetailCourse(int historySeq) {
		
		// Builds one object per LOCATION point of the record. Each point is enriched with the
		// cadence, gear ratio, heart rate, speed and distance samples whose timestamps exactly
		// equal the point's LOCATION_TIME.
		boolean result = false;
		
		JSONObject jo = new JSONObject();
		JSONArray ja = new JSONArray();
		SQLiteDatabase db = null;
		Cursor c = null;
		
		try {
			db = dbHelper.getReadableDatabase();

			// historySeq is an int and is concatenated into the SQL text as a number rather than
			// bound as a parameter, which is why rawQuery below receives null arguments.
			StringBuffer query = new StringBuffer();
				query.append("SELECT ");
					query.append("A.LOCATION_SEQ").append(", ");
					query.append("A.HISTORY_SEQ").append(", ");
					query.append("A.LATITUDE").append(", ");
					query.append("A.LONGITUDE").append(", ");
					query.append("A.ALTITUDE").append(", ");
					query.append("A.LOCATION_TIME").append(", ");
		
					// Each scalar subquery picks the earliest matching sample by its sequence
					// column (LIMIT 1). It yields NULL when no sample has exactly the same
					// timestamp. For example, if CADENCE holds rows with sequences 5 and 7 at a
					// point's time, the value comes from sequence 5, and a sample one second off
					// is never matched.
					query.append(" (SELECT ");
						query.append("B.CADENCE");
						query.append(" FROM ").append("CADENCE B");
						query.append(" WHERE ").append("B.HISTORY_SEQ=" + historySeq);
						query.append(" AND ").append("B.CADENCE_DT=A.LOCATION_TIME");
						query.append(" ORDER BY ").append("B.CADENCE_SEQ");
						query.append(" LIMIT 1)");
					query.append(" AS CADENCE").append(", ");
					
					// GEAR_RATIO repeats the CADENCE lookup because a scalar subquery can return
					// only one column.
					query.append(" (SELECT ");
						query.append("B.GEAR_RATIO");
						query.append(" FROM ").append("CADENCE B");
						query.append(" WHERE ").append("B.HISTORY_SEQ=" + historySeq);
						query.append(" AND ").append("B.CADENCE_DT=A.LOCATION_TIME");
						query.append(" ORDER BY ").append("B.CADENCE_SEQ");
						query.append(" LIMIT 1)");
					query.append(" AS GEAR_RATIO").append(", ");
					
					query.append(" (SELECT ");
						query.append("C.BPM");
						query.append(" FROM ").append("HRS C");
						query.append(" WHERE ").append("C.HISTORY_SEQ=" + historySeq);
						query.append(" AND ").append("C.HRS_DT=A.LOCATION_TIME");
						query.append(" ORDER BY ").append("C.HRS_SEQ");
						query.append(" LIMIT 1)");
					query.append(" AS BPM").append(", ");
		
					query.append(" (SELECT ");
						query.append("S.SPEED");
						query.append(" FROM ").append("SPEED S");
						query.append(" WHERE ").append("S.HISTORY_SEQ=" + historySeq);
						query.append(" AND ").append("S.SPEED_DT=A.LOCATION_TIME");
						query.append(" ORDER BY ").append("S.SPEED_SEQ");
						query.append(" LIMIT 1)");
					query.append(" AS SPEED").append(", ");
					
					// DISTANCE is read from the same SPEED row as SPEED, through a second subquery
					// with its own alias.
					query.append(" (SELECT ");
						query.append("S1.DISTANCE");
						query.append(" FROM ").append("SPEED S1");
						query.append(" WHERE ").append("S1.HISTORY_SEQ=" + historySeq);
						query.append(" AND ").append("S1.SPEED_DT=A.LOCATION_TIME");
						query.append(" ORDER BY ").append("S1.SPEED_SEQ");
						query.append(" LIMIT 1)");
					query.append(" AS DISTANCE");
		
				query.append(" FROM ").append("LOCATION").append(" A");
		
				// The outer query has no ORDER BY, so the points come back in whatever order
				// SQLite scans LOCATION, not necessarily by LOCATION_TIME.
				query.append(" WHERE ").append("A.HISTORY_SEQ=" + historySeq);
			c = db.rawQuery(query.toString(), null);
				
			while ( c.moveToNext() ) {
				JSONObject dataJO = new JSONObject();
				
				dataJO.put("LOCATION_SEQ", c.getString(c.getColumnIndex("LOCATION_SEQ")) );
				dataJO.put("HISTORY_SEQ", c.getString(c.getColumnIndex("HISTORY_SEQ")) );
				// A NULL column goes through put with null and drops out of the object; non-NULL
				// values go through replaceCommaToDot.
				if(c.isNull(c.getColumnIndex("LATITUDE"))) {
					dataJO.put("LATITUDE", c.getString(c.getColumnIndex("LATITUDE")) );
				}else {
					dataJO.put("LATITUDE", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("LATITUDE"))) );
				}
				if(c.isNull(c.getColumnIndex("LONGITUDE"))) {
					dataJO.put("LONGITUDE", c.getString(c.getColumnIndex("LONGITUDE")) );
				}else {
					dataJO.put("LONGITUDE", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("LONGITUDE"))) );
				}
				if(c.isNull(c.getColumnIndex("ALTITUDE"))) {
					dataJO.put("ALTITUDE", c.getString(c.getColumnIndex("ALTITUDE")) );
				}else {
					dataJO.put("ALTITUDE", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("ALTITUDE"))) );
				}
				if(c.isNull(c.getColumnIndex("CADENCE"))) {
					dataJO.put("CADENCE", c.getString(c.getColumnIndex("CADENCE")) );
				}else {
					dataJO.put("CADENCE", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("CADENCE"))) );
				}
				if(c.isNull(c.getColumnIndex("GEAR_RATIO"))) {
					dataJO.put("GEAR_RATIO", c.getString(c.getColumnIndex("GEAR_RATIO")) );
				}else {
					dataJO.put("GEAR_RATIO", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("GEAR_RATIO"))) );
				}
				// BPM gets no NULL check and no replaceCommaToDot. A point with no heart-rate
				// sample at its time simply has no BPM key.
				dataJO.put("BPM", c.getString(c.getColumnIndex("BPM")) );
				if(c.isNull(c.getColumnIndex("SPEED"))) {
					dataJO.put("SPEED", c.getString(c.getColumnIndex("SPEED")) );
				}else {
					dataJO.put("SPEED", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("SPEED"))) );
				}
				if(c.isNull(c.getColumnIndex("DISTANCE"))) {
					dataJO.put("DISTANCE", c.getString(c.getColumnIndex("DISTANCE")) );
				}else {
					dataJO.put("DISTANCE", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("DISTANCE"))) );
				}
				dataJO.put("LOCATION_TIME", c.getString(c.getColumnIndex("LOCATION_TIME")) );

				
				ja.put(dataJO);
	      }
			result = true;
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		} finally {
			
			try {
				if( c != null && !c.isClosed() ) {
					c.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(db != null) {
				try {
					db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
			try {
				jo.put("result", result);
				jo.put("message", "");
				jo.put("list", ja );
			} catch (Exception e2) {
				e2.printStackTrace();
			}			
        }
		return jo;
	}
	//마이라이딩 상세 코스(cyclingData)
	public JSONObject selectMyHistoryDetailCourseCyclingData(int historySeq) {
		
		// result starts true here and turns false only in the catch, so an empty CYCLING_DATA set
		// still reports success.
		boolean result = true;
		
		JSONObject jo = new JSONObject();
		JSONArray ja = new JSONArray();
		SQLiteDatabase db = null;
		Cursor c = null;
		
		
		// The argument array is built before the try because it needs no database access.
		String[] whereArgs = {String.valueOf(historySeq)};
		try {
            db = dbHelper.getReadableDatabase();
			// Rows are read in ascending CYCLING_DATA_SEQ, which matches the order
			// insertCyclingDataList inserted them in.
			c = db.query("CYCLING_DATA", null, "HISTORY_SEQ = ?", whereArgs, null, null, "CYCLING_DATA_SEQ  ASC", null);
			while ( c.moveToNext() ) {
				JSONObject dataJO = new JSONObject();
				dataJO.put("CYCLING_DATA_SEQ", c.getString(c.getColumnIndex("CYCLING_DATA_SEQ")) );
				dataJO.put("HISTORY_SEQ", c.getString(c.getColumnIndex("HISTORY_SEQ")) );
				if(!c.isNull(c.getColumnIndex("LATITUDE"))) {
					dataJO.put("LATITUDE", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("LATITUDE"))));
				}
				if(!c.isNull(c.getColumnIndex("LONGITUDE"))) {
					dataJO.put("LONGITUDE", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("LONGITUDE"))));
				}
				if(!c.isNull(c.getColumnIndex("ALTITUDE"))) {
					dataJO.put("ALTITUDE", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("ALTITUDE"))));
				}
				if(!c.isNull(c.getColumnIndex("CADENCE"))) {
					dataJO.put("CADENCE", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("CADENCE"))));
				}
				// BPM is copied raw; a NULL value removes the key, just as the isNull checks
				// around it do for the other columns.
				dataJO.put("BPM", c.getString(c.getColumnIndex("BPM")) );
				if(!c.isNull(c.getColumnIndex("SPEED"))) {
					dataJO.put("SPEED", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("SPEED"))));
				}
				if(!c.isNull(c.getColumnIndex("DISTANCE"))) {
					dataJO.put("DISTANCE", OpenriderUtil.replaceCommaToDot(c.getString(c.getColumnIndex("DISTANCE"))));
				}
				dataJO.put("CYCLING_DATA_DT", c.getString(c.getColumnIndex("CYCLING_DATA_DT")));

				ja.put(dataJO);
			}

		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		} finally {
			
			try {
				if( c != null && !c.isClosed() ) {
					c.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(db != null) {
				try {
					db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
			try {
				jo.put("result", result);
				jo.put("message", "");
				jo.put("list", ja );
			} catch (Exception e2) {
				e2.printStackTrace();
			}			
        }		
		return jo;
	}
	//gpx 파일 로드 데이터 insert
	public boolean insertMyHistoryFromGpx(JSONObject dataJO, ArrayList<Map<String,String>> gpxDataList) {

		// Creates one HISTORY row from dataJO, then stores the GPX samples as CYCLING_DATA rows
		// linked to it. It returns true once both steps have run without an exception escaping.
		SQLiteDatabase db = null;
		
		try {
			db = dbHelper.getWritableDatabase();
			
            ContentValues values = new ContentValues();
            // getString throws JSONException for any absent key. That applies to HISTORY_NAME,
            // START_PLACE, HISTORY_DT, TIME, MAX_SPEED, AVG_SPEED, DISTANCE, KCAL, AUTO_TYPE,
            // SERVER_SEND, INSERT_TYPE and INSERT_DT. The exception reaches the catch before
            // db.insert runs, so nothing is written and the method returns false.
            values.put("HISTORY_NAME", dataJO.getString("HISTORY_NAME"));
            values.put("START_PLACE", dataJO.getString("START_PLACE"));
            values.put("HISTORY_DT", dataJO.getString("HISTORY_DT"));
            values.put("TIME", dataJO.getString("TIME"));
            values.put("MAX_SPEED", dataJO.getString("MAX_SPEED"));
            values.put("AVG_SPEED", dataJO.getString("AVG_SPEED"));
            // Optional keys are written only when OpenriderUtil.isHasJSONData accepts them.
            // Otherwise the column is left unset in the insert.
            if( OpenriderUtil.isHasJSONData(dataJO, "MAX_BPM")) {
            	values.put("MAX_BPM", dataJO.getString("MAX_BPM"));
            }
            if( OpenriderUtil.isHasJSONData(dataJO, "AVG_BPM")) {
            	values.put("AVG_BPM", dataJO.getString("AVG_BPM"));
            }
            if( OpenriderUtil.isHasJSONData(dataJO, "MAX_RPM")) {
            	values.put("MAX_RPM", dataJO.getString("MAX_RPM"));
            }
            if( OpenriderUtil.isHasJSONData(dataJO, "AVG_RPM")) {
            	values.put("AVG_RPM", dataJO.getString("AVG_RPM"));
            }
            if( OpenriderUtil.isHasJSONData(dataJO, "MAX_ALTITUDE")) {
            	values.put("MAX_ALTITUDE", dataJO.getString("MAX_ALTITUDE"));
            }
            if( OpenriderUtil.isHasJSONData(dataJO, "UP_ALTITUDE")) {
            	values.put("UP_ALTITUDE", dataJO.getString("UP_ALTITUDE"));
            }
            if( OpenriderUtil.isHasJSONData(dataJO, "DOWN_ALTITUDE")) {
            	values.put("DOWN_ALTITUDE", dataJO.getString("DOWN_ALTITUDE"));
            }
            values.put("DISTANCE", dataJO.getString("DISTANCE"));
            values.put("KCAL", dataJO.getString("KCAL"));
            values.put("AUTO_TYPE", dataJO.getString("AUTO_TYPE"));
            if( OpenriderUtil.isHasJSONData(dataJO, "RIDING_MODE")) {
            	values.put("RIDING_MODE", dataJO.getString("RIDING_MODE"));
            }
            if( OpenriderUtil.isHasJSONData(dataJO, "GROUP_SEQ")) {
            	// GROUP_SEQ is parsed to an int. A non-numeric value throws NumberFormatException
            	// before the insert and makes the whole import return false.
            	values.put("GROUP_SEQ", Integer.parseInt( dataJO.getString("GROUP_SEQ") ) );
            }
            values.put("SERVER_SEND", dataJO.getString("SERVER_SEND"));
            values.put("INSERT_TYPE", dataJO.getString("INSERT_TYPE"));
            values.put("INSERT_DT", dataJO.getString("INSERT_DT"));
            if( OpenriderUtil.isHasJSONData(dataJO, "BREAK_TIME")) {
            	values.put("BREAK_TIME", dataJO.getString("BREAK_TIME"));
            }
            if( OpenriderUtil.isHasJSONData(dataJO, "TEMPERATURE")) {
            	values.put("TEMPERATURE", dataJO.getString("TEMPERATURE"));
            }
            if( OpenriderUtil.isHasJSONData(dataJO, "HISTORY_PUBLIC")) {
            	values.put("HISTORY_PUBLIC", dataJO.getString("HISTORY_PUBLIC"));
            }
            // Every imported row is stamped DB_VERSION "16", the same value the readers report for
            // a NULL DB_VERSION.
            values.put("DB_VERSION", String.valueOf(16));
            db.insert("HISTORY", null, values);

            // The new row's key is taken as the largest HISTORY_SEQ in the table. It is read by
            // selectMyHistoryMaxSeq, which opens and closes its own handle; the sample rows are
            // linked to that value.
            int historySeq = selectMyHistoryMaxSeq();

            // insertCyclingDataList catches its own exceptions, so a failure while storing samples
            // is only logged and this method still returns true.
            insertCyclingDataList(historySeq, gpxDataList);
            return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if(db != null) {
				try {
					db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
        }
	}

	/**
	 * Inserts one CYCLING_DATA row per map under historySeq, all inside one transaction. Either
	 * every row is committed or, if any insert throws, none are. A null list throws at the loop,
	 * is logged, and writes nothing.
	 */
	public void insertCyclingDataList(int historySeq, ArrayList<Map<String, String>> gpxDataList) {
		SQLiteDatabase db = null;

		try {
			db = dbHelper.getWritableDatabase();
			// The transaction must begin before the loop so the setTransactionSuccessful and
			// endTransaction pair below covers every insert.
			db.beginTransaction();

			for(Map<String, String> gpxData : gpxDataList) {
				ContentValues values = new ContentValues();
				values.put("HISTORY_SEQ", historySeq);
				// LATITUDE and LONGITUDE are required. A map without either key yields null,
				// toString throws, and the whole batch is rolled back.
				values.put("LATITUDE", gpxData.get("LATITUDE").toString());
				values.put("LONGITUDE", gpxData.get("LONGITUDE").toString());
				if(gpxData.containsKey("ALTITUDE")) {
					values.put("ALTITUDE", gpxData.get("ALTITUDE").toString());
				}else {
					// A point without altitude is stored as "0" rather than left empty.
					values.put("ALTITUDE", "0");
				}
				// DISTANCE is written only together with SPEED. A map with SPEED but no DISTANCE
				// stores "0", while a map without SPEED leaves both columns unset even if DISTANCE
				// is present.
				if(gpxData.containsKey("SPEED")) {
					values.put("SPEED", gpxData.get("SPEED").toString());
					if(gpxData.containsKey("DISTANCE")) {
						values.put("DISTANCE", gpxData.get("DISTANCE").toString());
					}else {
						values.put("DISTANCE", "0");
					}
				}
				if(gpxData.containsKey("CADENCE")) {
					values.put("CADENCE", gpxData.get("CADENCE").toString());
				}
				if(gpxData.containsKey("BPM")) {
					values.put("BPM", gpxData.get("BPM").toString());
				}
				if(gpxData.containsKey("CYCLING_DATA_DT")) {
					values.put("CYCLING_DATA_DT", gpxData.get("CYCLING_DATA_DT").toString());
				} else {
					// A point with no timestamp gets a fixed all-zero date-time string in place of
					// one.
					values.put("CYCLING_DATA_DT", "0000-00-00 00:00:00");
				}

				db.insert("CYCLING_DATA", null, values);
			}
			// Reached only if every insert in the loop completed; without it, endTransaction rolls
			// the batch back.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(db != null) {
				try {
					// endTransaction must run before close so the transaction is committed or
					// rolled back while the handle is still open.
					db.endTransaction();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(db != null) {
				try {
					db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	//마이라이딩 삭제
	public boolean deleteMyHistory(int historySeq) {
		
		// Removes the record's sample rows from LOCATION, CADENCE, HRS, SPEED and CYCLING_DATA,
		// then the HISTORY row itself. It returns true unless an exception occurs, including when
		// no rows matched.
		boolean result = true;
		
		SQLiteDatabase db = null;
		
		String[] whereArgs = {String.valueOf(historySeq)};
		
		try {
            db = dbHelper.getWritableDatabase();
            // The deletes run outside a transaction. If one throws, the deletes before it stay
            // done and the later ones, including the HISTORY row, are skipped.
            db.delete("LOCATION", "HISTORY_SEQ= ?", whereArgs);
            db.delete("CADENCE", "HISTORY_SEQ= ?", whereArgs);
            db.delete("HRS", "HISTORY_SEQ= ?", whereArgs);
            db.delete("SPEED", "HISTORY_SEQ= ?", whereArgs);
			db.delete("CYCLING_DATA", "HISTORY_SEQ= ?", whereArgs);
            db.delete("HISTORY", "HISTORY_SEQ= ?", whereArgs);
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		} finally {
			if(db != null) {
				try {
					db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
        }
		return result;
	}
	//기록 중 가장 큰 히스토리 번호 가져옴, 디비에 데이터 insert 할때 필요
	public int selectMyHistoryMaxSeq() {
		// Returns the largest HISTORY_SEQ in HISTORY across all INSERT_TYPEs, or 0 when the table
		// is empty or the query fails.
		int maxSeq = 0 ;
		
		SQLiteDatabase db = null;
		Cursor c = null;
		
		try {
			db = dbHelper.getReadableDatabase();
			
			// IFNULL turns the NULL that MAX yields on an empty table into 0. The alias lets
			// getColumnIndex find the value under HISTORY_SEQ.
			String[] columns = {"IFNULL(MAX(HISTORY_SEQ),0) AS HISTORY_SEQ"};
			c = db.query("HISTORY", columns, null, null, null, null, null, null);
			
			// An aggregate with no GROUP BY always returns one row, so this branch is taken
			// whenever the query itself succeeds.
			if ( c.moveToFirst() ) {
				c.moveToFirst();
				maxSeq = c.getInt( c.getColumnIndex("HISTORY_SEQ") );
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			
			try {
				if( c != null && !c.isClosed() ) {
					c.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(db != null) {
				try {
					db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
        }		
		return maxSeq;
	}
	//속도 데이터 갯수
	public int selectSpeedCount(int history_seq) {
		// Counts the SPEED rows stored for the record by fetching them and taking the cursor's row
		// count. The ORDER BY does not affect the number, and a failure returns 0.
		int count = 0;
		SQLiteDatabase db = null;
		Cursor c = null;
		
		
		String[] whereArgs = {String.valueOf(history_seq)};
		try {
            db = dbHelper.getReadableDatabase();
			c = db.query("SPEED", null, "HISTORY_SEQ= ?", whereArgs, null, null, "SPEED_SEQ", null);
			count = c.getCount();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			
			try {
				if( c != null && !c.isClosed() ) {
					c.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(db != null) {
				try {
					db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
		}		
		return count;
	}
	//케이던스 데이터 갯수
	public int selectCadenceCount(int historySeq) {
		// Counts the CADENCE rows for the record in the same way; it returns 0 when there are none
		// or the query fails.
		int count = 0;
		SQLiteDatabase db = null;
		Cursor c = null;
		
		
		String[] whereArgs = {String.valueOf(historySeq)};
		try {
            db = dbHelper.getReadableDatabase();
			c = db.query("CADENCE", null, "HISTORY_SEQ= ?", whereArgs, null, null, "CADENCE_SEQ", null);
			count = c.getCount();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			
			try {
				if( c != null && !c.isClosed() ) {
					c.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(db != null) {
				try {
					db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
		}		
		return count;
	}
	//심박 데이터 갯수
	public int selectHrsCount(int historySeq) {
		// Counts the HRS rows for the record in the same way; it returns 0 when there are none or
		// the query fails.
		int count = 0;
		SQLiteDatabase db = null;
		Cursor c = null;
		
		
		String[] whereArgs = {String.valueOf(historySeq)};
		try {
            db = dbHelper.getReadableDatabase();
			c = db.query("HRS", null, "HISTORY_SEQ= ?", whereArgs, null, null, "HRS_SEQ", null);

			count = c.getCount();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			
			try {
				if( c != null && !c.isClosed() ) {
					c.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(db != null) {
				try {
					db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
		}		
		return count;
	}

	//속도 데이터 갯수(cyclingData)
	public int selectSpeedCyclingDataCount(int historySeq) {
		// Counts the record's CYCLING_DATA rows whose SPEED is not NULL. Only the SPEED column is
		// fetched, because the value itself is never read.
		int count = 0;
		SQLiteDatabase db = null;
		Cursor c = null;

		String[] columns = {"SPEED"};
		String[] whereArgs = {String.valueOf(historySeq)};
		try {
			db = dbHelper.getReadableDatabase();
			c = db.query("CYCLING_DATA", columns, "HISTORY_SEQ= ? AND SPEED IS NOT NULL", whereArgs, null, null, "CYCLING_DATA_SEQ", null);
			count = c.getCount();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			try {
				if( c != null && !c.isClosed() ) {
					c.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if(db != null) {
				try {
					db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return count;
	}
	//케이던스 데이터 갯수(cyclingData)
	public int selectCadenceCyclingDataCount(int historySeq) {
		// Counts the record's CYCLING_DATA rows whose CADENCE is not NULL. In
		// insertCyclingDataList, CADENCE is written only for maps that contain that key.
		int count = 0;
		SQLiteDatabase db = null;
		Cursor c = null;

		String[] columns = {"CADENCE"};
		String[] whereArgs = {String.valueOf(historySeq)};
		try {
			db = dbHelper.getReadableDatabase();
			c = db.query("CYCLING_DATA", columns, "HISTORY_SEQ= ?  AND CADENCE IS NOT NULL", whereArgs, null, null, "CYCLING_DATA_SEQ", null);
			count = c.getCount();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			try {
				if( c != null && !c.isClosed() ) {
					c.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if(db != null) {
				try {
					db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return count;
	}
	//심박 데이터 갯수(cyclingData)
	public int selectHrsCyclingDataCount(int historySeq) {
		// Counts the record's CYCLING_DATA rows whose BPM is not NULL; it returns 0 when there are
		// none or the query fails.
		int count = 0;
		SQLiteDatabase db = null;
		Cursor c = null;

		String[] columns = {"BPM"};
		String[] whereArgs = {String.valueOf(historySeq)};
		try {
			db = dbHelper.getReadableDatabase();
			c = db.query("CYCLING_DATA", columns, "HISTORY_SEQ= ? AND BPM IS NOT NULL", whereArgs, null, null, "CYCLING_DATA_SEQ", null);

			count = c.getCount();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			try {
				if( c != null && !c.isClosed() ) {
					c.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			if(db != null) {
				try {
					db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return count;
	}
	//기록 이름 바꾸기
	public boolean renameMyHistory(JSONObject dataJO) {
		
		// Sets HISTORY_NAME on the row keyed by dataJO's HISTORY_SEQ. It returns false when either
		// key is missing from dataJO, the update throws, or no row has that key.
		boolean result = true;
		
		SQLiteDatabase db = null;

		
		try {
            // The update runs on the handle from getReadableDatabase. SQLiteOpenHelper normally
            // returns the writable database there; if it had to open read-only, the update throws
            // and result becomes false.
            db = dbHelper.getReadableDatabase();
            String[] whereArgs = {dataJO.getString("HISTORY_SEQ")};
            ContentValues values = new ContentValues();
            values.put("HISTORY_NAME", dataJO.getString("HISTORY_NAME").toString());
            // update returns the number of changed rows, so 0 means no row has the given
            // HISTORY_SEQ.
            int cnt = db.update("HISTORY", values, "HISTORY_SEQ= ?", whereArgs );
            if( cnt == 0) {
            	result = false;
            }
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		} finally {
			if(db != null) {
				try {
					db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
        }		
		return result;
	}
	//기록 공개 비공개
	public boolean publicMyHistory(JSONObject dataJO) {
		
		// Sets HISTORY_PUBLIC on the row keyed by dataJO's HISTORY_SEQ. Like renameMyHistory, it
		// returns false for a missing key, an exception, or no matching row.
		boolean result = true;
		
		SQLiteDatabase db = null;
		try {
            db = dbHelper.getReadableDatabase();
            String[] whereArgs = {dataJO.getString("HISTORY_SEQ")};
            ContentValues values = new ContentValues();
            values.put("HISTORY_PUBLIC", dataJO.getString("HISTORY_PUBLIC").toString());
            int cnt = db.update("HISTORY", values, "HISTORY_SEQ= ?", whereArgs );
            if( cnt == 0) {
            	result = false;
            }
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		} finally {
			if(db != null) {
				try {
					db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
        }		
		return result;
	}
	//기록 서버 전송 여부 업데이트
	public void updateServerSend(String historySeq, String serverSend) {
		// Writes SERVER_SEND for one HISTORY_SEQ. Nothing is returned, so a failure or a key that
		// matches no row is visible only in the log.
		SQLiteDatabase db = null;

		
		try {
            db = dbHelper.getReadableDatabase();
            String[] whereArgs = {historySeq};
            ContentValues values = new ContentValues();
            values.put("SERVER_SEND", serverSend);
            db.update("HISTORY", values, "HISTORY_SEQ= ?", whereArgs );
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(db != null) {
				try {
					db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
        }		
	}
	/**
	 * Writes HISTORY_NAME, START_PLACE and SERVER_SEND for one HISTORY_SEQ in a single update
	 * statement, so the three values change together.
	 */
	public void updateServerSend(String historySeq, String historyName, String startPlace, String serverSend) {
		SQLiteDatabase db = null;


		try {
			db = dbHelper.getReadableDatabase();
			String[] whereArgs = {historySeq};
			ContentValues values = new ContentValues();
			values.put("HISTORY_NAME", historyName);
			values.put("START_PLACE", startPlace);
			values.put("SERVER_SEND", serverSend);
			db.update("HISTORY", values, "HISTORY_SEQ= ?", whereArgs );
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(db != null) {
				try {
					db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	//INSERT_DT 가 빈 기록에 서로 다른 현재 시각(ms)을 채움
	public boolean updateInsertDt() {
		// Gives every row whose INSERT_DT equals the bound argument its own millisecond timestamp.
		// A NULL INSERT_DT never matches "=", so those rows are left alone. The rows are copied
		// into maps, but only HISTORY_SEQ is used afterwards.
		boolean result = false;
		
		String[] whereArgs = {""};
		ArrayList<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
		SQLiteDatabase db = null;
		Cursor c = null;
		
		try {
			db = dbHelper.getReadableDatabase();

			c = db.query("HISTORY", null, "INSERT_DT= ?", whereArgs, null, null, null, null);
			// All matching rows are read into dataList before any update, so the updates below do
			// not change rows still being read through the open cursor.
			while ( c.moveToNext() ) {
				Map<String, String> data = new HashMap<String, String>();
				data.put("HISTORY_SEQ", c.getString(c.getColumnIndex("HISTORY_SEQ")) );
				data.put("HISTORY_NAME", c.getString(c.getColumnIndex("HISTORY_NAME")) );
				data.put("START_PLACE", c.getString(c.getColumnIndex("START_PLACE")) );
				data.put("HISTORY_DT", c.getString(c.getColumnIndex("HISTORY_DT")) );
				data.put("TIME", c.getString(c.getColumnIndex("TIME")) );
				data.put("MAX_SPEED", c.getString(c.getColumnIndex("MAX_SPEED")) );
				data.put("AVG_SPEED", c.getString(c.getColumnIndex("AVG_SPEED")) );
				data.put("MAX_BPM", c.getString(c.getColumnIndex("MAX_BPM")) );
				data.put("AVG_BPM", c.getString(c.getColumnIndex("AVG_BPM")) );
				data.put("MAX_RPM", c.getString(c.getColumnIndex("MAX_RPM")) );
				data.put("AVG_RPM", c.getString(c.getColumnIndex("AVG_RPM")) );
				data.put("MAX_ALTITUDE", c.getString(c.getColumnIndex("MAX_ALTITUDE")) );
				data.put("UP_ALTITUDE", c.getString(c.getColumnIndex("UP_ALTITUDE")) );
				data.put("DOWN_ALTITUDE", c.getString(c.getColumnIndex("DOWN_ALTITUDE")) );
				data.put("DISTANCE", c.getString(c.getColumnIndex("DISTANCE")) );
				data.put("KCAL", c.getString(c.getColumnIndex("KCAL")) );
				data.put("AUTO_TYPE", c.getString(c.getColumnIndex("AUTO_TYPE")) );
				data.put("RIDING_MODE", c.getString(c.getColumnIndex("RIDING_MODE")) );
				data.put("GROUP_SEQ", c.getString(c.getColumnIndex("GROUP_SEQ")) );
				data.put("SERVER_SEND", c.getString(c.getColumnIndex("SERVER_SEND")) );
				data.put("INSERT_TYPE", c.getString(c.getColumnIndex("INSERT_TYPE")) );
				data.put("INSERT_DT", c.getString(c.getColumnIndex("INSERT_DT")) );
				data.put("DB_VERSION", c.getString(c.getColumnIndex("DB_VERSION")) );
				dataList.add(data);
	      }
			// Set before the update loop. An exception during the updates resets it to false, but
			// rows already updated keep their new timestamps.
			result = true;

			if(dataList.size() > 0) {
				// Starts at 0 so the first pass never waits.
				long insertTime = 0;
				for( int i=0, iSize=dataList.size(); i<iSize; i++) {
					// Each pass needs a millisecond later than the one before. If the previous row
					// got 1000 and the clock still reads 1000, the loop spins until it reads 1001,
					// so the stored values rise strictly from row to row.
					long startTime = System.currentTimeMillis();
					
					//loop 자체가 짧아서 insert 시간이 같은 데이터가 많아서 맨 마지막 시간을 기준으로 멀리
					while( insertTime == startTime ) {
						startTime = System.currentTimeMillis();
					}
					insertTime = startTime;
					
					// Rows are matched by HISTORY_SEQ alone, reusing the whereArgs variable with a
					// new array for each row.
					whereArgs = new String[]{ dataList.get(i).get("HISTORY_SEQ")};
					ContentValues values = new ContentValues();
					// The timestamp is stored as a long count of milliseconds, not as a formatted
					// date string.
					values.put("INSERT_DT", insertTime );
					db.update("HISTORY", values, "HISTORY_SEQ= ?", whereArgs );
				}
					
			}
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		} finally {
			
			try {
				if( c != null && !c.isClosed() ) {
					c.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			if(db != null) {
				try {
					db.close();
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
        }
		return result;
	}
	
}
