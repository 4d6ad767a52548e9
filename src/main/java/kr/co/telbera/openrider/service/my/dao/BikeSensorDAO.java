/*
 * Reads, adds and clears rows of the SENSOR_REPORT table through DBHelper. Each method opens its
 * own database handle and closes it before returning, so calls need no set-up order. The list
 * query returns a JSON envelope holding result, message and list. Insert and delete report success
 * as a boolean, printing and swallowing any exception.
 */
package kr.co.telbera.openrider.service.my.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import kr.co.telbera.openrider.common.helper.DBHelper;
import kr.co.telbera.openrider.common.utils.OpenriderUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class BikeSensorDAO {

    Context context;
    /**
     * Created once per DAO, and each method obtains a database from it and closes it afterwards.
     */
    DBHelper dbHelper;

    public BikeSensorDAO(Context context) {
        this.context = context;
        dbHelper = new DBHelper(context);
    }

    /**
     * 보고 리스트 불러오기
     * @return 조회 결과
     */
    public JSONObject selectSyncReportList() {

        // Stays true unless the query or row reading throws; in that case the list keeps whatever
        // rows were read before the failure.
        boolean result = true;
        JSONArray ja = new JSONArray();
        JSONObject response = new JSONObject();

        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {

            db = dbHelper.getReadableDatabase();
            // Selects every column of every row, newest INSERT_DT first.
            cursor = db.query("SENSOR_REPORT", null, null, null, null, null, "INSERT_DT  DESC", null);

            while(cursor.moveToNext()) {
                JSONObject jo = new JSONObject();
                // Each column is read as a string, so the sequence reaches the JSON as text. An
                // absent column gives index -1, and reading it throws, failing the whole call.
                jo.put("SENSOR_REPORT_SEQ", cursor.getString(cursor.getColumnIndex("SENSOR_REPORT_SEQ")));
                jo.put("SENSOR_REPORT_SENSOR_NAME", cursor.getString(cursor.getColumnIndex("SENSOR_REPORT_SENSOR_NAME")));
                jo.put("SENSOR_REPORT_NICK_NAME", cursor.getString(cursor.getColumnIndex("SENSOR_REPORT_NICK_NAME")));
                jo.put("SENSOR_REPORT_CONTENT", cursor.getString(cursor.getColumnIndex("SENSOR_REPORT_CONTENT")));
                jo.put("INSERT_DT", cursor.getString(cursor.getColumnIndex("INSERT_DT")));
                ja.put(jo);
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null && !cursor.isClosed()) cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (db != null) try {
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Built outside the try so callers get an envelope even after a failure, and message is
        // always empty.
        try {
            response.put("result", result);
            response.put("message", "");
            response.put("list", ja);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * 센서 보고 등록
     * @param data 등록 데이터
     * @return 등록 결과
     */
    public boolean insertReport(JSONObject data) {

        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // getString throws if the sensor name, nick name or INSERT_DT key is missing, so the
            // method returns false without inserting.
            values.put("SENSOR_REPORT_SENSOR_NAME", data.getString("SENSOR_REPORT_SENSOR_NAME"));
            values.put("SENSOR_REPORT_NICK_NAME", data.getString("SENSOR_REPORT_NICK_NAME"));

            // Content is optional: when isHasJSONData reports no data for the key, an empty string
            // is stored instead.
            if (OpenriderUtil.isHasJSONData(data, "SENSOR_REPORT_CONTENT")) {
                values.put("SENSOR_REPORT_CONTENT", data.getString("SENSOR_REPORT_CONTENT"));
            } else {
                values.put("SENSOR_REPORT_CONTENT", "");
            }
            values.put("INSERT_DT", data.getString("INSERT_DT"));
            // insert signals failure by returning -1 rather than throwing; that value is not
            // checked, so true means only that no exception occurred.
            db.insert("SENSOR_REPORT", null, values);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if(db != null) try { db.close(); } catch (Exception e) { e.printStackTrace();  }
        }
    }

    /**
     * 보고 삭제
     * @return 삭제 결과
     */
    public boolean deleteReportList() {

        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // A null where-clause deletes every row in the table.
            db.delete("SENSOR_REPORT", null, null);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if(db != null) try { db.close(); } catch (Exception e) { e.printStackTrace();  }
        }
    }
}
