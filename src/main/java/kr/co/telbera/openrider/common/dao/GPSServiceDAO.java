/*
 * Stores and reads back the GPS track points of a cycling session in the CYCLING_DATA table of the
 * database opened through DBHelper. insertCyclingData writes one point from a loosely typed map
 * and fills in defaults for a missing altitude, distance or timestamp. The two select methods read
 * every point of one HISTORY_SEQ in CYCLING_DATA_SEQ order: one returns LatLng pairs, the other
 * returns string maps that also carry altitude and time. Each method opens its own database handle
 * and closes it in finally, so the calls need no particular order. Exceptions are printed and
 * swallowed rather than passed to the caller.
 */
package kr.co.telbera.openrider.common.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kr.co.telbera.openrider.common.helper.DBHelper;

public class GPSServiceDAO {
    private final ReentrantReadWriteLock rwl = new ReentrantReadWriteLock();
    private final Lock readLock = rwl.readLock();
    private final Lock writeLock = rwl.writeLock();

    /**
     * Shared by all three methods; each one asks it for a fresh readable or writable handle and
     * closes that handle itself.
     */
    DBHelper dbHelper;

    public GPSServiceDAO(Context context) {

        dbHelper = new DBHelper(context);
    }

    /**
     * Every value is stored as its toString() text. HISTORY_SEQ, LATITUDE and LONGITUDE must be
     * present: if one is missing, get(...).toString() throws NullPointerException, the exception
     * is caught, and no row is written.
     */
    public void insertCyclingData(Map resultMap) {
        SQLiteDatabase db = null;

        try {
            db = dbHelper.getWritableDatabase();
            // The commit mark is set only after the insert, so an exception while building the
            // values makes endTransaction roll back.
            db.beginTransaction();

            ContentValues c_values = new ContentValues();
            c_values.put("HISTORY_SEQ", resultMap.get("HISTORY_SEQ").toString());
            c_values.put("LATITUDE", resultMap.get("LATITUDE").toString());
            c_values.put("LONGITUDE", resultMap.get("LONGITUDE").toString());

            if (resultMap.containsKey("ALTITUDE")) {
                c_values.put("ALTITUDE", resultMap.get("ALTITUDE").toString());
            } else {
                c_values.put("ALTITUDE", "0");
            }

            // DISTANCE is written only when SPEED is present. A map with DISTANCE but no SPEED
            // therefore leaves both columns out of the insert.
            if (resultMap.containsKey("SPEED")) {
                c_values.put("SPEED", resultMap.get("SPEED").toString());
                if (resultMap.containsKey("DISTANCE")) {
                    c_values.put("DISTANCE", resultMap.get("DISTANCE").toString());
                } else {
                    c_values.put("DISTANCE", "0");
                }
            }

            // 분당케이던스
            if (resultMap.containsKey("CADENCE")) {
                c_values.put("CADENCE", resultMap.get("CADENCE").toString());
            }

            // 심박수
            if (resultMap.containsKey("BPM")) {
                c_values.put("BPM", resultMap.get("BPM").toString());
            }

            if (resultMap.containsKey("CYCLING_DATA_DT")) {
                c_values.put("CYCLING_DATA_DT", resultMap.get("CYCLING_DATA_DT").toString());
            } else {
                // A fixed placeholder timestamp is stored when the caller gives none, so readers
                // of CYCLING_DATA_DT can see this text instead of a real time.
                c_values.put("CYCLING_DATA_DT", "0000-00-00 00:00:00");
            }
            // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, so such
            // a row is skipped without any printed trace.
            db.insert("CYCLING_DATA", null, c_values);
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (db != null) {
                    // endTransaction commits only if setTransactionSuccessful ran before it;
                    // otherwise the insert is rolled back.
                    db.endTransaction();
                    db.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rows come back in ascending CYCLING_DATA_SEQ order, the order they were inserted in, which
     * suits drawing the route as a path. An unknown historySeq gives an empty list.
     */
    public ArrayList<LatLng> selectCyclingDataAll(String historySeq) {
        ArrayList<LatLng> list = new ArrayList<>();
        SQLiteDatabase db = null;
        String tableName = "CYCLING_DATA";
        String orderBy = "CYCLING_DATA_SEQ  ASC";
        String where = "HISTORY_SEQ = ?";
        String[] columns = null;
        String[] whereArgs = {historySeq};
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            db.beginTransaction();

            cursor = db.query(tableName, columns, where, whereArgs, null, null, orderBy, null);

            db.setTransactionSuccessful();

            while (cursor.moveToNext()) {
                // The coordinates are stored as text and parsed here; for example "37.5" becomes
                // 37.5. A value that cannot be parsed throws and ends the loop, and the points
                // added before it are still returned.
                double lat = Double.parseDouble(cursor.getString(cursor.getColumnIndex("LATITUDE")));
                double log = Double.parseDouble(cursor.getString(cursor.getColumnIndex("LONGITUDE")));

                list.add(new LatLng(lat, log));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (db != null) {
                    db.endTransaction();
                    db.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Unlike selectCyclingDataAll, this method opens no transaction. It returns raw column
     * strings, and only four columns: SPEED, DISTANCE, CADENCE and BPM are not copied into the
     * maps.
     */
    public ArrayList<Map<String, String>> selectCyclingDataList(String historySeq) {
        ArrayList<Map<String, String>> list = new ArrayList<>();
        SQLiteDatabase db = null;
        String tableName = "CYCLING_DATA";
        String orderBy = "CYCLING_DATA_SEQ  ASC";
        String where = "HISTORY_SEQ = ?";
        String[] columns = null;
        String[] whereArgs = {historySeq};
        Cursor c = null;
        try {
            db = dbHelper.getReadableDatabase();

            c = db.query(tableName, columns, where, whereArgs, null, null, orderBy, null);

            while (c.moveToNext()) {
                Map<String, String> map = new HashMap<>();

                map.put("LATITUDE", c.getString(c.getColumnIndex("LATITUDE")));
                map.put("LONGITUDE", c.getString(c.getColumnIndex("LONGITUDE")));
                map.put("ALTITUDE", c.getString(c.getColumnIndex("ALTITUDE")));
                // This may be the placeholder timestamp written by insertCyclingData when no time
                // was supplied.
                map.put("CYCLING_DATA_DT", c.getString(c.getColumnIndex("CYCLING_DATA_DT")));

                list.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (db != null) {
                    db.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
