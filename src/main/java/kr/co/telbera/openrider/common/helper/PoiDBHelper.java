/*
 * Creates and opens the POI SQLite database at version 1, whose one table ACCIDENT stores latitude
 * and longitude rows keyed by an autoincrement SEQ.
 */
package kr.co.telbera.openrider.common.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import kr.co.telbera.openrider.common.constants.DBConstants;

/**
 * POI database (openrider_poi.db): accident points read by PoiDAO.
 */
public class PoiDBHelper extends SQLiteOpenHelper {

    public PoiDBHelper(Context context) {
        // No cursor factory is given; raising the version number makes SQLiteOpenHelper call
        // onUpgrade on existing installs.
        super(context, DBConstants.DataBaseName.DATABASE_NAME_POI, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // 사고다발지역
        sqLiteDatabase.execSQL("CREATE TABLE ACCIDENT(" +
                "SEQ INTEGER PRIMARY KEY AUTOINCREMENT," +
                "LAT REAL NOT NULL," +
                "LON REAL NOT NULL" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }
}
