/*
 * Stores the unconfirmed-notice count in one SQLite table and mirrors each change as an
 * ActivityStack event. Writes go through setCount, which empties the table and inserts a fresh
 * row, so a change dispatches 0 from deleteAll and then the new value from saveCount, while
 * getCount reads the first row back. The shared instance and its helper come from the first
 * getInstance call, and every read or write opens and closes its own database handle through that
 * helper.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.mvp.ActivityStack;

/**
 * Keeps the single-row count of notices not yet confirmed. Every change replaces the row and
 * dispatches event 67 with the new value (60 is the ding count, 65 approvals, 66 tasks).
 */
public class NoticeUnconfirmCountDao {

    public static NoticeUnconfirmCountDao instance;

    public SipDatabaseHelper dbHelper;

    public NoticeUnconfirmCountDao(SipDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * Later calls return the existing instance and ignore the helper passed in.
     */
    public static NoticeUnconfirmCountDao getInstance(SipDatabaseHelper dbHelper) {
        if (instance == null) {
            instance = new NoticeUnconfirmCountDao(dbHelper);
        }
        return instance;
    }

    public static String getCreateTableSql() {
        return "create table if not exists NoticeUnconfirmCountDB(Id integer primary key autoincrement,count int )";
    }

    /** Replaces the stored count with the given value. */
    public synchronized void setCount(int count) {
        deleteAll();
        saveCount(count);
    }

    /** Adds the value (may be negative); results below zero clamp to 0. */
    public synchronized void incrementCount(int count) {
        // The read and the write happen under the same lock, so for a stored 3 and an argument of
        // -5 the sum -2 is stored as 0.
        count = getCount() + count;
        setCount(count <= 0 ? 0 : count);
    }

    public synchronized void clearCount() {
        deleteAll();
    }

    public synchronized int getCount() {
        SQLiteDatabase db = dbHelper.openReadDb();
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = db.rawQuery("select * from NoticeUnconfirmCountDB ", null);
            // Only the first row is read; an empty table, as after clearCount, gives 0.
            if (cursor.moveToNext()) {
                count = cursor.getInt(cursor.getColumnIndex("count"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbHelper.closeDb(db);
        }
        return count;
    }

    public boolean saveCount(int count) {
        SQLiteDatabase db = dbHelper.openDb();
        ContentValues values = new ContentValues();
        try {
            values.put("count", count);
            db.insert("NoticeUnconfirmCountDB", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            dbHelper.closeDb(db);
        }
        // Dispatched only after the insert succeeded; on failure no event follows the 0 from
        // deleteAll.
        ActivityStack.getInstance().dispatchEvent(67, count);
        return true;
    }

    public boolean deleteAll() {
        SQLiteDatabase db = dbHelper.openDb();
        try {
            db.execSQL("delete from NoticeUnconfirmCountDB ");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            dbHelper.closeDb(db);
        }
        ActivityStack.getInstance().dispatchEvent(67, 0);
        return true;
    }
}
