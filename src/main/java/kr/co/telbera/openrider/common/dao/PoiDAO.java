/*
 * Reads accident points from the ACCIDENT table of the database opened through PoiDBHelper. Each
 * result is wrapped in a JSON envelope with "result", an empty "message" and a "list" of {SEQ,
 * LAT, LON} objects whose values are strings. selectAccidentList returns every row in SEQ order;
 * selectAccidentBoundList returns the 100 rows nearest a given point. Both fill the envelope in
 * finally, so a caller always gets an object back. On a failure "result" is false and "list" holds
 * whatever rows were added before the error.
 */
package kr.co.telbera.openrider.common.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import kr.co.telbera.openrider.common.helper.PoiDBHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class PoiDAO {

    PoiDBHelper poiDBHelper;

    public PoiDAO(Context context) {
        poiDBHelper = new PoiDBHelper(context);
    }


    /**
     * Returns every accident row with no filter and no limit, ordered by SEQ ascending.
     */
    public JSONObject selectAccidentList() {
        SQLiteDatabase db = null;
        String tableName = "ACCIDENT";
        String orderBy = "SEQ  ASC";
        String where = null;
        String[] columns = null;
        String[] whereArgs = null;
        Cursor c = null;

        JSONObject obj = new JSONObject();
        JSONArray list = new JSONArray();
        boolean result = true;

        try {
            db = poiDBHelper.getReadableDatabase();

            c = db.query(tableName, columns, where, whereArgs, null, null, orderBy, null);

            while (c.moveToNext()) {
                JSONObject jobj = new JSONObject();
                jobj.put("SEQ", c.getString(c.getColumnIndex("SEQ")));
                jobj.put("LAT", c.getString(c.getColumnIndex("LAT")));
                jobj.put("LON", c.getString(c.getColumnIndex("LON")));

                list.put(jobj);
            }


        } catch (Exception e) {
            // Only the flag records this failure: no stack trace is printed here, unlike in
            // selectAccidentBoundList.
            result = false;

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

            try {
                // These keys are written even after a query failure, so callers can always check
                // "result" before reading "list".
                obj.put("result", result);
                obj.put("message", "");
                obj.put("list", list);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return obj;
    }

    /**
     * Ranks the rows by the sum of the absolute LAT and LON differences from the given point. For
     * example, with lat 37.5 and lon 127.0, a row at (37.6, 127.2) scores 0.1 + 0.2 = 0.3.
     */
    public JSONObject selectAccidentBoundList(double lat, double lon) {
        SQLiteDatabase db = null;
        String tableName = "ACCIDENT";
        Cursor c = null;

        JSONObject obj = new JSONObject();
        JSONArray list = new JSONArray();
        boolean result = true;
        try {
            db = poiDBHelper.getReadableDatabase();

            // nearest accidents first, by Manhattan distance in degrees
            StringBuffer sb = new StringBuffer();
            sb.append("SELECT ");
            sb.append("SEQ").append(", ");
            sb.append("LAT").append(", ");
            sb.append("LON");
            sb.append(" FROM ").append(tableName);
            // The coordinates are put into the SQL text as Java double strings. The parentheses
            // keep negative values valid: lon -122.4 becomes LON - (-122.4) rather than LON -
            // -122.4.
            sb.append( " ORDER BY ").append("abs(LAT - (" + lat + ")) + abs(LON - (" + lon + "))");
            // The limit caps the list at 100 rows; a table with fewer rows returns all of them,
            // ranked by that distance.
            sb.append(" LIMIT 100");

            c = db.rawQuery(sb.toString(), null);

            while (c.moveToNext()) {
                JSONObject jobj = new JSONObject();
                jobj.put("SEQ", c.getString(c.getColumnIndex("SEQ")));
                jobj.put("LAT", c.getString(c.getColumnIndex("LAT")));
                jobj.put("LON", c.getString(c.getColumnIndex("LON")));

                list.put(jobj);
            }

        } catch (Exception e) {
            result = false;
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

            try {
                obj.put("result", result);
                obj.put("message", "");
                obj.put("list", list);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return obj;
    }
}
