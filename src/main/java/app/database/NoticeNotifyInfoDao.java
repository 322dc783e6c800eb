/*
 * Stores and reads notice rows with the same open, work, close-in-finally pattern as the other
 * DAOs, but dispatches no events. insertNotice copies a notice's fields plus the account mark into
 * a new row. markNoticeRead changes noticeProcess by notice id alone, so it touches matching rows
 * of any account. queryNotices rebuilds NoticeNotifyInfoJson objects for one account.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calritra.workspace.bean.NoticeNotifyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Notice notifications in NoticeNotifyInfoDB, one row per save, read back by the account's
 * uniqueMark. noticeProcess is 0 until the notice is confirmed, then 1.
 */
public class NoticeNotifyInfoDao {

    /**
     * Shared instance, created by the first getInstance call.
     */
    public static NoticeNotifyInfoDao instance;

    public SipDatabaseHelper dbHelper;

    public NoticeNotifyInfoDao(SipDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * Not synchronized; later calls return the first instance and ignore the helper they pass.
     */
    public static NoticeNotifyInfoDao getInstance(SipDatabaseHelper dbHelper) {
        if (instance == null) {
            instance = new NoticeNotifyInfoDao(dbHelper);
        }
        return instance;
    }

    /**
     * Id is an autoincrement key and noticeId has no unique constraint, so saving the same notice
     * twice yields two rows.
     */
    public static String getCreateTableSql() {
        return "create table if not exists NoticeNotifyInfoDB(Id integer primary key autoincrement,noticeId varchar,noticeName varchar,"
                + "noticeCreater varchar,noticeTime varchar,noticeContent varchar,noticeProcess int,uniqueMark varchar)";
    }

    /**
     * The account mark is passed in rather than read from the notice, and it decides which
     * queryNotices call will see the row.
     */
    public boolean insertNotice(NoticeNotifyInfo.NoticeNotifyInfoJson notice, String uniqueMark) {
        SQLiteDatabase db = dbHelper.openDb();
        ContentValues values = new ContentValues();
        try {
            values.put("noticeId", notice.getNoticeId());
            values.put("noticeName", notice.getNoticeName());
            values.put("noticeCreater", notice.getNoticeCreater());
            values.put("noticeTime", notice.getNoticeTime());
            values.put("noticeContent", notice.getNoticeContent());
            // Stored exactly as the notice carries it; markNoticeRead is what later sets it to 1.
            values.put("noticeProcess", notice.getNoticeProcess());
            values.put("uniqueMark", uniqueMark);
            db.insert("NoticeNotifyInfoDB", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            dbHelper.closeDb(db);
        }
        // Returns true whenever no exception was thrown.
        return true;
    }

    /** Marks every row of the notice as confirmed; true when a row was changed. */
    public boolean markNoticeRead(String noticeId) {
        SQLiteDatabase db = dbHelper.openDb();
        ContentValues values = new ContentValues();
        try {
            values.put("noticeProcess", 1);
            // update returns the number of rows it changed, so an unknown id gives 0 and therefore
            // false.
            return db.update("NoticeNotifyInfoDB", values, "noticeId = ?", new String[]{String.valueOf(noticeId)}) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            dbHelper.closeDb(db);
        }
    }

    /** The account's rows in table order; null when the query throws. */
    public List<NoticeNotifyInfo.NoticeNotifyInfoJson> queryNotices(String uniqueMark) {
        SQLiteDatabase db = dbHelper.openReadDb();
        Cursor cursor = null;
        List<NoticeNotifyInfo.NoticeNotifyInfoJson> data = new ArrayList<>();
        try {
            cursor = db.rawQuery("select * from NoticeNotifyInfoDB where uniqueMark = ?", new String[]{String.valueOf(uniqueMark)});
            while (cursor.moveToNext()) {
                NoticeNotifyInfo.NoticeNotifyInfoJson info = new NoticeNotifyInfo.NoticeNotifyInfoJson();
                info.setNoticeId(cursor.getString(cursor.getColumnIndex("noticeId")));
                info.setNoticeName(cursor.getString(cursor.getColumnIndex("noticeName")));
                info.setNoticeCreater(cursor.getString(cursor.getColumnIndex("noticeCreater")));
                info.setNoticeTime(cursor.getString(cursor.getColumnIndex("noticeTime")));
                info.setNoticeContent(cursor.getString(cursor.getColumnIndex("noticeContent")));
                // Read back as an int, matching the int column in the table definition.
                info.setNoticeProcess(cursor.getInt(cursor.getColumnIndex("noticeProcess")));
                info.setUniqueMark(cursor.getString(cursor.getColumnIndex("uniqueMark")));
                data.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading returns null rather than a partial list; the finally block
            // still closes the cursor and the database.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbHelper.closeDb(db);
        }
        return data;
    }
}
