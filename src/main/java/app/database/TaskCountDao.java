/*
 * Stores the task count in one SQLite table and mirrors each change as event 66 through
 * ActivityStack. replaceCount empties the table and inserts a new row, so every replace dispatches
 * 0 from deleteAll before the new value from saveCount, while getCount reads the first row back
 * and yields 0 for an empty table or a failed query. getInstance keeps the helper of its first
 * call, and each operation opens and closes its own handle through it.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.mvp.ActivityStack;

/**
 * Keeps the single-row count of task notifications still to handle. Every change replaces the row
 * and dispatches event 66 with the new value (MainActivity shows the work dot for a non-zero one).
 */
public class TaskCountDao {

    public static TaskCountDao instance;

    public SipDatabaseHelper dbHelper;

    public TaskCountDao(SipDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public static TaskCountDao getInstance(SipDatabaseHelper dbHelper) {
        if (instance == null) {
            instance = new TaskCountDao(dbHelper);
        }
        return instance;
    }

    /**
     * The "if not exists" clause lets the statement run on a database that already has the table.
     */
    public static String createTableSql() {
        return "create table if not exists TaskCountDB(Id integer primary key autoincrement,count int )";
    }

    /** Replaces the stored count with the given value. */
    public synchronized void replaceCount(int count) {
        deleteAll();
        saveCount(count);
    }

    /** Adds the value (may be negative); results below zero clamp to 0. */
    public synchronized void addCount(int count) {
        // Both the read and the replace happen while the lock is held; a stored 2 plus -1 stores
        // 1, while 2 plus -4 gives -2 and stores 0.
        count = getCount() + count;
        replaceCount(count <= 0 ? 0 : count);
    }

    public synchronized void reset() {
        deleteAll();
    }

    public synchronized int getCount() {
        SQLiteDatabase db = dbHelper.openReadDb();
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = db.rawQuery("select * from TaskCountDB ", null);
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
            db.insert("TaskCountDB", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            dbHelper.closeDb(db);
        }
        // Sent only after a successful insert, carrying the value just stored.
        ActivityStack.getInstance().dispatchEvent(66, count);
        return true;
    }

    public boolean deleteAll() {
        SQLiteDatabase db = dbHelper.openDb();
        try {
            db.execSQL("delete from TaskCountDB ");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            dbHelper.closeDb(db);
        }
        // Sent even when the table was already empty, as on reset.
        ActivityStack.getInstance().dispatchEvent(66, 0);
        return true;
    }
}
