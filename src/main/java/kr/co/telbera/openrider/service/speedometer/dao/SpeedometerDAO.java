/*
 * Stores and reads ride records and offline-map entries in a local SQLite database reached through
 * a DBHelper built from the caller's Context. Every public method opens its own database handle,
 * runs one or a few statements and closes the handle in a finally block. Any exception becomes a
 * logged stack trace plus a fallback result (-1, false, 0, or a JSON object with result false)
 * instead of being thrown. A ride is a HISTORY row plus child rows keyed by HISTORY_SEQ: the
 * two-argument insertHistory writes the parent first and passes its new key to
 * insertCyclingDataList, and deleteHistory removes the children before the parent. The offline-map
 * reads and deletes wrap their outcome in a JSON object with result, message and list fields.
 */
package kr.co.telbera.openrider.service.speedometer.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kr.co.telbera.openrider.common.helper.DBHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpeedometerDAO {
    Context context;
    /**
     * Shared by every method; each call asks it for a readable or writable handle and closes that
     * handle before returning.
     */
    DBHelper dbHelper;

    private final ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    private final Lock readLock = readWriteLock.readLock();
    private final Lock writeLock =  readWriteLock.writeLock();

    public SpeedometerDAO(Context context){
        this.context = context;
        // One helper per DAO instance, built from the given context.
        dbHelper = new DBHelper(context);
    }

    /**
     * 히스토리 저장
     */
    public long insertHistory(Map map){
        SQLiteDatabase db = null;
        // Returns the new row id from db.insert, or -1 when SQLite rejects the row or any step
        // throws.
        long seq = -1;
        try {

            db = dbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            // Required keys are read with get(...).toString(), so a key that is absent or maps to
            // null throws NullPointerException; the catch turns that into -1 and no row is
            // written. The optional BPM, RPM and altitude keys are guarded only by containsKey, so
            // one that is present with a null value throws the same way.
            values.put("HISTORY_NAME", map.get("HISTORY_NAME").toString());
            values.put("START_PLACE", map.get("START_PLACE").toString());
            values.put("HISTORY_DT", map.get("HISTORY_DT").toString());
            values.put("TIME", map.get("TIME").toString());
            values.put("BREAK_TIME", map.get("BREAK_TIME").toString());
            values.put("MAX_SPEED",  map.get("MAX_SPEED").toString());
            values.put("AVG_SPEED", map.get("AVG_SPEED").toString());
            if(map.containsKey("MAX_BPM")){
                values.put("MAX_BPM", map.get("MAX_BPM").toString());
            }
            if(map.containsKey("AVG_BPM")){
                values.put("AVG_BPM", map.get("AVG_BPM").toString());
            }
            if(map.containsKey("MAX_RPM")){
                values.put("MAX_RPM", map.get("MAX_RPM").toString());
            }
            if(map.containsKey("AVG_RPM")){
                values.put("AVG_RPM", map.get("AVG_RPM").toString());
            }
            if(map.containsKey("MAX_ALTITUDE")){
            	values.put("MAX_ALTITUDE",map.get("MAX_ALTITUDE").toString());
            }
            if(map.containsKey("UP_ALTITUDE")){
            	values.put("UP_ALTITUDE",map.get("UP_ALTITUDE").toString());
            }
            if(map.containsKey("DOWN_ALTITUDE")){
            	values.put("DOWN_ALTITUDE",map.get("DOWN_ALTITUDE").toString());
            }
            values.put("DISTANCE", map.get("DISTANCE").toString());
            values.put("KCAL", map.get("KCAL").toString());
            values.put("AUTO_TYPE", map.get("AUTO_TYPE").toString());
            values.put("RIDING_MODE", map.get("RIDING_MODE").toString());
            if(map.containsKey("GROUP_SEQ")) {
                if(map.get("GROUP_SEQ")!=null) {
                    // Parsed as an int, so a non-numeric value such as "abc" throws
                    // NumberFormatException and the insert returns -1; a null value simply leaves
                    // the column out.
                    values.put("GROUP_SEQ",Integer.parseInt(map.get("GROUP_SEQ").toString()));
                }
            }
            values.put("SERVER_SEND", map.get("SERVER_SEND").toString());
            values.put("INSERT_TYPE", map.get("INSERT_TYPE").toString());
            values.put("INSERT_DT", map.get("INSERT_DT").toString());
            if(map.containsKey("TEMPERATURE") && map.get("TEMPERATURE") != null) {
                values.put("TEMPERATURE", map.get("TEMPERATURE").toString());
            }


            // A missing key stores "Y"; a present key is copied as text.
            if(!map.containsKey("HISTORY_PUBLIC")){
                values.put("HISTORY_PUBLIC", "Y");
            }else{
                values.put("HISTORY_PUBLIC", map.get("HISTORY_PUBLIC").toString());
            }

            // Written as the text "16" on every row, whatever the map holds.
            values.put("DB_VERSION",String.valueOf(16));


            seq = db.insert("HISTORY", null, values);

        } catch (Exception e) {
            e.printStackTrace();
            seq = -1;
        } finally {

            // Runs on success and on failure alike; a failing close is only logged and does not
            // change seq.
            if(db != null){
                try{ db.close(); }catch(Exception e){ e.printStackTrace(); }
            }
        }
        return seq;
    }

    /**
     * Overwrites every listed column of the row matching HISTORY_SEQ. As in insertHistory, a
     * TEMPERATURE key holding null is left out; errors are only logged and nothing is returned to
     * the caller.
     */
    public void updateHistory(Map map){
        // Read before the try block, so a missing or null HISTORY_SEQ throws out of the method
        // instead of being logged like the other errors.
        String[] whereArgs = new String[] {map.get("HISTORY_SEQ").toString()};
        SQLiteDatabase db = null;
        try {

            db = dbHelper.getReadableDatabase();

            ContentValues values = new ContentValues();
            values.put("HISTORY_NAME", map.get("HISTORY_NAME").toString());
            values.put("START_PLACE", map.get("START_PLACE").toString());
            values.put("HISTORY_DT", map.get("HISTORY_DT").toString());
            values.put("TIME", map.get("TIME").toString());
            values.put("BREAK_TIME", map.get("BREAK_TIME").toString());
            values.put("MAX_SPEED",  map.get("MAX_SPEED").toString());
            values.put("AVG_SPEED", map.get("AVG_SPEED").toString());
            if(map.containsKey("MAX_BPM")){
                values.put("MAX_BPM", map.get("MAX_BPM").toString());
            }
            if(map.containsKey("AVG_BPM")){
                values.put("AVG_BPM", map.get("AVG_BPM").toString());
            }
            if(map.containsKey("MAX_RPM")){
                values.put("MAX_RPM", map.get("MAX_RPM").toString());
            }
            if(map.containsKey("AVG_RPM")){
                values.put("AVG_RPM", map.get("AVG_RPM").toString());
            }
            if(map.containsKey("MAX_ALTITUDE")){
            	values.put("MAX_ALTITUDE",map.get("MAX_ALTITUDE").toString());
            }
            if(map.containsKey("UP_ALTITUDE")){
            	values.put("UP_ALTITUDE",map.get("UP_ALTITUDE").toString());
            }
            if(map.containsKey("DOWN_ALTITUDE")){
            	values.put("DOWN_ALTITUDE",map.get("DOWN_ALTITUDE").toString());
            }
            values.put("DISTANCE", map.get("DISTANCE").toString());
            values.put("KCAL", map.get("KCAL").toString());
            values.put("AUTO_TYPE", map.get("AUTO_TYPE").toString());
            values.put("RIDING_MODE", map.get("RIDING_MODE").toString());
            if(map.containsKey("GROUP_SEQ")) {
                if(map.get("GROUP_SEQ")!=null) {
                    values.put("GROUP_SEQ",Integer.parseInt(map.get("GROUP_SEQ").toString()));
                }
            }
            values.put("SERVER_SEND", map.get("SERVER_SEND").toString());
            values.put("INSERT_TYPE", map.get("INSERT_TYPE").toString());
            values.put("INSERT_DT", map.get("INSERT_DT").toString());
            if(map.containsKey("TEMPERATURE") && map.get("TEMPERATURE") != null) {
                values.put("TEMPERATURE", map.get("TEMPERATURE").toString());
            }

            // As in insertHistory, a missing HISTORY_PUBLIC key sets the stored value to "Y"
            // rather than keeping the row's current value.
            if(!map.containsKey("HISTORY_PUBLIC")){
                values.put("HISTORY_PUBLIC", "Y");
            }else{
                values.put("HISTORY_PUBLIC", map.get("HISTORY_PUBLIC").toString());
            }

            values.put("DB_VERSION",String.valueOf(16));

            // The count of changed rows is discarded, so a HISTORY_SEQ that matches no row looks
            // the same to the caller as a successful update.
            db.update("HISTORY", values, "HISTORY_SEQ= ?", whereArgs);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(db != null){
                try{ db.close(); }catch(Exception e){ e.printStackTrace(); }
            }
        }
    }

    /**
     * 히스토리
     */
    public boolean deleteHistory(String historySeq) {
        SQLiteDatabase db = null;
        try {
            // Child tables holding HISTORY_SEQ are cleared before the HISTORY row itself. The six
            // deletes are separate statements with no transaction, so an exception partway through
            // keeps the earlier deletions and returns false.
            db = dbHelper.getWritableDatabase();
            //LOCATION
            db.delete("LOCATION", "HISTORY_SEQ= ?", new String[] {historySeq});
            //CADENCE
            db.delete("CADENCE", "HISTORY_SEQ= ?", new String[] {historySeq});
            //HRS
            db.delete("HRS", "HISTORY_SEQ= ?", new String[] {historySeq});
            //SPEED
            db.delete("SPEED", "HISTORY_SEQ= ?", new String[] {historySeq});
            //CYCLING_DATA
            db.delete("CYCLING_DATA", "HISTORY_SEQ= ?", new String[] {historySeq});
            //HISTORY
            db.delete("HISTORY", "HISTORY_SEQ= ?", new String[] {historySeq});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if(db != null){
                try{ db.close(); }catch(Exception e){ e.printStackTrace(); }
            }
        }
        // True means no exception was thrown, not that a row existed: an unknown seq deletes zero
        // rows everywhere and still returns true.
        return true;
    }

    /**
     * 히스토리
     */
    public boolean insertHistory(Map map, ArrayList<Map<String,String>> cyclingDatas){
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            // Unlike the single-argument insert, BREAK_TIME is optional here and RIDING_MODE has a
            // default; the null and parse rules for the other keys are the same.
            ContentValues values = new ContentValues();
            values.put("HISTORY_NAME", map.get("HISTORY_NAME").toString());
            values.put("START_PLACE", map.get("START_PLACE").toString());
            values.put("HISTORY_DT", map.get("HISTORY_DT").toString());
            values.put("TIME", map.get("TIME").toString());
            values.put("MAX_SPEED",  map.get("MAX_SPEED").toString());
            values.put("AVG_SPEED", map.get("AVG_SPEED").toString());
            if(map.containsKey("MAX_BPM")){
                values.put("MAX_BPM", map.get("MAX_BPM").toString());
            }
            if(map.containsKey("AVG_BPM")){
                values.put("AVG_BPM", map.get("AVG_BPM").toString());
            }
            if(map.containsKey("MAX_RPM")){
                values.put("MAX_RPM", map.get("MAX_RPM").toString());
            }
            if(map.containsKey("AVG_RPM")){
                values.put("AVG_RPM", map.get("AVG_RPM").toString());
            }
            if(map.containsKey("MAX_ALTITUDE")){
            	values.put("MAX_ALTITUDE",map.get("MAX_ALTITUDE").toString());
            }
            if(map.containsKey("UP_ALTITUDE")){
            	values.put("UP_ALTITUDE",map.get("UP_ALTITUDE").toString());
            }
            if(map.containsKey("DOWN_ALTITUDE")){
            	values.put("DOWN_ALTITUDE",map.get("DOWN_ALTITUDE").toString());
            }
            values.put("DISTANCE", map.get("DISTANCE").toString());
            values.put("KCAL", map.get("KCAL").toString());
            values.put("AUTO_TYPE", map.get("AUTO_TYPE").toString());

            // A missing RIDING_MODE stores "OC"; a present key is copied as text.
            if(!map.containsKey("RIDING_MODE"))values.put("RIDING_MODE","OC");
            else values.put("RIDING_MODE", map.get("RIDING_MODE").toString());

            if(map.containsKey("GROUP_SEQ")) {
                if(map.get("GROUP_SEQ")!=null) {
                    values.put("GROUP_SEQ",Integer.parseInt(map.get("GROUP_SEQ").toString()));
                }
            }
            values.put("SERVER_SEND", map.get("SERVER_SEND").toString());
            values.put("INSERT_TYPE", map.get("INSERT_TYPE").toString());
            values.put("INSERT_DT", map.get("INSERT_DT").toString());

            if(map.containsKey("BREAK_TIME")) {
                values.put("BREAK_TIME", map.get("BREAK_TIME").toString());
            }
            if(map.containsKey("TEMPERATURE") && map.get("TEMPERATURE") != null) {
                values.put("TEMPERATURE", map.get("TEMPERATURE").toString());
            }

            if(!map.containsKey("HISTORY_PUBLIC")){
                values.put("HISTORY_PUBLIC", "Y");
            }else{
                values.put("HISTORY_PUBLIC", map.get("HISTORY_PUBLIC").toString());
            }

            values.put("DB_VERSION",String.valueOf(16));

            // A failed insert (-1) stops here and the method returns false.
            long insertedSeq = db.insert("HISTORY", null, values);
            if(insertedSeq == -1) return false;
            // The new row's key is taken from db.insert, so it always matches the row just inserted.
            int historySeq = (int) insertedSeq;

            // Writes the points through a separate call that gets its own writable handle and runs
            // its own transaction. Its failures are logged inside it and never reach this method,
            // so true is returned once the HISTORY row exists, even if no points were saved.
            insertCyclingDataList(historySeq, cyclingDatas);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if(db != null){
                try{ db.close(); }catch(Exception e){ e.printStackTrace(); }
            }
        }
    }

    /**
     * Returns the largest HISTORY_SEQ in HISTORY. The aggregate always yields exactly one row, and
     * IFNULL turns an empty table into 0, so 0 comes back both when there are no rows and when the
     * query throws.
     */
    public int selectHistoryMaxSeq(){
        Cursor cursor = null;
        int seq = 0;
        SQLiteDatabase db = null;
        try {
            String query[] = {"IFNULL(MAX(HISTORY_SEQ),0) AS HISTORY_SEQ"};
            db = dbHelper.getReadableDatabase();
            cursor = db.query("HISTORY", query, null, null, null, null, null, null);

            if (cursor.moveToFirst()){
                cursor.moveToFirst();
                // Read through the HISTORY_SEQ alias given in the selection; for example, stored
                // seqs 3, 7 and 12 give 12.
                seq = cursor.getInt(cursor.getColumnIndex("HISTORY_SEQ"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try{ if( cursor != null && !cursor.isClosed() ) cursor.close(); }catch(Exception e){ e.printStackTrace(); }
            if(db != null){
                try{ db.close(); }catch(Exception e){ e.printStackTrace(); }
            }
        }
        return seq;
    }

    /**
     * Inserts one CYCLING_DATA row per map, each tagged with historySeq, inside a single
     * transaction.
     */
    public void insertCyclingDataList(int historySeq, ArrayList<Map<String,String>> cyclingDatas){
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();

            Iterator<Map<String, String>> iterator = cyclingDatas.iterator();
            Map<String,String> speedMap;
            // An exception on any map, such as a missing LATITUDE or LONGITUDE, skips
            // setTransactionSuccessful, so endTransaction rolls back every row written in this
            // call. A null list throws the same way, and an empty list commits nothing.
            while (iterator.hasNext()) {
                speedMap = iterator.next();

                ContentValues speedValue = new ContentValues();
                speedValue.put("HISTORY_SEQ", historySeq);

                speedValue.put("LATITUDE", speedMap.get("LATITUDE").toString());
                speedValue.put("LONGITUDE", speedMap.get("LONGITUDE").toString());
                // ALTITUDE falls back to "0" when the map has none.
                if(speedMap.containsKey("ALTITUDE")){
                    speedValue.put("ALTITUDE", speedMap.get("ALTITUDE").toString());
                }else{
                    speedValue.put("ALTITUDE", "0");
                }

                // DISTANCE depends on SPEED. With SPEED present, a missing DISTANCE becomes "0";
                // without SPEED neither column is set, even if the map has a DISTANCE.
                if(speedMap.containsKey("SPEED")){
                    speedValue.put("SPEED", speedMap.get("SPEED").toString());
                    if(speedMap.containsKey("DISTANCE")){
                        speedValue.put("DISTANCE", speedMap.get("DISTANCE").toString());
                    }else{
                        speedValue.put("DISTANCE", "0");
                    }
                }

                if(speedMap.containsKey("CADENCE")){
                    speedValue.put("CADENCE", speedMap.get("CADENCE").toString());
                }

                if(speedMap.containsKey("BPM")){
                    speedValue.put("BPM", speedMap.get("BPM").toString());
                }

                if(speedMap.containsKey("CYCLING_DATA_DT")){
                    speedValue.put("CYCLING_DATA_DT", speedMap.get("CYCLING_DATA_DT").toString());
                }else{
                    // Fixed text stored when the map carries no timestamp.
                    speedValue.put("CYCLING_DATA_DT", "0000-00-00 00:00:00");
                }

                // db.insert reports a rejected row by returning -1 rather than throwing, so that
                // row is skipped while the rest of the batch still commits.
                db.insert("CYCLING_DATA", null, speedValue);
            }

            db.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            if(db != null){
                try{
                    // endTransaction has to run before close; it commits if
                    // setTransactionSuccessful was reached and rolls back otherwise.
                    db.endTransaction();
                    db.close();
                }catch(Exception e){ e.printStackTrace(); }
            }
        }
    }


    /**
     * 오프라인지도
     */
    public JSONObject selectOfflineMapList(){
        // Builds {result, message, list}, where list holds one object per OFFLINE_MAP row, newest
        // OFFLINE_MAP_DT first, with each column copied as a string.
        Cursor cursor = null;
        SQLiteDatabase db = null;
        JSONObject obj = new JSONObject();
        JSONArray arr = new JSONArray();
        try {
            db = dbHelper.getReadableDatabase();
            cursor = db.query("OFFLINE_MAP", null, null, null, null, null, "OFFLINE_MAP_DT  DESC", null);
            // moveToNext starts before the first row, so an empty table leaves list empty while
            // result is still true.
            while(cursor.moveToNext()){
                JSONObject offlineMapObj = new JSONObject();

                offlineMapObj.put("OFFLINE_MAP_SEQ", cursor.getString(cursor.getColumnIndex("OFFLINE_MAP_SEQ")));
                offlineMapObj.put("OFFLINE_MAP_NAME", cursor.getString(cursor.getColumnIndex("OFFLINE_MAP_NAME")));
                offlineMapObj.put("OFFLINE_MAP_SIZE", cursor.getString(cursor.getColumnIndex("OFFLINE_MAP_SIZE")));
                offlineMapObj.put("OFFLINE_MAP_TYPE", cursor.getString(cursor.getColumnIndex("OFFLINE_MAP_TYPE")));
                offlineMapObj.put("OFFLINE_MAP_LEVEL_MIN", cursor.getString(cursor.getColumnIndex("OFFLINE_MAP_LEVEL_MIN")));
                offlineMapObj.put("OFFLINE_MAP_LEVEL_MAX", cursor.getString(cursor.getColumnIndex("OFFLINE_MAP_LEVEL_MAX")));
                offlineMapObj.put("OFFLINE_MAP_DT", cursor.getString(cursor.getColumnIndex("OFFLINE_MAP_DT")));

                arr.put(offlineMapObj);
            }
            try {
                obj.put("result", true);
                obj.put("message", "");
                obj.put("list", arr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // On a failed query or read, result is false and list keeps the rows gathered before
            // the failure.
            e.printStackTrace();
            try {
                obj.put("result", false);
                obj.put("message", "");
                obj.put("list", arr);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } finally {
            try{ if( cursor != null && !cursor.isClosed() ) cursor.close(); }catch(Exception e){ e.printStackTrace(); }
            if(db != null){
                try{ db.close(); }catch(Exception e){ e.printStackTrace(); }
            }
        }

        return obj;
    }

    /**
     * 오프라인지도 추가
     */
    public long insertOfflineMap(JSONObject offlineMap){
        SQLiteDatabase db = null;
        long seq = -1;
        try {
            db = dbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            // JSONObject.getString throws when a key is missing, so an incomplete object returns
            // -1 and writes no row; non-string values are stored as their text form.
            values.put("OFFLINE_MAP_NAME", offlineMap.getString("OFFLINE_MAP_NAME"));
            values.put("OFFLINE_MAP_SIZE", offlineMap.getString("OFFLINE_MAP_SIZE"));
            values.put("OFFLINE_MAP_TYPE",  offlineMap.getString("OFFLINE_MAP_TYPE"));
            values.put("OFFLINE_MAP_LEVEL_MIN", offlineMap.getString("OFFLINE_MAP_LEVEL_MIN"));
            values.put("OFFLINE_MAP_LEVEL_MAX", offlineMap.getString("OFFLINE_MAP_LEVEL_MAX"));
            values.put("OFFLINE_MAP_DT", offlineMap.getString("OFFLINE_MAP_DT"));

            // Returns the new row id, or -1 when SQLite rejects the insert.
            seq = db.insert("OFFLINE_MAP", null, values);

        } catch (Exception e) {
            e.printStackTrace();
            seq = -1;
        } finally {

            if(db != null){
                try{ db.close(); }catch(Exception e){ e.printStackTrace(); }
            }
        }
        return seq;
    }
    
    /**
     * 오프라임지도 사이즈 업데이트
     */
    public void updateOfflineMapSize(String offlineMapSeq, String offlineMapSize){
        // Changes only OFFLINE_MAP_SIZE of the matching row. Whether a row matched is not
        // reported, and errors are only logged.
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            ContentValues values = new ContentValues();
            values.put("OFFLINE_MAP_SIZE", offlineMapSize);
            db.update("OFFLINE_MAP", values, "OFFLINE_MAP_SEQ= ?", new String[] {offlineMapSeq});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(db != null){
                try{ db.close(); }catch(Exception e){ e.printStackTrace(); }
            }
        }
    }
    
    /**
     * 오프라임지도 삭제
     */
    public JSONObject deleteOfflineMap(String offlineMapSeq) {
        boolean result = true;
        SQLiteDatabase db = null;
        JSONObject obj = new JSONObject();
        JSONArray arr = new JSONArray();
        try {
            db = dbHelper.getWritableDatabase();
            // delete returns the number of removed rows, which is zero rather than negative when
            // offlineMapSeq matches nothing, so result stays true in that case; only an exception
            // sets it false.
            int row = db.delete("OFFLINE_MAP", "OFFLINE_MAP_SEQ= ?", new String[] {offlineMapSeq});
            if(row < 0) result = false;
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        } finally {
            if(db != null){
                try{ db.close(); }catch(Exception e){ e.printStackTrace(); }
            }
        }
        // The response has the same shape as selectOfflineMapList's, but list is always empty
        // here.
        try {
            obj.put("result", result);
            obj.put("message", "");
            obj.put("list", arr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}
