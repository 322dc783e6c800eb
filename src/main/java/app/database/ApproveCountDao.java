/*
 * Keeps one running count in ApproveUnApproveCountDB by replacing the table contents with a single
 * row. setCount deletes and then inserts, while addCount reads, adds and clamps at zero before
 * setting. Each successful delete or insert dispatches event 65 through ActivityStack with the
 * value now stored. The synchronized methods lock on the instance, so addCount's read-modify-write
 * is not interleaved with other synchronized calls.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.mvp.ActivityStack;

import java.util.Locale;

public class ApproveCountDao {

    public static ApproveCountDao instance;

    public ApproveCountDao(SipDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public static ApproveCountDao getInstance(SipDatabaseHelper dbHelper) {
        if (instance == null) {
            instance = new ApproveCountDao(dbHelper);
        }
        return instance;
    }

    public SipDatabaseHelper dbHelper;

    public synchronized void setCount(int count) {
        deleteAll();
        saveCount(count);
    }

    public synchronized void addCount(int count) {
        // Example: a stored 3 plus -5 gives -2, which the next line clamps to 0.
        count = getCount() + count;
        count = (count <= 0 ? 0 : count);
        setCount(count);
    }

    public boolean saveCount(int count) {
        SQLiteDatabase db = dbHelper.openDb();
        ContentValues values = new ContentValues();
        try {
            values.put("count", count);
            db.insert("ApproveUnApproveCountDB", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            dbHelper.closeDb(db);
        }
        // Only reached after a successful insert; within setCount, deleteAll has already sent 0,
        // so listeners see 0 and then the new count.
        ActivityStack.getInstance().dispatchEvent(65, count);
        return true;
    }

    public synchronized void clear() {
        deleteAll();
    }

    public synchronized int getCount() {
        SQLiteDatabase db = dbHelper.openReadDb();
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(String.format(Locale.getDefault(), "select * from ApproveUnApproveCountDB "), null);
            // Only the first row is read, which is enough while setCount keeps one row; an empty
            // table gives 0.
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

    public boolean deleteAll() {
        SQLiteDatabase db = dbHelper.openDb();
        try {
            db.execSQL(String.format(Locale.getDefault(), "delete from ApproveUnApproveCountDB "));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            dbHelper.closeDb(db);
        }

        ActivityStack.getInstance().dispatchEvent(65, 0);
        return true;
    }

    public static String createTableSql() {
        return "create table if not exists ApproveUnApproveCountDB(Id integer primary key autoincrement,count int )";
    }

}
