/*
 * Defines and migrates the local SQLite schema for ride records: a ride summary table, per-ride
 * sample tables for location, speed, cadence, heart rate and combined cycling data, matching
 * tables without a ride key, and tables for places, destinations, offline maps and sensor reports.
 * The framework calls onCreate for a database with no schema and onUpgrade when the stored version
 * is below the constructor's version. onCreate builds the current schema in one pass, while
 * onUpgrade walks numbered steps forward from the stored version. The private getSql helpers
 * return CREATE TABLE text that both paths share. The other public methods read, rewrite and clear
 * rows through a database handle the caller passes in.
 */
package kr.co.telbera.openrider.common.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context) {
        // The stored version is compared against the 16 given here. Raising it makes the framework
        // call onUpgrade with the old and new numbers, so each bump needs a matching step there
        // and the same change in onCreate, because fresh installs never run the steps.
        super(context, "openrider.db", null, 16);
    }

    /**
     * Creates every table in its current shape at once instead of replaying upgrade steps. For
     * example, POI_BOOKMARK comes from the version 13 text and already has TYPE, while an upgraded
     * database only gains that column in step 13.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // 주행정보
        sqLiteDatabase.execSQL("CREATE TABLE HISTORY(" +
                "HISTORY_SEQ INTEGER PRIMARY KEY AUTOINCREMENT," +				// 주행번호(PK)
                "HISTORY_NAME TEXT NOT NULL," +
                "START_PLACE TEXT NOT NULL," +									// 시작위치
                "HISTORY_DT TEXT(20) NOT NULL," +								// 주행일자
                "TIME TEXT NOT NULL," +											// 주행시간
                "BREAK_TIME TEXT," +
                "MAX_SPEED TEXT(20) NOT NULL," +								// 최대속도
                "AVG_SPEED TEXT(20) NOT NULL," +								// 평균속도
                "MAX_BPM TEXT(20) DEFAULT NULL," +
                "AVG_BPM TEXT(20) DEFAULT NULL," +
                "MAX_RPM TEXT(20) DEFAULT NULL," +
                "AVG_RPM TEXT(20) DEFAULT NULL," +
                "MAX_ALTITUDE TEXT(20) DEFAULT NULL," +
                "UP_ALTITUDE TEXT(20) DEFAULT NULL," +
                "DOWN_ALTITUDE TEXT(20) DEFAULT NULL," +
                "KCAL TEXT NOT NULL," +											// 주행칼로리
                "DISTANCE TEXT(20) NOT NULL," +									// 주행거리
                "AUTO_TYPE TEXT NOT NULL," +									// 자동시작여부
                "RIDING_MODE TEXT," +
                "GROUP_SEQ INTEGER DEFAULT NULL," +								// 그룹번호
                "SERVER_SEND TEXT NOT NULL," +									// 서버 전송여부
                "INSERT_TYPE TEXT NOT NULL," +									// (자동)주행정보 등록 방법
                "TEMPERATURE TEXT," +											// 온도
                "HISTORY_PUBLIC TEXT," +
                "DB_VERSION TEXT DEFAULT 12," +
                "INSERT_DT TEXT NOT NULL" +
                ")");

        // 주행 좌표값 저장
        sqLiteDatabase.execSQL("CREATE TABLE LOCATION(" +
                "LOCATION_SEQ INTEGER PRIMARY KEY AUTOINCREMENT," +				// 위치번호(PK)
                "HISTORY_SEQ INTEGER NOT NULL," +								// 주행번호(FK)
                "LATITUDE TEXT(20) NOT NULL," +									// 위도
                "LONGITUDE TEXT(20) NOT NULL," +								// 경도
                "ALTITUDE TEXT NOT NULL," +										// 고도
                "LOCATION_TIME TEXT NOT NULL" +
                ")");

        // 위치정보 임시 저장 테이블
        sqLiteDatabase.execSQL("CREATE TABLE LOCATIONSERVICE(" +
                "LOCATION_SEQ INTEGER PRIMARY KEY AUTOINCREMENT," +				// 위치번호(PK)
                "LATITUDE TEXT(20) NOT NULL," +									// 위도
                "LONGITUDE TEXT(20) NOT NULL," +								// 경도
                "ALTITUDE TEXT NOT NULL," +										// 고도
                "LOCATION_TIME TEXT NOT NULL" +
                ")");

        // Shares its CREATE text with upgrade step 15, so both paths define DESTINATION with the
        // same columns.
        sqLiteDatabase.execSQL(getSqlDestination());

        // 장소 즐겨찾기
        sqLiteDatabase.execSQL(getSqlPoiPoint());
        // The version 13 text gives a fresh install the same POI_BOOKMARK columns that steps 9 and
        // 13 produce together on an upgraded database.
        sqLiteDatabase.execSQL(getSqlPoiBookmarkVersion13());

        // 스피드 저장테이블
        sqLiteDatabase.execSQL("CREATE TABLE SPEED(" +
                "SPEED_SEQ INTEGER PRIMARY KEY AUTOINCREMENT," +				// 속도 기록번호(PK)
                "HISTORY_SEQ INTEGER NOT NULL," +								// 주행번호(FK)
                "SPEED TEXT(20) NOT NULL," +									// 속도
                "DISTANCE TEXT(20) NOT NULL," +									// 이동거리
                "SPEED_DT TEXT(20) NOT NULL" +									// 측정시간
                ")");

        // (서비스 임시사용) 스피드 저장테이블
        sqLiteDatabase.execSQL("CREATE TABLE SPEED_SERVICE(" +
                "SPEED_SEQ INTEGER PRIMARY KEY AUTOINCREMENT," +				// 속도 기록번호(PK)
                "SPEED TEXT(20) NOT NULL," +									// 속도
                "DISTANCE TEXT(20) NOT NULL," +									// 이동거리
                "SPEED_DT TEXT(20) NOT NULL" +									// 측정시간
                ")");

        // 케던스 저장테이블
        sqLiteDatabase.execSQL("CREATE TABLE CADENCE(" +
                "CADENCE_SEQ INTEGER PRIMARY KEY AUTOINCREMENT," +				// 케던스기록번호(PK)
                "HISTORY_SEQ INTEGER NOT NULL," +								// 주행번호(FK)
                "CADENCE TEXT(20) NOT NULL," +									// 케던스
                "GEAR_RATIO TEXT(20) NOT NULL," +								// 기어비율
                "CADENCE_DT TEXT(20) NOT NULL" +								// 측정시간
                ")");

        // (서비스 임시사용) 케던스 저장테이블
        sqLiteDatabase.execSQL("CREATE TABLE CADENCE_SERVICE(" +
                "CADENCE_SEQ INTEGER PRIMARY KEY AUTOINCREMENT," +				// 케던스기록번호(PK)
                "CADENCE TEXT(20) NOT NULL," +									// 케던스
                "GEAR_RATIO TEXT(20) NOT NULL," +								// 기어비율
                "CADENCE_DT TEXT(20) NOT NULL" +								// 측정시간
                ")");

        // 심박수 저장테이블
        sqLiteDatabase.execSQL("CREATE TABLE HRS(" +
                "HRS_SEQ INTEGER PRIMARY KEY AUTOINCREMENT," +					// 심박수기록번호(PK)
                "HISTORY_SEQ INTEGER NOT NULL," +								// 주행번호(FK)
                "BPM TEXT(20) NOT NULL," +										// BPM
                "HRS_DT TEXT(20) NOT NULL" +									// 측정시간
                ")");

        // (서비스 임시사용) 심박수 저장테이블
        sqLiteDatabase.execSQL("CREATE TABLE HRS_SERVICE(" +
                "HRS_SEQ INTEGER PRIMARY KEY AUTOINCREMENT," +					// 심박수기록번호(PK)
                "BPM TEXT(20) NOT NULL," +										// BPM
                "HRS_DT TEXT(20) NOT NULL" +									// 측정시간
                ")");

        // Every table must exist before the CREATE INDEX statements at the end of this method,
        // since each index names its table. CYCLING_DATA is created here for that reason.
        sqLiteDatabase.execSQL(getSqlCyclingData());

        // 오프라인 맵
        sqLiteDatabase.execSQL(getSqlOffline());

        // 센서신고
        sqLiteDatabase.execSQL(getSqlSensorReportList());




        // 위치정보 index 생성
        sqLiteDatabase.execSQL("CREATE INDEX IDX_HISTORY_SEQ_1 ON LOCATION(HISTORY_SEQ)");

        // 케던스 index 생성
        sqLiteDatabase.execSQL("CREATE INDEX IDX_HISTORY_SEQ_2 ON CADENCE(HISTORY_SEQ)");

        // 심박수 index 생성
        sqLiteDatabase.execSQL("CREATE INDEX IDX_HISTORY_SEQ_3 ON HRS(HISTORY_SEQ)");

        // 스피드 index 생성
        sqLiteDatabase.execSQL("CREATE INDEX IDX_HISTORY_SEQ_4 ON SPEED(HISTORY_SEQ)");

        // 라이딩 데이터 index 생성
        sqLiteDatabase.execSQL("CREATE INDEX IDX_HISTORY_SEQ_5 ON CYCLING_DATA(HISTORY_SEQ)");
    }

    /**
     * Each step runs only when oldVersion equals its number and is below newVersion, uses its own
     * transaction, then increments oldVersion so the next block matches. A database stored at 9
     * with newVersion 16 therefore runs steps 9 through 15 in order within this one call. Step 1
     * skips the newVersion check; the framework calls this method only when the stored version is
     * lower.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        if(oldVersion == 1 ) {

            try {

                sqLiteDatabase.beginTransaction();

                //SQL COMMAND#######################
                sqLiteDatabase.execSQL("CREATE TABLE POINTTEMP(" +
                        "POINT_SEQ INTEGER PRIMARY KEY AUTOINCREMENT," +				// 즐겨찾기번호(PK)
                        "POINT_NAME TEXT(50) NOT NULL" +								// 즐겨찾기이름
                        ")");

                // Only POINT_NAME is copied, so the rebuilt rows get fresh POINT_SEQ values from
                // AUTOINCREMENT and any other old column is dropped. Copying into a temp table,
                // dropping the original and renaming the copy replaces the table's column set in
                // place.
                sqLiteDatabase.execSQL("INSERT INTO POINTTEMP(POINT_NAME) SELECT POINT_NAME FROM POINT");
                sqLiteDatabase.execSQL("DROP TABLE POINT");
                sqLiteDatabase.execSQL("ALTER TABLE POINTTEMP RENAME TO POINT");

                // 주행정보
                sqLiteDatabase.execSQL("CREATE TABLE HISTORY_TEMP(" +
                        "HISTORY_SEQ INTEGER PRIMARY KEY AUTOINCREMENT," +				// 주행번호(PK)
                        "HISTORY_DT TEXT(20) NOT NULL," +								// 주행일자
                        "TIME TEXT NOT NULL," +											// 주행시간
                        "MAX_SPEED TEXT(20) NOT NULL," +								// 최대속도
                        "AVG_SPEED TEXT(20) NOT NULL," +								// 평균속도
                        "DISTANCE TEXT(20) NOT NULL" +									// 주행거리
                        ")");

                // HISTORY_SEQ values are copied as they are, so LOCATION rows that refer to a ride
                // by HISTORY_SEQ still point to the same ride. Old HISTORY columns outside these
                // six are not carried over.
                sqLiteDatabase.execSQL("INSERT INTO HISTORY_TEMP(" +
                        "HISTORY_SEQ ," +
                        "HISTORY_DT ," +
                        "TIME ," +
                        "MAX_SPEED ," +
                        "AVG_SPEED ," +
                        "DISTANCE" +
                        ") " +
                        "SELECT " +
                        "HISTORY_SEQ ," +
                        "HISTORY_DT ," +
                        "TIME ," +
                        "MAX_SPEED ," +
                        "AVG_SPEED ," +
                        "DISTANCE FROM HISTORY");
                sqLiteDatabase.execSQL("DROP TABLE HISTORY");
                sqLiteDatabase.execSQL("ALTER TABLE HISTORY_TEMP RENAME TO HISTORY");

                // SQLite rejects ADD COLUMN with NOT NULL unless a non-null default is given. Each
                // added column therefore carries one, and every existing row takes that value.
                sqLiteDatabase.execSQL("ALTER TABLE HISTORY ADD COLUMN HISTORY_NAME  TEXT NOT NULL DEFAULT '오픈라이더 이전 주행기록'"); //이름
                sqLiteDatabase.execSQL("ALTER TABLE HISTORY ADD COLUMN START_PLACE  TEXT NOT NULL DEFAULT ''"); //시작장소
                sqLiteDatabase.execSQL("ALTER TABLE HISTORY ADD COLUMN KCAL  TEXT NOT NULL DEFAULT ''"); //칼로리

                sqLiteDatabase.execSQL("ALTER TABLE LOCATION ADD COLUMN ALTITUDE  TEXT NOT NULL DEFAULT '0'"); //해발고도
                // Location rows from before this step get this fixed placeholder time, because the
                // column is NOT NULL.
                sqLiteDatabase.execSQL("ALTER TABLE LOCATION ADD COLUMN LOCATION_TIME  TEXT NOT NULL DEFAULT '0000-00-00 00:00:00'"); //위치업데이트 당시의 시간




                //SQL COMMAND#######################

                updateDataTime(sqLiteDatabase);

                // The transaction is marked only after updateDataTime returns. If a HISTORY row
                // fails to parse, the exception skips this mark and the empty catch swallows it,
                // so endTransaction in finally does not commit the step. oldVersion is still
                // incremented afterwards.
                sqLiteDatabase.setTransactionSuccessful();

            }catch (Exception e){

            }finally {
                sqLiteDatabase.endTransaction();
            }

            // Incrementing here lets the step 2 check match in this same call.
            oldVersion++;
        }

        // Step 2 adds LOCATIONSERVICE with the same columns as in onCreate: location samples with
        // no HISTORY_SEQ.
        if(oldVersion == 2 && oldVersion < newVersion ) {

            try {

                sqLiteDatabase.beginTransaction();

                //SQL COMMAND#######################

                // 위치정보 임시 저장 테이블
                sqLiteDatabase.execSQL("CREATE TABLE LOCATIONSERVICE(" +
                        "LOCATION_SEQ INTEGER PRIMARY KEY AUTOINCREMENT," +				// 위치번호(PK)
                        "LATITUDE TEXT(20) NOT NULL," +									// 위도
                        "LONGITUDE TEXT(20) NOT NULL," +								// 경도
                        "ALTITUDE TEXT NOT NULL," +										// 고도
                        "LOCATION_TIME TEXT NOT NULL" +
                        ")");

                //SQL COMMAND#######################

                sqLiteDatabase.setTransactionSuccessful();

            }catch (Exception e){

            }finally {
                sqLiteDatabase.endTransaction();
            }

            oldVersion++;
        }

        if(oldVersion == 3 && oldVersion < newVersion ) {

            try {

                sqLiteDatabase.beginTransaction();

                //SQL COMMAND#######################

                // (자동)주행자동시작 종류
                sqLiteDatabase.execSQL("ALTER TABLE HISTORY ADD COLUMN AUTO_TYPE  TEXT NOT NULL DEFAULT '0'");

                // 서버전송여부
                sqLiteDatabase.execSQL("ALTER TABLE HISTORY ADD COLUMN SERVER_SEND  TEXT NOT NULL DEFAULT 'N'");

                // (자동)주행정보 등록 방법
                sqLiteDatabase.execSQL("ALTER TABLE HISTORY ADD COLUMN INSERT_TYPE  TEXT NOT NULL DEFAULT '0'");

                // 등록일자(시간포함)
                sqLiteDatabase.execSQL("ALTER TABLE HISTORY ADD COLUMN INSERT_DT  TEXT NOT NULL DEFAULT ''");


                //SQL COMMAND#######################

                sqLiteDatabase.setTransactionSuccessful();

            }catch (Exception e){

            }finally {
                sqLiteDatabase.endTransaction();
            }

            oldVersion++;
        }

        // Step 4 creates the speed, cadence and heart-rate tables, each in a per-ride and a
        // keyless form. It then adds the four HISTORY_SEQ indexes, whose names match those in
        // onCreate.
        if(oldVersion == 4 && oldVersion < newVersion ) {

            try {

                sqLiteDatabase.beginTransaction();

                //SQL COMMAND#######################

                // 속도 저장테이블
                sqLiteDatabase.execSQL("CREATE TABLE SPEED(" +
                        "SPEED_SEQ INTEGER PRIMARY KEY AUTOINCREMENT," +				// 속도 기록번호(PK)
                        "HISTORY_SEQ INTEGER NOT NULL," +								// 주행번호(FK)
                        "SPEED TEXT(20) NOT NULL," +									// 속도
                        "DISTANCE TEXT(20) NOT NULL," +									// 이동거리
                        "SPEED_DT TEXT(20) NOT NULL" +									// 측정시간
                        ")");

                // (서비스 임시사용) 속도 저장테이블
                sqLiteDatabase.execSQL("CREATE TABLE SPEED_SERVICE(" +
                        "SPEED_SEQ INTEGER PRIMARY KEY AUTOINCREMENT," +				// 속도 기록번호(PK)
                        "SPEED TEXT(20) NOT NULL," +									// 속도
                        "DISTANCE TEXT(20) NOT NULL," +									// 이동거리
                        "SPEED_DT TEXT(20) NOT NULL" +									// 측정시간
                        ")");

                // 케이던스 저장테이블
                sqLiteDatabase.execSQL("CREATE TABLE CADENCE(" +
                        "CADENCE_SEQ INTEGER PRIMARY KEY AUTOINCREMENT," +				// 케이던스기록번호(PK)
                        "HISTORY_SEQ INTEGER NOT NULL," +								// 주행번호(FK)
                        "CADENCE TEXT(20) NOT NULL," +									// 케이던스
                        "GEAR_RATIO TEXT(20) NOT NULL," +								// 기어비율
                        "CADENCE_DT TEXT(20) NOT NULL" +								// 측정시간
                        ")");

                // (서비스 임시사용) 케이던스 저장테이블
                sqLiteDatabase.execSQL("CREATE TABLE CADENCE_SERVICE(" +
                        "CADENCE_SEQ INTEGER PRIMARY KEY AUTOINCREMENT," +				// 케이던스기록번호(PK)
                        "CADENCE TEXT(20) NOT NULL," +									// 케이던스
                        "GEAR_RATIO TEXT(20) NOT NULL," +								// 기어비율
                        "CADENCE_DT TEXT(20) NOT NULL" +								// 측정시간
                        ")");

                // 심박수 저장테이블
                sqLiteDatabase.execSQL("CREATE TABLE HRS(" +
                        "HRS_SEQ INTEGER PRIMARY KEY AUTOINCREMENT," +					// 심박수기록번호(PK)
                        "HISTORY_SEQ INTEGER NOT NULL," +								// 주행번호(FK)
                        "BPM TEXT(20) NOT NULL," +										// BPM
                        "HRS_DT TEXT(20) NOT NULL" +									// 측정시간
                        ")");

                // (서비스 임시사용) 심박수 저장테이블
                sqLiteDatabase.execSQL("CREATE TABLE HRS_SERVICE(" +
                        "HRS_SEQ INTEGER PRIMARY KEY AUTOINCREMENT," +					// 심박수기록번호(PK)
                        "BPM TEXT(20) NOT NULL," +										// BPM
                        "HRS_DT TEXT(20) NOT NULL" +									// 측정시간
                        ")");

                // 위치정보 index 생성
                sqLiteDatabase.execSQL("CREATE INDEX IDX_HISTORY_SEQ_1 ON LOCATION(HISTORY_SEQ)");

                // 케이던스 index 생성
                sqLiteDatabase.execSQL("CREATE INDEX IDX_HISTORY_SEQ_2 ON CADENCE(HISTORY_SEQ)");

                // 심박수 index 생성
                sqLiteDatabase.execSQL("CREATE INDEX IDX_HISTORY_SEQ_3 ON HRS(HISTORY_SEQ)");

                // 스피드 index 생성
                sqLiteDatabase.execSQL("CREATE INDEX IDX_HISTORY_SEQ_4 ON SPEED(HISTORY_SEQ)");

                //SQL COMMAND#######################

                sqLiteDatabase.setTransactionSuccessful();

            }catch (Exception e){

            }finally {
                sqLiteDatabase.endTransaction();
            }

            oldVersion++;
        }
        // Step 5 adds the BOOKMARK table and a nullable TEMPERATURE column, so existing rides read
        // NULL there.
        if(oldVersion == 5 && oldVersion < newVersion ) {

            try {

                sqLiteDatabase.beginTransaction();

                //SQL COMMAND#######################

                // 즐겨찾기
                sqLiteDatabase.execSQL("CREATE TABLE BOOKMARK(" +
                        "BOOKMARK_SEQ INTEGER PRIMARY KEY AUTOINCREMENT," +				// 즐겨찾기번호(PK)
                        "BOOKMARK_NAME TEXT(50) NOT NULL" +								// 즐겨찾기이름
                        ")");

                // (자동)주행정보 온도
                sqLiteDatabase.execSQL("ALTER TABLE HISTORY ADD COLUMN TEMPERATURE TEXT DEFAULT NULL"); //온도


                //SQL COMMAND#######################

                sqLiteDatabase.setTransactionSuccessful();

            }catch (Exception e){

            }finally {
                sqLiteDatabase.endTransaction();
            }

            oldVersion++;
        }

        // Step 6 adds a nullable BREAK_TIME. Rows from earlier versions have no break time
        // recorded.
        if(oldVersion == 6 && oldVersion < newVersion ) {

            try {

                sqLiteDatabase.beginTransaction();

                //SQL COMMAND#######################

                sqLiteDatabase.execSQL("ALTER TABLE HISTORY ADD COLUMN BREAK_TIME TEXT DEFAULT NULL"); //휴식시간


                //SQL COMMAND#######################

                sqLiteDatabase.setTransactionSuccessful();

            }catch (Exception e){

            }finally {
                sqLiteDatabase.endTransaction();
            }

            oldVersion++;
        }

        // Step 7 adds HISTORY_PUBLIC. SQLite fills existing rows with the column's declared
        // default.
        if(oldVersion == 7 && oldVersion < newVersion ) {

            try {

                sqLiteDatabase.beginTransaction();

                // 주행공개여부
                sqLiteDatabase.execSQL("ALTER TABLE " + "HISTORY" + " ADD COLUMN " + "HISTORY_PUBLIC" + " TEXT DEFAULT " + "Y");

                sqLiteDatabase.setTransactionSuccessful();


            }catch (Exception e){

            }finally {
                sqLiteDatabase.endTransaction();
            }

            oldVersion++;
        }

        // Step 8 creates OFFLINE_MAP and seven nullable summary columns. From this step on, the
        // try block ends the transaction itself after marking it; the catch ends it unmarked, so
        // the step is not committed, and prints the trace.
        if(oldVersion == 8 && oldVersion < newVersion ) {

            try {

                sqLiteDatabase.beginTransaction();

                // 오프라인 맵
                sqLiteDatabase.execSQL(getSqlOffline());

                // 주행항목 추가
                sqLiteDatabase.execSQL("ALTER TABLE HISTORY ADD COLUMN MAX_BPM TEXT(20) DEFAULT NULL"); //최대심박
                sqLiteDatabase.execSQL("ALTER TABLE HISTORY ADD COLUMN AVG_BPM TEXT(20) DEFAULT NULL"); //평균심박
                sqLiteDatabase.execSQL("ALTER TABLE HISTORY ADD COLUMN MAX_RPM TEXT(20) DEFAULT NULL"); //최대RPM
                sqLiteDatabase.execSQL("ALTER TABLE HISTORY ADD COLUMN AVG_RPM TEXT(20) DEFAULT NULL"); //평균RPM
                sqLiteDatabase.execSQL("ALTER TABLE HISTORY ADD COLUMN MAX_ALTITUDE TEXT(20) DEFAULT NULL"); //최대고도
                sqLiteDatabase.execSQL("ALTER TABLE HISTORY ADD COLUMN UP_ALTITUDE TEXT(20) DEFAULT NULL"); //상승고도
                sqLiteDatabase.execSQL("ALTER TABLE HISTORY ADD COLUMN DOWN_ALTITUDE TEXT(20) DEFAULT NULL"); //하강고도




                //SQL COMMAND#######################

                sqLiteDatabase.setTransactionSuccessful();
                sqLiteDatabase.endTransaction();

            }catch (Exception e){
                sqLiteDatabase.endTransaction();
                e.printStackTrace();
            }

            oldVersion++;
        }

        // Step 9 creates POI_BOOKMARK from the version 10 text, which lacks TYPE. Step 13 adds
        // that column later.
        if(oldVersion == 9 && oldVersion < newVersion ) {

            try {

                sqLiteDatabase.beginTransaction();

                // 장소 즐겨찾기
                sqLiteDatabase.execSQL(getSqlPoiPoint());

                // 장소 즐겨찾기
                sqLiteDatabase.execSQL(getSqlPoiBookmarkVersion10());

                //SQL COMMAND#######################

                sqLiteDatabase.setTransactionSuccessful();
                sqLiteDatabase.endTransaction();

            }catch (Exception e){
                sqLiteDatabase.endTransaction();
                e.printStackTrace();
            }

            oldVersion++;
        }

        // Step 10 adds the SENSOR_REPORT table with the same definition as onCreate.
        if(oldVersion == 10 && oldVersion < newVersion ) {

            try {

                sqLiteDatabase.beginTransaction();

                // 센서신고
                sqLiteDatabase.execSQL(getSqlSensorReportList());

                //SQL COMMAND#######################

                sqLiteDatabase.setTransactionSuccessful();
                sqLiteDatabase.endTransaction();

            }catch (Exception e){
                sqLiteDatabase.endTransaction();
                e.printStackTrace();
            }

            oldVersion++;
        }
        // Step 11 adds RIDING_MODE to HISTORY. Existing rides take its declared default.
        if(oldVersion == 11 && oldVersion < newVersion ) {

            try {

                sqLiteDatabase.beginTransaction();

                // 라이딩 모드
                sqLiteDatabase.execSQL("ALTER TABLE " + "HISTORY" + " ADD COLUMN " + "RIDING_MODE" + " TEXT DEFAULT " + "OC");

                sqLiteDatabase.setTransactionSuccessful();
                sqLiteDatabase.endTransaction();

            }catch (Exception e){
                sqLiteDatabase.endTransaction();
                e.printStackTrace();
            }

            oldVersion++;
        }

        // Step 12 adds CYCLING_DATA and DB_VERSION. Existing HISTORY rows, and later rows inserted
        // without a value, get 12, the same default onCreate declares.
        if(oldVersion == 12 && oldVersion < newVersion ) {

            try {

                sqLiteDatabase.beginTransaction();

                // 라이딩 데이터 테이블
                sqLiteDatabase.execSQL(getSqlCyclingData());

                // DB 버전
                sqLiteDatabase.execSQL("ALTER TABLE HISTORY ADD COLUMN DB_VERSION TEXT DEFAULT 12");

                //SQL COMMAND#######################

                sqLiteDatabase.setTransactionSuccessful();
                sqLiteDatabase.endTransaction();

            }catch (Exception e){
                sqLiteDatabase.endTransaction();
                e.printStackTrace();
            }

            oldVersion++;
        }

        if(oldVersion == 13 && oldVersion < newVersion ) {

            try {

                sqLiteDatabase.beginTransaction();

                // POI BOOKMARK
                sqLiteDatabase.execSQL("DELETE FROM POI_BOOKMARK");

                // 컬럼추가
                sqLiteDatabase.execSQL("ALTER TABLE POI_BOOKMARK ADD COLUMN TYPE TEXT DEFAULT NULL");


                //SQL COMMAND#######################

                sqLiteDatabase.setTransactionSuccessful();
                sqLiteDatabase.endTransaction();

            }catch (Exception e){
                sqLiteDatabase.endTransaction();
                e.printStackTrace();
            }

            oldVersion++;
        }

        // Step 14 adds a nullable GROUP_SEQ; existing rides read NULL.
        if(oldVersion == 14 && oldVersion < newVersion ) {

            try {

                sqLiteDatabase.beginTransaction();

                // 주행그룹번호 추가
                sqLiteDatabase.execSQL("ALTER TABLE HISTORY ADD COLUMN GROUP_SEQ INTEGER DEFAULT NULL");

                //SQL COMMAND#######################

                sqLiteDatabase.setTransactionSuccessful();
                sqLiteDatabase.endTransaction();

            }catch (Exception e){
                sqLiteDatabase.endTransaction();
                e.printStackTrace();
            }

            oldVersion++;
        }

        // Step 15 is the last step and brings the schema to version 16 by creating DESTINATION
        // from the text onCreate also uses.
        if(oldVersion == 15 && oldVersion < newVersion ) {

            try {

                sqLiteDatabase.beginTransaction();

                //SQL COMMAND#######################



                sqLiteDatabase.execSQL(getSqlDestination());


                sqLiteDatabase.setTransactionSuccessful();
                sqLiteDatabase.endTransaction();

            }catch (Exception e){
                sqLiteDatabase.endTransaction();
                e.printStackTrace();
            }

        }

    }

    /**
     * Converts each HISTORY row to the newer formats. HISTORY_DT gets a midnight time appended,
     * TIME changes from "h:m:s" to total seconds, and DISTANCE is multiplied by 1000. For example,
     * TIME "01:02:03" becomes 3600 + 120 + 3 = 3723. Parse errors are not caught here and reach
     * the caller.
     */
    public void updateDataTime(SQLiteDatabase sqLiteDatabase){
        int i = 0;

        // selectHistoryList returns an empty list if its query fails, and then the loop updates
        // nothing.
        ArrayList<Map<String, String>> historydatas = selectHistoryList(sqLiteDatabase);
        Map<String, String> history;
        for(i=0; i<historydatas.size(); i++) {
            history = historydatas.get(i);
            history.put("HISTORY_DT", history.get("HISTORY_DT")+" 00:00:00");
            int hihxTime = 0;
            // TIME needs at least three colon-separated parts. Extra parts are ignored; fewer
            // throw ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
            String[] recordingTime = history.get("TIME").split(":");
            hihxTime += Integer.parseInt(recordingTime[0])*3600;
            hihxTime += Integer.parseInt(recordingTime[1])*60;
            hihxTime += Integer.parseInt(recordingTime[2]);
            history.put("TIME", String.valueOf(hihxTime));
            String distance = history.get("DISTANCE");
            // Double.parseDouble accepts only a dot as decimal separator, so a comma is swapped
            // first. For example, "1,5" becomes "1.5", then 1500.0, which is stored as the text
            // "1500.0".
            if(distance.indexOf(',') > -1)distance = distance.replace(',', '.');
            distance = String.valueOf(Double.parseDouble(distance)*1000.0);
            history.put("DISTANCE", String.valueOf(distance));
            updateTimeHistory(history, sqLiteDatabase);
        }

    }

    /**
     * Returns HISTORY rows newest first by HISTORY_SEQ, each as a map of text values. The summary
     * columns added in step 8 go through getColumnString, so on an older schema, as during step 1,
     * they map to null. The other columns must exist: getString with index -1 throws, the catch
     * prints the trace, and only the rows read before the failure are returned.
     */
    public ArrayList<Map<String, String>> selectHistoryList(SQLiteDatabase sqLiteDatabase) {

        ArrayList<Map<String, String>> arrayList = new ArrayList<Map<String, String>>();

        try {

            // A null column list selects every column, so this works on any shape of HISTORY the
            // upgrade steps leave behind.
            Cursor cursor = sqLiteDatabase.query("HISTORY", null , null, null, null, null, "HISTORY_SEQ  DESC", null);

            while(cursor.moveToNext()) {
                Map<String, String> temp = new HashMap<String, String>();
                temp.put("HISTORY_SEQ", cursor.getString(cursor.getColumnIndex("HISTORY_SEQ")));
                temp.put("HISTORY_NAME", cursor.getString(cursor.getColumnIndex("HISTORY_NAME")));
                temp.put("START_PLACE", cursor.getString(cursor.getColumnIndex("START_PLACE")));
                temp.put("HISTORY_DT", cursor.getString(cursor.getColumnIndex("HISTORY_DT")));
                temp.put("TIME", cursor.getString(cursor.getColumnIndex("TIME")));
                temp.put("MAX_SPEED", cursor.getString(cursor.getColumnIndex("MAX_SPEED")));
                temp.put("AVG_SPEED", cursor.getString(cursor.getColumnIndex("AVG_SPEED")));
                temp.put("MAX_BPM", getColumnString(cursor, "MAX_BPM"));
                temp.put("AVG_BPM", getColumnString(cursor, "AVG_BPM"));
                temp.put("MAX_RPM", getColumnString(cursor, "MAX_RPM"));
                temp.put("AVG_RPM", getColumnString(cursor, "AVG_RPM"));
                temp.put("MAX_ALTITUDE", getColumnString(cursor, "MAX_ALTITUDE"));
                temp.put("UP_ALTITUDE", getColumnString(cursor, "UP_ALTITUDE"));
                temp.put("DOWN_ALTITUDE", getColumnString(cursor, "DOWN_ALTITUDE"));
                temp.put("DISTANCE", cursor.getString(cursor.getColumnIndex("DISTANCE")));
                arrayList.add(temp);
            }
            cursor.close();
        }
        catch(Exception e) {

            e.printStackTrace();
        }

        return arrayList;
    }

    /**
     * Writes only HISTORY_DT, TIME and DISTANCE back to the row whose HISTORY_SEQ matches, with
     * the key passed as a bound argument. If no row matches, nothing changes. Errors are printed
     * and not rethrown, so the caller cannot detect a failed update.
     */
    public void updateTimeHistory(Map<String, String>data, SQLiteDatabase sqLiteDatabase){
        String[] args = { data.get("HISTORY_SEQ")};
        try {
            String where = "HISTORY_SEQ= ?";

            ContentValues values = new ContentValues();
            values.put("HISTORY_DT", data.get("HISTORY_DT"));
            values.put("TIME", data.get("TIME"));
            values.put("DISTANCE", data.get("DISTANCE"));

            sqLiteDatabase.update("HISTORY", values, where, args);

        } catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Empties fifteen tables row by row, leaving the tables and indexes in place. Each delete has
     * its own try, so a missing table, such as DESTINATION before step 15, does not stop the rest.
     * DELETE does not reset SQLite's AUTOINCREMENT counters, so new rows keep numbering past the
     * old keys.
     */
    public void deleteTable(SQLiteDatabase sqLiteDatabase){

        try
        {
            sqLiteDatabase.delete("HISTORY", null, null);
        } catch (Exception e){
            e.printStackTrace();
        }

        try
        {
            sqLiteDatabase.delete("LOCATION", null, null);
        } catch (Exception e){
            e.printStackTrace();
        }

        try
        {
            sqLiteDatabase.delete("LOCATIONSERVICE", null, null);
        } catch (Exception e){
            e.printStackTrace();
        }

        try
        {
            sqLiteDatabase.delete("SPEED", null, null);
        } catch (Exception e){
            e.printStackTrace();
        }

        try
        {
            sqLiteDatabase.delete("SPEED_SERVICE", null, null);
        } catch (Exception e){
            e.printStackTrace();
        }

        try
        {
            sqLiteDatabase.delete("CADENCE", null, null);
        } catch (Exception e){
            e.printStackTrace();
        }

        try
        {
            sqLiteDatabase.delete("CADENCE_SERVICE", null, null);
        } catch (Exception e){
            e.printStackTrace();
        }

        try
        {
            sqLiteDatabase.delete("HRS", null, null);
        } catch (Exception e){
            e.printStackTrace();
        }

        try
        {
            sqLiteDatabase.delete("HRS_SERVICE", null, null);
        } catch (Exception e){
            e.printStackTrace();
        }

        try
        {
            sqLiteDatabase.delete("DESTINATION", null, null);
        } catch (Exception e){
            e.printStackTrace();
        }

        try
        {
            sqLiteDatabase.delete("POI_POINT", null, null);
        } catch (Exception e){
            e.printStackTrace();
        }

        try
        {
            sqLiteDatabase.delete("POI_BOOKMARK", null, null);
        } catch (Exception e){
            e.printStackTrace();
        }

        try
        {
            sqLiteDatabase.delete("CYCLING_DATA", null, null);
        } catch (Exception e){
            e.printStackTrace();
        }

        try
        {
            sqLiteDatabase.delete("OFFLINE_MAP", null, null);
        } catch (Exception e){
            e.printStackTrace();
        }

        try
        {
            sqLiteDatabase.delete("SENSOR_REPORT", null, null);
        } catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * getColumnIndex returns -1 for an absent column, and this maps that case to null instead of
     * calling getString with an invalid index.
     */
    private String getColumnString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    /**
     * Shared by onCreate and step 12. It holds every sample of a ride in one row keyed by
     * HISTORY_SEQ, and only the coordinates and timestamp are NOT NULL.
     */
    private String getSqlCyclingData() {
        return "CREATE TABLE CYCLING_DATA(" +
                "CYCLING_DATA_SEQ INTEGER PRIMARY KEY AUTOINCREMENT," +
                "HISTORY_SEQ INTEGER NOT NULL," +
                "LATITUDE TEXT(20) NOT NULL," +
                "LONGITUDE TEXT(20) NOT NULL," +
                "ALTITUDE TEXT(20)," +
                "SPEED TEXT(20)," +
                "DISTANCE TEXT(20)," +
                "CADENCE TEXT(20)," +
                "BPM TEXT(20)," +
                "CYCLING_DATA_DT TEXT(20) NOT NULL" +
                ")";
    }

    /**
     * Shared by onCreate and step 15, so DESTINATION has the same columns on fresh and upgraded
     * databases.
     */
    private String getSqlDestination() {
        return "CREATE TABLE DESTINATION(" +
                "POI_DESTINATION_SEQ INTEGER PRIMARY KEY AUTOINCREMENT," +
                "POI_DESTINATION_NAME TEXT(50) NOT NULL," + 						// 장소이름
                "POI_DESTINATION_ADDRESS TEXT," +									// 장소 주소
                "POI_PLACE_ID TEXT," +
                "LATITUDE TEXT(20) NOT NULL," +										// 위도
                "LONGITUDE TEXT(20) NOT NULL," +									// 경도
                "POI_DESTINATION_SAVE_TIME TEXT NOT NULL" +
                ")";
    }

    /**
     * Shared by onCreate and step 8. Every column except the key is NOT NULL, so inserts must
     * supply all six.
     */
    private String getSqlOffline() {
        return "CREATE TABLE OFFLINE_MAP(" +
                "OFFLINE_MAP_SEQ INTEGER PRIMARY KEY AUTOINCREMENT," +		// 맵번호(PK)
                "OFFLINE_MAP_NAME TEXT(20) NOT NULL," +
                "OFFLINE_MAP_SIZE TEXT(20) NOT NULL," +								// 맵크기
                "OFFLINE_MAP_TYPE TEXT(20) NOT NULL," +								// 맵종류
                "OFFLINE_MAP_LEVEL_MIN TEXT(20) NOT NULL," +
                "OFFLINE_MAP_LEVEL_MAX TEXT(20) NOT NULL," +
                "OFFLINE_MAP_DT TEXT(20) NOT NULL" +
                ")";
    }

    /**
     * Used only by step 9. It lacks TYPE, which step 13 adds by ALTER TABLE.
     */
    private String getSqlPoiBookmarkVersion10() {
        return "CREATE TABLE POI_BOOKMARK(" +
                "POI_BOOKMARK_SEQ INTEGER PRIMARY KEY AUTOINCREMENT," +		// 즐겨찾기번호(PK)
                "POI_BOOKMARK_NAME TEXT(50) NOT NULL," + 					// 장소이름
                "POI_PLACE_ID TEXT," +
                "LATITUDE TEXT(20) NOT NULL," +									// 위도
                "LONGITUDE TEXT(20) NOT NULL," +								// 경도
                "POI_BOOKMARK_SAVE_TIME TEXT NOT NULL" +
                ")";
    }

    /**
     * Used by onCreate. It has the same columns an upgraded POI_BOOKMARK ends with after step 13,
     * with TYPE placed before the save time.
     */
    private String getSqlPoiBookmarkVersion13() {
        return "CREATE TABLE POI_BOOKMARK(" +
                "POI_BOOKMARK_SEQ INTEGER PRIMARY KEY AUTOINCREMENT," +		// 즐겨찾기번호(PK)
                "POI_BOOKMARK_NAME TEXT(50) NOT NULL," + 					// 장소이름
                "POI_PLACE_ID TEXT," +
                "LATITUDE TEXT(20) NOT NULL," +									// 위도
                "LONGITUDE TEXT(20) NOT NULL," +								// 경도
                "TYPE TEXT," +
                "POI_BOOKMARK_SAVE_TIME TEXT NOT NULL" +
                ")";
    }

    /**
     * Shared by onCreate and step 9. Coordinates and save time are required; the place id may be
     * null.
     */
    private String getSqlPoiPoint() {
        return "CREATE TABLE POI_POINT(" +
                "POI_POINT_SEQ INTEGER PRIMARY KEY AUTOINCREMENT," +		// 즐겨찾기번호(PK)
                "POI_POINT_NAME TEXT(50) NOT NULL," + 						// 장소이름
                "POI_PLACE_ID TEXT," +
                "LATITUDE TEXT(20) NOT NULL," +									// 위도
                "LONGITUDE TEXT(20) NOT NULL," +								// 경도
                "POI_POINT_SAVE_TIME TEXT NOT NULL" +
                ")";
    }

    /**
     * Shared by onCreate and step 10. Sensor name, nickname, content and insert time are all NOT
     * NULL.
     */
    private String getSqlSensorReportList() {
        return "CREATE TABLE SENSOR_REPORT(" +
                "SENSOR_REPORT_SEQ INTEGER PRIMARY KEY AUTOINCREMENT," +		// 센서신고번호(PK)
                "SENSOR_REPORT_SENSOR_NAME TEXT(30) NOT NULL," + 				// 센서 이름
                "SENSOR_REPORT_NICK_NAME TEXT(30) NOT NULL," + 					// 닉네임
                "SENSOR_REPORT_CONTENT TEXT(300) NOT NULL," +
                "INSERT_DT TEXT(20) NOT NULL" +
                ")";
    }

}
