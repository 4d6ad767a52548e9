/*
 * Wipes local data by passing a database to DBHelper.deleteTable, returning false if that throws
 * and closing the database either way.
 */
package kr.co.telbera.openrider.service.my.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import kr.co.telbera.openrider.common.helper.DBHelper;

public class ProfileDAO {

    Context context;
    DBHelper dbHelper;

    public ProfileDAO(Context context) {
        this.context = context;
        dbHelper = new DBHelper(context);
    }

    public boolean clearDB(){
        // Opened outside the try, so a failure here propagates to the caller instead of returning
        // false.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        try{
            dbHelper.deleteTable(db);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }finally {
            db.close();
        }
        return true;
    }

}
