/*
 * Maps MessageSession objects to rows and back by hand, one column per getter and setter. Update,
 * delete and lookup share one KEY clause and keyArgs, so all three match the same three columns.
 * Insert does not check the key, so inserting the same session twice stores two rows. Each write
 * opens the database, closes it in finally, and only then dispatches the event; when the database
 * call throws, the write returns false without dispatching. Reads go through one private query
 * method that builds the objects and then fills in the unread data.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.mvp.ActivityStack;

import com.calritra.workspace.bean.MessageSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list in MessageSessionTB (step 1; status added in step 4, topid in step 12).
 * A row is keyed by account (uniqueMark), session id and session type; sessions read back carry
 * their unread counter from UnreadMessageTB. Every change dispatches event 11 (the conversation list
 * reloads, MainActivity refreshes the unread badge).
 */
public class MessageSessionDao {

    /**
     * Shared instance, created by the first getInstance call.
     */
    public static MessageSessionDao instance;

    public SipDatabaseHelper dbHelper;

    public MessageSessionDao(SipDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * Not synchronized; later calls return the first instance and ignore the helper they pass.
     */
    public static MessageSessionDao getInstance(SipDatabaseHelper dbHelper) {
        if (instance == null) {
            instance = new MessageSessionDao(dbHelper);
        }
        return instance;
    }

    /**
     * Adds the topid column to databases created before that column existed.
     */
    public static String getAlterTableSql() {
        return "ALTER TABLE MessageSessionTB ADD COLUMN topid int";
    }

    /**
     * The placeholders are in the same order that keyArgs fills them: account, session id, session
     * type.
     */
    private static final String KEY = "uniqueMark = ? and messageSessionId = ? and messageSessionType = ?";

    /**
     * Selection arguments must be strings, so each key part, the numeric type included, is turned
     * into text.
     */
    private static String[] keyArgs(MessageSession session) {
        return new String[]{String.valueOf(session.getUniqueMark()), String.valueOf(session.getMessageSessionId()),
                String.valueOf(session.getMessageSessionType())};
    }

    /**
     * Times are stored as text via String.valueOf and read back through toLong, and booleans are
     * stored as 1 or 0. The key columns are written too, so an update rewrites them with the same
     * values it matched on.
     */
    private static ContentValues toValues(MessageSession session) {
        ContentValues values = new ContentValues();
        values.put("messageSessionType", session.getMessageSessionType());
        values.put("messageSessionName", session.getMessageSessionName());
        values.put("messageSessionId", session.getMessageSessionId());
        values.put("messageSessionTime", String.valueOf(session.getMessageSessionTime()));
        values.put("messageContentType", session.getMessageContentType());
        values.put("fromName", session.getFromName());
        values.put("fromUid", session.getFromUid());
        values.put("toName", session.getToName());
        values.put("toUid", session.getToUid());
        values.put("isComeMessage", session.isComeMessage() ? 1 : 0);
        values.put("content", session.getContent());
        values.put("showLevel", session.getShowLevel());
        values.put("stickyTime", String.valueOf(session.getStickyTime()));
        values.put("isRead", session.isRead() ? 1 : 0);
        values.put("uniqueMark", session.getUniqueMark());
        values.put("status", session.getStatus());
        values.put("topid", session.getTopid());
        return values;
    }

    public boolean insertSession(MessageSession session) {
        SQLiteDatabase db = dbHelper.openDb();
        try {
            // Runs inside try so that a thrown database error becomes a false result.
            db.insert("MessageSessionTB", null, toValues(session));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            dbHelper.closeDb(db);
        }
        // Reached only when no exception was thrown; listeners then reload from the table.
        ActivityStack.getInstance().dispatchEvent(11, null);
        return true;
    }

    public boolean updateSession(MessageSession session) {
        SQLiteDatabase db = dbHelper.openDb();
        try {
            // Every row matching the key gets the new values. When nothing matches, no row changes
            // and the method still returns true.
            db.update("MessageSessionTB", toValues(session), KEY, keyArgs(session));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            dbHelper.closeDb(db);
        }
        ActivityStack.getInstance().dispatchEvent(11, null);
        return true;
    }

    public boolean deleteSession(MessageSession session) {
        SQLiteDatabase db = dbHelper.openDb();
        try {
            // Removes every row with this key, so duplicate rows go together.
            db.delete("MessageSessionTB", KEY, keyArgs(session));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            dbHelper.closeDb(db);
        }
        ActivityStack.getInstance().dispatchEvent(11, null);
        return true;
    }

    /** The stored session with the same key as the given one, or null. */
    public MessageSession querySession(MessageSession session) {
        List<MessageSession> list = query("select * from MessageSessionTB where " + KEY, keyArgs(session));
        // A failed query, which returns null, and a query with no match both give null.
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    /** All sessions of one account; null when the query throws. */
    public List<MessageSession> querySessions(String uniqueMark) {
        return query("select * from MessageSessionTB where uniqueMark = ?", new String[]{String.valueOf(uniqueMark)});
    }

    /**
     * Returns an empty list when nothing matches and null when any step throws. The cursor and
     * database are closed before the unread lookup, which opens the database again, once per
     * session, through UnreadMessageDao.
     */
    private List<MessageSession> query(String sql, String[] args) {
        SQLiteDatabase db = dbHelper.openReadDb();
        Cursor cursor = null;
        List<MessageSession> data = new ArrayList<>();
        try {
            cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                MessageSession session = new MessageSession();
                session.setMessageSessionType(cursor.getInt(cursor.getColumnIndex("messageSessionType")));
                session.setMessageSessionName(cursor.getString(cursor.getColumnIndex("messageSessionName")));
                session.setMessageSessionId(cursor.getString(cursor.getColumnIndex("messageSessionId")));
                session.setMessageSessionTime(toLong(cursor.getString(cursor.getColumnIndex("messageSessionTime"))));
                session.setMessageContentType(cursor.getInt(cursor.getColumnIndex("messageContentType")));
                session.setFromName(cursor.getString(cursor.getColumnIndex("fromName")));
                session.setFromUid(cursor.getString(cursor.getColumnIndex("fromUid")));
                session.setToName(cursor.getString(cursor.getColumnIndex("toName")));
                session.setToUid(cursor.getString(cursor.getColumnIndex("toUid")));
                // Only the stored value 1 reads as true; 0 or any other number gives false.
                session.setComeMessage(cursor.getInt(cursor.getColumnIndex("isComeMessage")) == 1);
                session.setContent(cursor.getString(cursor.getColumnIndex("content")));
                session.setShowLevel(cursor.getInt(cursor.getColumnIndex("showLevel")));
                session.setStickyTime(toLong(cursor.getString(cursor.getColumnIndex("stickyTime"))));
                session.setRead(cursor.getInt(cursor.getColumnIndex("isRead")) == 1);
                session.setUniqueMark(cursor.getString(cursor.getColumnIndex("uniqueMark")));
                session.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                session.setTopid(cursor.getInt(cursor.getColumnIndex("topid")));
                data.add(session);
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
        // Never reached after a failed query, because that path has already returned null.
        UnreadMessageDao unreadDao = UnreadMessageDao.getInstance(dbHelper);
        for (MessageSession session : data) {
            session.setUnreadMessage(unreadDao.queryOne(session.getUniqueMark(), session.getMessageSessionId(),
                    session.getMessageSessionType()));
        }
        return data;
    }

    /**
     * Parses the stored time text. Null, or text that is not a whole number, gives 0: for example
     * "12a" becomes 0 and "1500" becomes 1500.
     */
    private static long toLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
