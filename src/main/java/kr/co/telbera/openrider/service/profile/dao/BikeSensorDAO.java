/*
 * Stores sensor report records in the local SENSOR_REPORT table and reads them back as JSON. Each
 * method opens its own database handle from the shared helper and closes it in a finally block, so
 * calls are independent and can come in any order. Reading wraps the rows in an object with
 * result, message and list keys. Inserting and clearing report success as a boolean.
 */
package kr.co.telbera.openrider.service.profile.dao;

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
	DBHelper dbHelper;

	public BikeSensorDAO(Context context){
		this.context = context;
		dbHelper = new DBHelper(context);
	}
	
	/**
	 * 신고접수 목록을 가져온다.
	 * 
	 * @return
	 */
	public JSONObject selectSyncReportList(){
		SQLiteDatabase db = null;
		JSONObject resultObject = new JSONObject();
		JSONObject jsonObject  = null;
        JSONArray jsonArray = new JSONArray();
        Cursor cur = null;
        boolean result = true;

		try{
			db = dbHelper.getReadableDatabase();

			// With no selection and no column list, every row and every column is returned, newest
			// first by INSERT_DT.
			cur = db.query("SENSOR_REPORT", null, null, null, null,
					null, "INSERT_DT  DESC", null);

			// Each row becomes one object holding the five columns as string values. With two rows
			// stored, list holds two objects; an empty table gives result true with an empty list.
			while(cur.moveToNext()){
			    result = true;
				jsonObject = new JSONObject();

				jsonObject.put("SENSOR_REPORT_SEQ", cur.getString(cur.getColumnIndex("SENSOR_REPORT_SEQ")));
				jsonObject.put("SENSOR_REPORT_SENSOR_NAME", cur.getString(cur.getColumnIndex("SENSOR_REPORT_SENSOR_NAME")));
				jsonObject.put("SENSOR_REPORT_NICK_NAME", cur.getString(cur.getColumnIndex("SENSOR_REPORT_NICK_NAME")));
				jsonObject.put("SENSOR_REPORT_CONTENT", cur.getString(cur.getColumnIndex("SENSOR_REPORT_CONTENT")));
				jsonObject.put("INSERT_DT", cur.getString(cur.getColumnIndex("INSERT_DT")));

				jsonArray.put(jsonObject);
			}
		}catch(Exception e){
            // Rows read before the failure stay in jsonArray and are still returned, alongside
            // result false.
            result = false;
            e.printStackTrace();
		}finally{
            try{
    			if(cur != null && !cur.isClosed()){
    			    cur.close();
    			}
            }catch(Exception e){
                e.printStackTrace();
            }
            if(db != null ){
                try{
                    db.close();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            // This runs in finally so the returned object carries result, an empty message and the
            // list on success and failure alike.
            try {
                resultObject.put("result", result);
                resultObject.put("message", "");
                resultObject.put("list", jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
		return resultObject;
	}
	
	/**
	 * 신고접수 정보를 로컬디비에 저장한다.
	 * 
	 * @param jsonObject
	 * @return
	 */
	public boolean insertReport(JSONObject jsonObject){
		boolean result = false;
		SQLiteDatabase db = null;
		
		try {
			db = dbHelper.getWritableDatabase();

			ContentValues contendValues = new ContentValues();
			// getString throws if sensor name, nick name or INSERT_DT is absent. The catch below
			// then leaves result false and nothing is inserted.
			contendValues.put("SENSOR_REPORT_SENSOR_NAME", jsonObject.getString("SENSOR_REPORT_SENSOR_NAME"));
			contendValues.put("SENSOR_REPORT_NICK_NAME", jsonObject.getString("SENSOR_REPORT_NICK_NAME"));
            // Content is optional: when the helper reports no data for it, an empty string is
            // stored instead.
            if(OpenriderUtil.isHasJSONData(jsonObject, "SENSOR_REPORT_CONTENT")){
                contendValues.put("SENSOR_REPORT_CONTENT", jsonObject.getString("SENSOR_REPORT_CONTENT"));
            }else{
                contendValues.put("SENSOR_REPORT_CONTENT", "");
            }
			contendValues.put("INSERT_DT", jsonObject.getString("INSERT_DT"));

			db.insert("SENSOR_REPORT", null, contendValues);
	        result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
            if(db != null ){
                try{
                    db.close();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
		}
		return result;
	}
	
	/**
	 * 테이블내의 모든 레코드를 삭제한다.
	 * 
	 * @return
	 */
	public boolean deleteReportList(){
		boolean result = true;
		SQLiteDatabase db = null;
		
		try{
			db = dbHelper.getWritableDatabase();
			// A null where clause removes every row in the table; result stays true unless the
			// call throws.
			db.delete("SENSOR_REPORT", null, null);			

		}catch(Exception e){
			e.printStackTrace();
            result = false;
		} finally {
            if(db != null ){
                try{
                    db.close();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
		
		return result;
	}
}
