package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.mvp.ActivityStack;

import com.calritra.workspace.bean.UnreadMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Unread counters in UnreadMessageTB (step 1, uSessionType added in step 7): one row per account
 * (uniqueMark), session id (uid) and session type. Every change dispatches event 36 (MainActivity
 * refreshes the unread badge, the conversation list reloads).
 */
public class UnreadMessageDao {

    public static UnreadMessageDao instance;

    public SipDatabaseHelper dbHelper;

    public UnreadMessageDao(SipDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public static UnreadMessageDao getInstance(SipDatabaseHelper dbHelper) {
        if (instance == null) {
            instance = new UnreadMessageDao(dbHelper);
        }
        return instance;
    }

    private static final String KEY = "uniqueMark = ? and uid = ? and uSessionType = ?";

    /**
     * Adds the counter's row, or its count to the row of the same key: each is one statement, so
     * inserts on several threads at once never make a second row.
     */
    public boolean insert(UnreadMessage message) {
        SQLiteDatabase db = dbHelper.openDb();
        try {
            String[] key = {String.valueOf(message.getUniqueMark()), String.valueOf(message.getMessageSessionId()),
                    String.valueOf(message.getMessageSessionType())};
            SQLiteStatement insert = db.compileStatement("insert into UnreadMessageTB(uniqueMark, uid, uSessionType, count)"
                    + " select ?, ?, ?, ? where not exists (select 1 from UnreadMessageTB where " + KEY + ")");
            insert.bindAllArgsAsStrings(new String[]{key[0], key[1], key[2], String.valueOf(message.getCount()), key[0], key[1], key[2]});
            int inserted = insert.executeUpdateDelete();
            insert.close();
            if (inserted == 0) {
                db.execSQL("update UnreadMessageTB set count = count + ? where " + KEY, new Object[]{message.getCount(), key[0], key[1], key[2]});
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            dbHelper.closeDb(db);
        }
        ActivityStack.getInstance().dispatchEvent(36, null);
        return true;
    }

    /** Stores the counter's count in its row. */
    public boolean update(UnreadMessage message) {
        SQLiteDatabase db = dbHelper.openDb();
        ContentValues values = new ContentValues();
        try {
            values.put("count", message.getCount());
            db.update("UnreadMessageTB", values, KEY, new String[]{String.valueOf(message.getUniqueMark()),
                    String.valueOf(message.getMessageSessionId()), String.valueOf(message.getMessageSessionType())});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            dbHelper.closeDb(db);
        }
        ActivityStack.getInstance().dispatchEvent(36, null);
        return true;
    }

    /** Removes the counter of one session (the session has been read). */
    public boolean delete(String uniqueMark, String messageSessionId, int messageSessionType) {
        SQLiteDatabase db = dbHelper.openDb();
        try {
            db.delete("UnreadMessageTB", KEY, new String[]{String.valueOf(uniqueMark),
                    String.valueOf(messageSessionId), String.valueOf(messageSessionType)});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            dbHelper.closeDb(db);
        }
        ActivityStack.getInstance().dispatchEvent(36, null);
        return true;
    }

    /** The counter of one session, or null when there is none. */
    public UnreadMessage queryOne(String uniqueMark, String messageSessionId, int messageSessionType) {
        List<UnreadMessage> list = query("select * from UnreadMessageTB where " + KEY,
                new String[]{String.valueOf(uniqueMark), String.valueOf(messageSessionId), String.valueOf(messageSessionType)});
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /** All counters of one account; null when the query throws. */
    public List<UnreadMessage> queryByMark(String uniqueMark) {
        return query("select * from UnreadMessageTB where uniqueMark = ?", new String[]{String.valueOf(uniqueMark)});
    }

    private List<UnreadMessage> query(String sql, String[] args) {
        SQLiteDatabase db = dbHelper.openReadDb();
        Cursor cursor = null;
        List<UnreadMessage> data = new ArrayList<>();
        try {
            cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                String type = cursor.getString(cursor.getColumnIndex("uSessionType"));
                int sessionType = 0;
                try {
                    sessionType = Integer.parseInt(type);
                } catch (NumberFormatException ignored) {
                }
                data.add(new UnreadMessage(cursor.getString(cursor.getColumnIndex("uid")),
                        cursor.getInt(cursor.getColumnIndex("count")),
                        cursor.getString(cursor.getColumnIndex("uniqueMark")), sessionType));
            }
        } catch (Exception e) {
            e.printStackTrace();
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
