/*
 * Keeps one persisted unconfirmed count in the table DingUnconfirmCountDB. Each write first
 * deletes every row and then inserts one row holding the new value. Each successful clear or
 * insert sends event 60 with the stored value through ActivityStack. The read-modify-write in
 * increaseCount runs inside this instance's lock together with setCount and getCount.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.mvp.ActivityStack;

import java.util.Locale;

/**
 * 叮当信未确认数量存储
 *
 */
public class UnconfirmCountDao {

    public SipDatabaseHelper helper;


    public UnconfirmCountDao(SipDatabaseHelper helper) {
        this.helper = helper;
    }

    public static UnconfirmCountDao instance;

    public static UnconfirmCountDao getInstance(SipDatabaseHelper helper) {
        if (instance == null) {
            instance = new UnconfirmCountDao(helper);
        }
        return instance;
    }

    /**
     * Table schema for the caller creating the database; the count lives in its single count
     * column.
     */
    public static String getCreateTableSql() {
        return "create table if not exists DingUnconfirmCountDB(Id integer primary key autoincrement,count int )";
    }


    public synchronized void reset(){
        clearCount();
    }

    /**
     * Adds it, which may be negative, and clamps the result at zero: a stored 3 with it = -5 gives
     * -2, and 0 is written.
     */
    public synchronized void increaseCount(int it){
        int count = getCount();
        count += it;
        if (count <= 0){
            count = 0;
        }
        setCount(count);
    }

    /**
     * Sends event 60 only if the insert did not throw; a failed insert returns false and sends
     * nothing.
     */
    public boolean insertCount(int count){
        SQLiteDatabase db = helper.openDb();
        ContentValues cv = new ContentValues();
        try {
            cv.put("count", count);
            db.insert("DingUnconfirmCountDB", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            helper.closeDb(db);
        }
        ActivityStack.getInstance().dispatchEvent(60, count);
        return true;
    }

    /**
     * Listeners get two events in a row: 0 from clearCount, then the new count from insertCount.
     */
    public synchronized void setCount(int count){
        clearCount();
        insertCount(count);
    }

    /**
     * Reads the first row; an empty table or an exception gives 0.
     */
    public synchronized int getCount(){
        SQLiteDatabase db = helper.openReadDb();
        Cursor cursor = null;
        int i = 0;
        try {
            String sql = String.format(Locale.getDefault(), "select * from DingUnconfirmCountDB ");
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToNext()) {
                i = cursor.getInt(cursor.getColumnIndex("count"));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            helper.closeDb(db);
        }
        return i;
    }

    public boolean clearCount() {

        SQLiteDatabase db = helper.openDb();

        try {
            String format = String.format(Locale.getDefault(), "delete from DingUnconfirmCountDB ");
            db.execSQL(format);
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        } finally {
            helper.closeDb(db);
        }
        ActivityStack.getInstance().dispatchEvent(60, 0);
        return true;
    }

}
