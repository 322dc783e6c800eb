/*
 * Stores pending log batches in a local SQLite table and hands them back for upload. saveDataToDB
 * inserts a row with isUpLoaded 0, and getDBCount and getLogData read rows still at 0. setIsUpLoad
 * flips every such row to 1, and cleanLogData deletes rows at 1. The helper is a process-wide
 * singleton whose application context is obtained by reflection.
 */
package com.lorreno.opensdk.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorreno.common.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DBHelper extends SQLiteOpenHelper {

    public static volatile DBHelper dbHelper;

    public static final String TAG = "LCOpenSDK_SQLiteOpenHelper";
    /**
     * 数据库名称和表名以及列名
     */
    public static final String DB_NAME = "log_cache.db";
    public static final String TABLE_NAME = "t_log_cache";
    /**
     * The methods below refer to columns by position: 0 is log_id, 1 is log_content, 2 is
     * modify_time and 3 is isUpLoaded. Reordering this array changes which column each method
     * touches.
     */
    public static final String TABLE_COLUMNS[] = {"log_id", "log_content", "modify_time", "isUpLoaded"};

    public static final String TABLE_CREATE_SQL = "create table "
            + TABLE_NAME + "(" + TABLE_COLUMNS[0] + " integer primary key autoincrement, "
            + TABLE_COLUMNS[1] + " text, " + TABLE_COLUMNS[2] + " integer, " + TABLE_COLUMNS[3]
            + " integer)";

    /**
     * 获取dbHelper单例对象
     */
    public static DBHelper getInstance() {
        // The application context is looked up on every call but used only on the first. If the
        // reflective call throws, the stack trace is printed and the helper is built with a null
        // context.
        Context context = null;
        try {
            context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (dbHelper == null) {
            synchronized (DBHelper.class) {
                if (dbHelper == null) {
                    dbHelper = new DBHelper(context);
                }
            }
        }
        return dbHelper;
    }

    public DBHelper(Context context) {
        // Schema version 1. onUpgrade has no steps, so raising the version here would leave the
        // existing table as it is.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_CREATE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * 获取当前数据库中需要上传的数据条数
     */
    public int getDBCount() {
        SQLiteDatabase db = getReadableDatabase();
        // Counts only rows with isUpLoaded 0; totalCount stays 0 if the cursor has no first row.
        Cursor cursor = db.rawQuery("select count(1) from " + TABLE_NAME + " where " + TABLE_COLUMNS[3] + "=?", new String[]{"0"});

        int totalCount = 0;
        if (cursor.moveToFirst()) {
            totalCount = cursor.getInt(0);
        }

        Logger.d(TAG, "========> getCount from DataBase =========, totalCount = " + totalCount);
        cursor.close();
        return totalCount;
    }

    /**
     * 清除数据库中已上传的数据
     */
    public void cleanLogData() {
        SQLiteDatabase db = getWritableDatabase();
        int delCount = db.delete(TABLE_NAME, TABLE_COLUMNS[3] + " = ?", new String[]{"1"});

        Logger.d(TAG, "========> cleanLogData from DataBase =========, delCount = " + delCount);
        db.close();
    }

    /**
     * 获取数据库中待上传的数据
     */
    public List<String> getLogData() throws JSONException {
        Logger.d(TAG, "========> getLogData from DataBase =========");
        List<String> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, TABLE_COLUMNS[3] + " = ?", new String[]{"0"}, null, null, null);
        int count = 0;
        while (cursor.moveToNext()) {
            // 最多读取6条记录
            count += 1;
            // The counter is raised before the check, so the loop stops on the seventh row and at
            // most six rows are read. Each row's log_content is a JSON array whose elements are
            // added one by one; e.g. rows ["a","b"] and ["c"] give the list a, b, c.
            if (count > 6) {
                Logger.d(TAG, "========> getLogData from DataBase: has reached the limits =========");
                break;
            }

            String logString = cursor.getString(cursor.getColumnIndex(TABLE_COLUMNS[1]));
            JSONArray jArry = new JSONArray(logString);

            for (int i = 0, length = jArry.length(); i < length; i++) {
                String str = jArry.getString(i);
                list.add(str);
            }
        }

        cursor.close();
        db.close();
        return list;
    }

    /**
     * 添加数据到数据库
     */
    public int saveDataToDB(String data) {
        Logger.d(TAG, "========> saveLogData to DataBase =========");
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(TABLE_COLUMNS[1], data); // log_content
        // New rows start as not uploaded (0), with modify_time in epoch milliseconds.
        cv.put(TABLE_COLUMNS[3], 0); // isUpLoaded
        cv.put(TABLE_COLUMNS[2], System.currentTimeMillis()); //modify_time

        long rowId = db.insert(TABLE_NAME, null, cv);
        db.close();
        // insert returns -1 on failure, which is mapped to 0; any other row id maps to 1.
        if (rowId != -1) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 标记数据库中需要上传的数据都为已上传
     */
    public int setIsUpLoad() {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(TABLE_COLUMNS[3], 1); // isUpLoaded

        // Marks every row still at 0, including any beyond the six rows that getLogData returned;
        // the return value is the number of rows changed.
        int setUpLoadCount = db.update(TABLE_NAME, cv, TABLE_COLUMNS[3] + " = ?", new String[]{"0"});
        Logger.d(TAG, "========> setIsUpLoad to DataBase =========, setUpLoadCount = " + setUpLoadCount);
        return setUpLoadCount;
    }
}
