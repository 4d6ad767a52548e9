/*
 * Stores and reads three saved-place tables through handles that DBHelper opens: DESTINATION for
 * recent destinations, POI_POINT for searched places and POI_BOOKMARK for bookmarks. Each public
 * method opens its own database handle, does its query or write, closes what it opened, and
 * reports the outcome as a JSONObject with the keys result, message and list. Inserts into
 * DESTINATION and POI_POINT first call the matching duplicate check. When the name already exists,
 * that check refreshes the row's save time, so a repeated name moves to the top instead of adding
 * a second row. After a new row is inserted, rows beyond the newest 12 destinations or 30 keywords
 * are deleted by name.
 */
package kr.co.telbera.openrider.service.route.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import kr.co.telbera.openrider.common.helper.DBHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class RouteDAO {

    Context context;
    /**
     * Created once in the constructor; every method asks it for a fresh readable or writable
     * database and closes that handle itself, so no open database is shared between calls.
     */
    DBHelper dbHelper;

    public RouteDAO(Context context){
        this.context = context;
        dbHelper = new DBHelper(context);
    }

    // 목적지 리스트 조회
    public JSONObject selectDestinationList(){
        // Returns at most 12 destinations, newest save time first, which matches the 12 rows
        // insertDestination keeps after trimming.
        String[] columns = new String[]{
                "POI_DESTINATION_SEQ"
                , "POI_DESTINATION_NAME"
                , "POI_DESTINATION_ADDRESS"
                , "LATITUDE"
                , "LONGITUDE"
                , "POI_PLACE_ID"
        };
        JSONObject result = new JSONObject();
        JSONArray list = new JSONArray();
        JSONObject obj = null;

        SQLiteDatabase database = null;
        Cursor cursor = null;

        try{
            database = dbHelper.getReadableDatabase();
            // Save times are written as millisecond strings by insertDestination and
            // selectDuplicateDestination, so the most recently inserted or refreshed name sorts
            // first.
            cursor = database.query("DESTINATION", columns, null, null, null,null, "POI_DESTINATION_SAVE_TIME  DESC", "12");
            while(cursor.moveToNext()){
                obj = new JSONObject();
                obj.put("POI_DESTINATION_SEQ", cursor.getString(cursor.getColumnIndex("POI_DESTINATION_SEQ")));
                obj.put("POI_DESTINATION_NAME", cursor.getString(cursor.getColumnIndex("POI_DESTINATION_NAME")));
                obj.put("POI_DESTINATION_ADDRESS", cursor.getString(cursor.getColumnIndex("POI_DESTINATION_ADDRESS")));
                obj.put("LATITUDE", cursor.getString(cursor.getColumnIndex("LATITUDE")));
                obj.put("LONGITUDE", cursor.getString(cursor.getColumnIndex("LONGITUDE")));
                obj.put("POI_PLACE_ID", cursor.getString(cursor.getColumnIndex("POI_PLACE_ID")));
                // Every row starts unchecked so a list screen can toggle it; deleteDestinationList
                // later removes only the entries whose IS_CHECKED the caller has set to true.
                obj.put("IS_CHECKED", false); // 체크여부
                list.put(obj);
            }

            // On success result is true and list holds the rows; in the catch below list keeps any
            // rows added before the exception, so a partial list can come back with result false.
            result.put("result", true);
            result.put("message", "");
            result.put("list", list);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                result.put("result", false);
                result.put("message", "");
                result.put("list", list);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        finally{
            // Cursor and database are closed in separate try blocks, so a failure while closing
            // the cursor still lets the database handle close.
            try {
                if(cursor != null && !cursor.isClosed()){
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(database != null){
                try {
                    database.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    // 목적지 추가
    public JSONObject insertDestination(String name, String address, String lat, String lng, String placeId){
        // list stays empty; it is returned only so this reply carries the same three keys as the
        // select methods.
        JSONObject result = new JSONObject();
        JSONArray list = new JSONArray();
        SQLiteDatabase database = null;

        // Stays true when the name already exists, because that case is handled as a save-time
        // refresh inside selectDuplicateDestination rather than as a failure.
        boolean isSuccess = true;
        try{
            // The duplicate check opens and closes its own readable handle before this method
            // opens the writable one; it returns false on an internal error, so an insert is still
            // attempted in that case.
            if (!selectDuplicateDestination(name)) {
                database = dbHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("POI_DESTINATION_NAME", name);

                // A null address or placeId is left out of the values, so this insert does not set
                // those columns.
                if(address != null){
                    contentValues.put("POI_DESTINATION_ADDRESS", address);
                }

                contentValues.put("LATITUDE", lat);
                contentValues.put("LONGITUDE", lng);

                if(placeId != null){
                    contentValues.put("POI_PLACE_ID", placeId);
                }

                // The current time in milliseconds, as a string, is what the recency ordering and
                // the trimming query below sort on.
                contentValues.put("POI_DESTINATION_SAVE_TIME", String.valueOf(System.currentTimeMillis()));

                // insert returns the new row id, or -1 on error, so trimming runs only after a row
                // was actually added.
                if(database.insert("DESTINATION", null, contentValues) >= 0){
                    String[] columns = new String[]{
                            "POI_DESTINATION_NAME"
                    };

                    try {
                        SQLiteDatabase databaseRead = dbHelper.getReadableDatabase();
                        // LIMIT 10 OFFSET 12 picks the rows ranked 13th to 22nd by recency. For
                        // example, with 13 rows after this insert, only the oldest is returned and
                        // deleted, bringing the table back to 12.
                        Cursor cursorRead = databaseRead.query("DESTINATION", columns, null, null, null,null, "POI_DESTINATION_SAVE_TIME  DESC", "10 OFFSET 12");
                        while(cursorRead.moveToNext()){
                            // Rows are deleted by name through the writable handle, so any row
                            // sharing that name is removed along with the one found.
                            database.delete("DESTINATION", "POI_DESTINATION_NAME= ?", new String[]{cursorRead.getString(cursorRead.getColumnIndex("POI_DESTINATION_NAME"))});
                        }

                        if(!cursorRead.isClosed()){
                            cursorRead.close();
                        }
                        // Errors while trimming are only printed; the outer result still reports
                        // success, because the insert itself went through.
                        databaseRead.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        }
        finally{
            if(database != null){
                try {
                    database.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                result.put("result", isSuccess);
                result.put("message", "");
                result.put("list", list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // 목적지 중복확인
    public boolean selectDuplicateDestination(String keyword){
        // Starts true and becomes false only when no row has the name or the query throws. So true
        // means the name existed and its save time has just been refreshed.
        boolean result = true;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            // A null column list selects every column; only the row count is used.
            cursor = database.query("DESTINATION", null, "POI_DESTINATION_NAME= ?", new String[]{keyword}, null, null, null, null);
            // A match rewrites POI_DESTINATION_SAVE_TIME on every row with that name. For example,
            // a destination saved long ago becomes the first entry of selectDestinationList
            // instead of being inserted a second time.
            if (cursor.getCount() >= 1) {
                ContentValues cv = new ContentValues();
                cv.put("POI_DESTINATION_SAVE_TIME", String.valueOf(System.currentTimeMillis()));
                database.update("DESTINATION", cv, "POI_DESTINATION_NAME= ?", new String[]{keyword});
            } else {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        finally{
            try {
                if(cursor != null && !cursor.isClosed()){
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(database != null){
                try {
                    database.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    // 목록 삭제 (값 체크여부 -> 리스트에서)
    public JSONObject deleteDestinationList(JSONArray list) {
        // Becomes true once a checked entry's delete returns a count of zero or more; if no entry
        // is checked, it stays false even though nothing failed.
        boolean isSuccess = false;
        JSONObject result = new JSONObject();
        JSONArray resultList = new JSONArray();
        SQLiteDatabase database = null;
        try{
            database = dbHelper.getWritableDatabase();
            for (int i = 0; i < list.length(); i++) {
                JSONObject json = list.getJSONObject(i);
                // optBoolean yields false when IS_CHECKED is missing, so entries without the flag
                // are skipped. Input is a list such as the one from selectDestinationList, with
                // some flags set to true.
                boolean check = json.optBoolean("IS_CHECKED");
                if(check){
                    // Rows are matched by name rather than by POI_DESTINATION_SEQ. getString
                    // throws if a checked entry lacks POI_DESTINATION_NAME, which ends the loop
                    // with result false while keeping the deletes already made.
                    int delete = database.delete("DESTINATION", "POI_DESTINATION_NAME= ?", new String[]{json.getString("POI_DESTINATION_NAME")});
                    if(delete >= 0){
                        isSuccess = true;
                    }
                }
            }

        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        }
        finally{
            if(database != null){
                try {
                    database.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                result.put("result", isSuccess);
                result.put("message", "");
                result.put("list", resultList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // 검색키워드 목록 조회
    public JSONObject selectSearchKeywordList(){
        JSONObject result = new JSONObject();
        JSONArray list = new JSONArray();
        JSONObject obj = null;

        SQLiteDatabase database = null;
        Cursor cursor = null;

        try{
            database = dbHelper.getReadableDatabase();
            // The LEFT JOIN attaches POI_BOOKMARK_NAME when a bookmark of TYPE 'N' has the same
            // name as the point. Because the TYPE test sits in the ON clause rather than in a
            // WHERE clause, points without such a bookmark still appear, with a null bookmark
            // name.
            StringBuffer queryNeo = new StringBuffer();
            queryNeo.append("SELECT ");
            queryNeo.append("A.POI_POINT_SEQ").append(", ");
            queryNeo.append("A.POI_POINT_NAME").append(", ");
            queryNeo.append("A.LATITUDE").append(", ");
            queryNeo.append("A.LONGITUDE").append(", ");
            queryNeo.append("A.POI_PLACE_ID").append(", ");
            queryNeo.append("B.POI_BOOKMARK_NAME");
            queryNeo.append(" FROM ").append("POI_POINT").append(" AS A");
            queryNeo.append(" LEFT JOIN ").append("POI_BOOKMARK").append(" AS B");
            queryNeo.append(" ON ").append("A.POI_POINT_NAME").append(" = ").append("B.POI_BOOKMARK_NAME");
            queryNeo.append(" AND ").append("B.TYPE = 'N'");
            queryNeo.append(" ORDER BY ").append("A.POI_POINT_SAVE_TIME").append(" DESC");
            // 30 matches the number of rows insertSearchKeyword keeps after trimming, so the whole
            // stored history is returned.
            queryNeo.append(" LIMIT 30");

            cursor = database.rawQuery(queryNeo.toString(), null);

            while(cursor.moveToNext()){
                obj = new JSONObject();
                obj.put("POI_POINT_SEQ", cursor.getString(cursor.getColumnIndex("POI_POINT_SEQ")));
                obj.put("POI_POINT_NAME", cursor.getString(cursor.getColumnIndex("POI_POINT_NAME")));
                obj.put("LATITUDE", cursor.getString(cursor.getColumnIndex("LATITUDE")));
                obj.put("LONGITUDE", cursor.getString(cursor.getColumnIndex("LONGITUDE")));
                obj.put("POI_PLACE_ID", cursor.getString(cursor.getColumnIndex("POI_PLACE_ID")));
                // The key is added only when a matching bookmark was joined, so callers tell
                // bookmarked points apart by whether POI_BOOKMARK_NAME is present.
                if(!cursor.isNull(cursor.getColumnIndex("POI_BOOKMARK_NAME"))){
                    obj.put("POI_BOOKMARK_NAME", cursor.getString(cursor.getColumnIndex("POI_BOOKMARK_NAME")));
                }
                // As with destinations, each keyword starts unchecked, ready for
                // deleteSearchKeywordList.
                obj.put("IS_CHECKED", false); // 체크여부
                list.put(obj);
            }

            result.put("result", true);
            result.put("message", "");
            result.put("list", list);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                result.put("result", false);
                result.put("message", "");
                result.put("list", list);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        finally{
            try {
                if(cursor != null && !cursor.isClosed()){
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(database != null){
                try {
                    database.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    //즐겨찾기 조회
    public JSONObject selectBookmarkList(){
        // Lists bookmarks of every TYPE with no row limit, ordered by sequence number rather than
        // save time. No IS_CHECKED flag is added to these rows.
        String[] columns = new String[]{
                "POI_BOOKMARK_SEQ"
                , "POI_BOOKMARK_NAME"
                , "LATITUDE"
                , "LONGITUDE"
                , "TYPE"
                , "POI_PLACE_ID"
        };
        JSONObject result = new JSONObject();
        JSONArray list = new JSONArray();

        SQLiteDatabase database = null;
        Cursor cursor = null;

        try{
            database = dbHelper.getReadableDatabase();
            // Newest sequence first; with no limit argument, every bookmark row is returned.
            cursor = database.query("POI_BOOKMARK", columns, null, null, null,null, "POI_BOOKMARK_SEQ  DESC", null);
            while(cursor.moveToNext()){
                JSONObject obj = new JSONObject();
                obj.put("POI_BOOKMARK_SEQ", cursor.getString(cursor.getColumnIndex("POI_BOOKMARK_SEQ")));
                obj.put("POI_BOOKMARK_NAME", cursor.getString(cursor.getColumnIndex("POI_BOOKMARK_NAME")));
                obj.put("LATITUDE", cursor.getString(cursor.getColumnIndex("LATITUDE")));
                obj.put("LONGITUDE", cursor.getString(cursor.getColumnIndex("LONGITUDE")));
                obj.put("TYPE", cursor.getString(cursor.getColumnIndex("TYPE")));
                obj.put("POI_PLACE_ID", cursor.getString(cursor.getColumnIndex("POI_PLACE_ID")));
                list.put(obj);
            }

            result.put("result", true);
            result.put("message", "");
            result.put("list", list);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                result.put("result", false);
                result.put("message", "");
                result.put("list", list);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        finally{
            try {
                if(cursor != null && !cursor.isClosed()){
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(database != null){
                try {
                    database.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    // 검색키워드저장
    public JSONObject insertSearchKeyword(String name, String lat, String lng, String placeId){
        // Same flow as insertDestination, but on POI_POINT with no address: an existing name only
        // gets its save time refreshed, while a new name is inserted and the table is trimmed.
        JSONObject result = new JSONObject();
        JSONArray list = new JSONArray();
        SQLiteDatabase database = null;

        boolean isSuccess = true;
        try{
            // selectDuplicateKeyword runs on its own handle and closes it before the writable
            // handle below is opened.
            if (!selectDuplicateKeyword(name)) {
                database = dbHelper.getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("POI_POINT_NAME", name);
                contentValues.put("LATITUDE", lat);
                contentValues.put("LONGITUDE", lng);

                if(placeId != null){
                    contentValues.put("POI_PLACE_ID", placeId);
                }

                contentValues.put("POI_POINT_SAVE_TIME", String.valueOf(System.currentTimeMillis()));

                if(database.insert("POI_POINT", null, contentValues) >= 0){
                    String[] columns = new String[]{
                            "POI_POINT_NAME"
                    };

                    try {
                        SQLiteDatabase databaseRead = dbHelper.getReadableDatabase();
                        // LIMIT 10 OFFSET 30 picks the rows ranked 31st to 40th by recency. For
                        // example, after the 31st distinct keyword is saved, the oldest one is
                        // deleted by name, leaving 30.
                        Cursor cursorRead = databaseRead.query("POI_POINT", columns, null, null, null,null, "POI_POINT_SAVE_TIME  DESC", "10 OFFSET 30");
                        while(cursorRead.moveToNext()){
                            database.delete("POI_POINT", "POI_POINT_NAME= ?", new String[]{cursorRead.getString(cursorRead.getColumnIndex("POI_POINT_NAME"))});
                        }

                        if(!cursorRead.isClosed()){
                            cursorRead.close();
                        }
                        // Failures in this trimming block are only printed, and the outer result
                        // still reports success.
                        databaseRead.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        }
        finally{
            if(database != null){
                try {
                    database.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                result.put("result", isSuccess);
                result.put("message", "");
                result.put("list", list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // 즐겨찾기저장
    public JSONObject insertBookmark(String name, String lat, String lng, String placeId, String type){
        JSONObject result = new JSONObject();
        JSONArray list = new JSONArray();
        SQLiteDatabase database = null;
        // There is no duplicate check here, so saving the same name and type twice adds two
        // bookmark rows.
        long rowCount = 0;

        // The result reports only whether an exception was thrown while opening the database or
        // inserting.
        boolean isSuccess = true;
        try{
            database = dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("POI_BOOKMARK_NAME", name);
            contentValues.put("LATITUDE", lat);
            contentValues.put("LONGITUDE", lng);
            if(placeId != null){
                contentValues.put("POI_PLACE_ID", placeId);
            }
            // TYPE is stored as given; selectSearchKeywordList joins only bookmarks whose TYPE is
            // 'N', and deleteBookmark matches on it.
            contentValues.put("TYPE", type);
            contentValues.put("POI_BOOKMARK_SAVE_TIME", String.valueOf(System.currentTimeMillis()));

            rowCount = database.insert("POI_BOOKMARK", null, contentValues);
            if(rowCount >= 0){
            }
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        }
        finally{
            if(database != null){
                try {
                    database.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                result.put("result", isSuccess);
                result.put("message", "");
                result.put("list", list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // 검색키워드 중복확인
    public boolean selectDuplicateKeyword(String keyword){
        // Same rule as selectDuplicateDestination, applied to POI_POINT: true means the name
        // existed and its POI_POINT_SAVE_TIME was refreshed, false means it is absent or the query
        // failed.
        boolean result = true;
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = dbHelper.getReadableDatabase();
            cursor = database.query("POI_POINT", null, "POI_POINT_NAME= ?", new String[]{keyword}, null, null, null, null);
            // Refreshing the time here is what moves a repeated search to the front of
            // selectSearchKeywordList.
            if (cursor.getCount() >= 1) {
                ContentValues cv = new ContentValues();
                cv.put("POI_POINT_SAVE_TIME", String.valueOf(System.currentTimeMillis()));
                database.update("POI_POINT", cv, "POI_POINT_NAME= ?", new String[]{keyword});
            } else {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        finally{
            try {
                if(cursor != null && !cursor.isClosed()){
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(database != null){
                try {
                    database.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    // 목록 삭제 (값 체크여부 -> 리스트에서)
    public JSONObject deleteSearchKeywordList(JSONArray list) {
        // Mirrors deleteDestinationList for POI_POINT, keyed by POI_POINT_NAME, so entries need
        // that key, as produced by selectSearchKeywordList.
        boolean isSuccess = false;
        JSONObject result = new JSONObject();
        JSONArray resultList = new JSONArray();
        SQLiteDatabase database = null;
        try{
            database = dbHelper.getWritableDatabase();
            for (int i = 0; i < list.length(); i++) {
                JSONObject json = list.getJSONObject(i);
                // A missing IS_CHECKED reads as false, so that entry is left in the table.
                boolean check = json.optBoolean("IS_CHECKED");
                if(check){
                    int delete = database.delete("POI_POINT", "POI_POINT_NAME= ?", new String[]{json.getString("POI_POINT_NAME")});
                    if(delete >= 0){
                        isSuccess = true;
                    }
                }
            }

        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        }
        finally{
            if(database != null){
                try {
                    database.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                result.put("result", isSuccess);
                result.put("message", "");
                result.put("list", resultList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Deletes bookmarks matching both name and type; an empty name instead clears the whole
     * POI_BOOKMARK table, whatever the type.
     */
    public JSONObject deleteBookmark(String name, String type) {
        boolean isSuccess = false;
        JSONObject result = new JSONObject();
        JSONArray resultList = new JSONArray();
        SQLiteDatabase database = null;

        // Both placeholders are bound from param in order: name first, then type.
        String where = "POI_BOOKMARK_NAME= ? AND TYPE= ?";
        String[] param = new String[]{name, type};

        // 이름이 비어 있으면 전체 삭제
        if(name.equals("")){
            where = "";
            // No placeholders remain once the where clause is emptied, so whereArgs must be null
            // as well; SQLiteDatabase.delete with an empty clause removes every row.
            param = null;
        }

        try{
            database = dbHelper.getWritableDatabase();
            // delete returns the number of rows removed, so a name that matches nothing still
            // counts as success here.
            int delete = database.delete("POI_BOOKMARK", where, param);
            if(delete >= 0){
                isSuccess = true;
            }
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        }
        finally{
            if(database != null){
                try {
                    database.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                result.put("result", isSuccess);
                result.put("message", "");
                result.put("list", resultList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
