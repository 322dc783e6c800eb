/*
 * Stores one-to-one chat messages in the PersonMessageInfo SQLite table, copying each MessageInfo
 * field to a column on insert and back to a fresh object on query. Each instance method that
 * touches the database gets a connection from the shared SipDatabaseHelper, writing through openDb
 * or reading through openReadDb, and passes it to closeDb in a finally block. Inserts and queries
 * scope rows by uniqueMark plus messageSessionId. Status updates find their rows by
 * messageSessionTime, or by message id together with the sender and receiver ids. Exceptions
 * raised inside the SQL work are printed and turned into false, -1, null or a silent return
 * instead of reaching the caller.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.calritra.workspace.bean.Message;
import com.calritra.workspace.bean.MessageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PersonMessageDao {

    /**
     * Shared instance built lazily by getInstance; it stays null until the first call.
     */
    public static PersonMessageDao instance;
    /**
     * Source of every connection this DAO opens and closes; each method reads it at call time.
     */
    public SipDatabaseHelper dbHelper;

    /**
     * Public, so callers can also build separate instances that bypass the shared one.
     */
    public PersonMessageDao(SipDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * Builds the DAO with the given helper only on the first call. Later calls return that same
     * instance and ignore their argument, so every caller ends up with the helper passed first.
     */
    public static PersonMessageDao getInstance(SipDatabaseHelper dbHelper) {
        if (instance == null) {
            instance = new PersonMessageDao(dbHelper);
        }
        return instance;
    }

    /**
     * Same as insertMessageWithContent with no override, so the stored content is msg's own and
     * the result and null handling are identical.
     */
    public boolean insertMessage(MessageInfo msg) {
        return insertMessageWithContent(msg, null);
    }

    /**
     * Writes one row holding every persisted MessageInfo field. Returns true only when SQLite
     * reports a new row id; a null msg, a rejected insert or any exception gives false.
     */
    public boolean insertMessageWithContent(MessageInfo msg, String contentOverride) {
        if (msg == null) {
            return false;
        }
        // Opened before the try, so an exception from openDb itself reaches the caller instead of
        // becoming false.
        SQLiteDatabase db = dbHelper.openDb();
        ContentValues contentValues = new ContentValues();
        try {
            contentValues.put("messageSessionType", msg.getMessageSessionType());
            contentValues.put("messageSessionName", msg.getMessageSessionName());
            contentValues.put("messageSessionId", msg.getMessageSessionId());
            contentValues.put("messageSessionTime", msg.getMessageSessionTime());
            contentValues.put("messageContentType", msg.getMessageContentType());
            contentValues.put("fromName", msg.getFromName());
            contentValues.put("fromUid", msg.getFromUid());
            contentValues.put("toName", msg.getToName());
            contentValues.put("toUid", msg.getToUid());
            // isComeMessage and isRead are written as explicit 1 or 0 because the queries turn
            // them back into booleans with getInt(...) == 1.
            contentValues.put("isComeMessage", msg.isComeMessage() ? 1 : 0);
            // A non-null override changes only the stored text and leaves msg as it was. For
            // example, with override "x" and msg content "y", the row holds "x" while msg still
            // returns "y".
            String contentValue = contentOverride != null ? contentOverride : msg.getContent();
            contentValues.put("content", contentValue);
            contentValues.put("localPath", msg.getLocalPath());
            contentValues.put("remotePath", msg.getRemotePath());
            // These three flags are put as Boolean values, which SQLiteDatabase binds as 1 or 0,
            // matching the == 1 checks used when reading.
            contentValues.put("isPlayMedia", msg.isPlayMedia());
            contentValues.put("isDownloading", msg.isDownloading());
            contentValues.put("isDownloadFail", msg.isDownloadFail());
            contentValues.put("messageId", msg.getMessageId());
            contentValues.put("groupMessageId", msg.getGroupMessageId());
            contentValues.put("isRead", msg.isRead() ? 1 : 0);
            contentValues.put("uniqueMark", msg.getUniqueMark());
            contentValues.put("width", msg.getWidth());
            contentValues.put("height", msg.getHeight());
            contentValues.put("haveReadStatus", msg.getHaveReadStatus());
            // SQLiteDatabase.insert reports a failed write by returning -1, not by throwing, hence
            // the comparison.
            return db.insert("PersonMessageInfo", null, contentValues) != -1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs after success, failure and the return inside the try alike, so the connection
            // opened above is always handed back.
            dbHelper.closeDb(db);
        }
    }


    /**
     * Inserts the messages in list order on one connection. A null list returns false without
     * opening the database.
     */
    public boolean insertMessages(List<MessageInfo> messages) {
        if (messages == null) {
            return false;
        }
        SQLiteDatabase db = dbHelper.openDb();
        try {
            // One ContentValues is reused for every row. This works because each pass puts the
            // same full set of keys, overwriting every value from the row before.
            ContentValues contentValues = new ContentValues();
            for (MessageInfo msg : messages) {
                contentValues.put("messageSessionType", msg.getMessageSessionType());
                contentValues.put("messageSessionName", msg.getMessageSessionName());
                contentValues.put("messageSessionId", msg.getMessageSessionId());
                contentValues.put("messageSessionTime", msg.getMessageSessionTime());
                contentValues.put("messageContentType", msg.getMessageContentType());
                contentValues.put("fromName", msg.getFromName());
                contentValues.put("fromUid", msg.getFromUid());
                contentValues.put("toName", msg.getToName());
                contentValues.put("toUid", msg.getToUid());
                contentValues.put("isComeMessage", msg.isComeMessage() ? 1 : 0);
                contentValues.put("content", msg.getContent());
                contentValues.put("localPath", msg.getLocalPath());
                contentValues.put("remotePath", msg.getRemotePath());
                contentValues.put("isPlayMedia", msg.isPlayMedia());
                contentValues.put("isDownloading", msg.isDownloading());
                contentValues.put("isDownloadFail", msg.isDownloadFail());
                contentValues.put("messageId", msg.getMessageId());
                contentValues.put("groupMessageId", msg.getGroupMessageId());
                contentValues.put("isRead", msg.isRead() ? 1 : 0);
                contentValues.put("uniqueMark", msg.getUniqueMark());
                contentValues.put("width", msg.getWidth());
                contentValues.put("height", msg.getHeight());
                contentValues.put("haveReadStatus", msg.getHaveReadStatus());
                // The row id from each insert is discarded. No transaction wraps the loop, so rows
                // written before an exception, for example one from a null element, stay in the
                // table.
                db.insert("PersonMessageInfo", null, contentValues);
            }
            // True only means the loop reached the end, not that every row was accepted.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            dbHelper.closeDb(db);
        }
    }

    /**
     * Applies server ids to every row whose messageSessionTime equals time, sets messageId and
     * groupMessageId, and clears isDownloading.
     */
    public void updateMessageIdByTime(long time, int messageId, int groupMessageId) {
        SQLiteDatabase db = dbHelper.openDb();
        try {
            // Locale.US keeps %d output in ASCII digits. For example, time 12345 with messageId 7
            // and groupMessageId 3 gives "... messageId = 7 ... groupMessageId = 3 where
            // messageSessionTime='12345'".
            String sql = String.format(Locale.US, "update PersonMessageInfo set messageId  = %d  , isDownloading =%s , groupMessageId = %d where messageSessionTime='%s'"
                    , messageId, "0", groupMessageId, time + "");
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.closeDb(db);
        }
    }
    /**
     * Same update as updateMessageIdByTime, plus remotePath taken from msg. Only the path goes
     * through a bound argument.
     */
    public void updateMessageIdAndRemotePath(long time, int messageId, int groupMessageId, MessageInfo msg) {
        SQLiteDatabase db = dbHelper.openDb();
        try {
            // The ? is left in the string for execSQL to bind, while the numbers and the time are
            // formatted in directly.
            String sql = String.format(Locale.US, "update PersonMessageInfo set messageId  = %d  , isDownloading =%s , groupMessageId = %d , remotePath=? where messageSessionTime='%s'"
                    , messageId, "0", groupMessageId, time + "");
            // String.valueOf turns a null path into the text "null", so that text is stored rather
            // than SQL NULL.
            db.execSQL(sql, new Object[]{String.valueOf(msg.getRemotePath())});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.closeDb(db);
        }
    }


    /**
     * Marks every row with this messageSessionTime as failed and no longer downloading.
     * updateLocalPath and updateRemotePath clear both flags again.
     */
    public void markDownloadFailed(long time) {
        SQLiteDatabase db = dbHelper.openDb();
        try {
            // Only string arguments are formatted here, so the default locale cannot alter them;
            // time + "" supplies the digits for the quoted literal.
            String sql = String.format(Locale.getDefault(), "update PersonMessageInfo set isDownloadFail  = %s  , isDownloading =%s  where messageSessionTime='%s'"
                    , "1", "0", time + "");
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.closeDb(db);
        }
    }

    /**
     * Records a local file for rows matching time, clearing the fail and downloading flags. The
     * path is bound, so characters such as quotes in it need no escaping.
     */
    public void updateLocalPath(long time, String localPath) {
        SQLiteDatabase db = dbHelper.openDb();
        try {
            // Both flags are formatted as the literal 0. The single bound argument fills the
            // localPath placeholder.
            String sql = String.format(Locale.getDefault(), "update PersonMessageInfo set isDownloadFail  = %s  , isDownloading =%s , localPath =? where messageSessionTime='%s'"
                    , "0", "0", time + "");
            db.execSQL(sql, new Object[]{String.valueOf(localPath)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.closeDb(db);
        }
    }
    /**
     * Same flag reset as updateLocalPath, but stores msg's remotePath. time picks the rows; msg
     * supplies only the path.
     */
    public void updateRemotePath(long time,MessageInfo msg) {
        SQLiteDatabase db = dbHelper.openDb();
        try {
            // As in updateRemotePath's sibling methods, a null path is bound as the text "null".
            String sql = String.format(Locale.getDefault(), "update PersonMessageInfo set isDownloadFail  = %s  , isDownloading =%s , remotePath =? where messageSessionTime='%s'"
                    , "0", "0", time + "");
            db.execSQL(sql, new Object[]{String.valueOf(msg.getRemotePath())});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.closeDb(db);
        }
    }

    /**
     * Sets haveReadStatus on rows matching all three ids. The ids go in unquoted, so messageId 5,
     * fromUid 10 and toUid 20 give "where messageId=5 and fromUid=10 and toUid=20".
     */
    public void updateHaveReadStatus(int messageId,int fromUid,int toUid, int haveReadStatus) {
        SQLiteDatabase db = dbHelper.openDb();
        try {
            // Locale.US keeps the %d value in ASCII digits; the ids are concatenated as plain
            // decimal strings.
            String sql = String.format(Locale.US, "update PersonMessageInfo set haveReadStatus  = %d  where messageId=%s  and fromUid=%s   and toUid=%s"
                    , haveReadStatus, messageId + "" ,fromUid+"",toUid+"");
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.closeDb(db);
        }
    }

    /**
     * Counts rows for one uniqueMark and session. Returns -1 when the query throws, so callers can
     * tell an error apart from an empty session, which gives 0.
     */
    public int countMessages(String uniqueMark,String messageSessionId) {
        SQLiteDatabase db = dbHelper.openReadDb();
        Cursor cursor = null;
        try {
            String sql = "select count(*) from PersonMessageInfo where uniqueMark =? and messageSessionId=? ";
            // String.valueOf turns a null argument into the text "null", which matches only rows
            // whose column holds that same text.
            cursor = db.rawQuery(sql, new String[]{String.valueOf(uniqueMark), String.valueOf(messageSessionId)});
            int result;
            cursor.moveToFirst();
            // count(*) yields exactly one row, so moveToFirst needs no check. The long result is
            // narrowed to int.
            result = (int) cursor.getLong(0);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // The finally block below still closes the cursor and connection before -1 reaches the
            // caller.
            return -1;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Closing gets its own try so that an exception here is printed instead of replacing
            // the value already being returned.
            try {
                dbHelper.closeDb(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns one page of a session's messages, highest id first. Gives an empty list when nothing
     * matches and null on any exception.
     */
    public List<MessageInfo> queryMessagesPage(String uniqueMark,String fid, int limit, int offset) {
        SQLiteDatabase db = dbHelper.openReadDb();
        Cursor cursor = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("select * from PersonMessageInfo  where uniqueMark =? and messageSessionId = ?     ");
            // With limit 20 and offset 40, the 40 highest-id rows are skipped and the next 20
            // returned.
            sb.append("  order by id desc LIMIT  %d   offset  %d  ");
            // The numbers are formatted into the SQL with Locale.US digits, while uniqueMark and
            // fid stay bound as the two ? arguments.
            String sql = String.format(Locale.US, sb.toString(), limit, offset);
            cursor = db.rawQuery(sql, new String[]{String.valueOf(uniqueMark), String.valueOf(fid)});

            List<MessageInfo> messages = new ArrayList<>();
            while (cursor.moveToNext()) {
                MessageInfo msg = new MessageInfo();
                msg.setMessageSessionType(cursor.getInt(cursor.getColumnIndex("messageSessionType")));
                msg.setMessageSessionName(cursor.getString(cursor.getColumnIndex("messageSessionName")));
                msg.setMessageSessionId(cursor.getString(cursor.getColumnIndex("messageSessionId")));
                // messageSessionTime is read as text and then parsed.
                String sessionTimeStr = cursor.getString(cursor.getColumnIndex("messageSessionTime"));
                long sessionTime = 0;
                // A null, empty or non-numeric value leaves the time at 0 instead of failing the
                // whole page.
                if (!TextUtils.isEmpty(sessionTimeStr)) {
                    try {
                        sessionTime = Long.parseLong(sessionTimeStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                msg.setMessageSessionTime(sessionTime);
                // Flags stored as 1 or 0 become booleans; any other value, including NULL, which
                // getInt reads as 0, becomes false.
                msg.setDownloadFail(cursor.getInt(cursor.getColumnIndex("isDownloadFail")) == 1);
                msg.setDownloading(cursor.getInt(cursor.getColumnIndex("isDownloading")) == 1);
                msg.setLocalPath(cursor.getString(cursor.getColumnIndex("localPath")));
                msg.setRemotePath(cursor.getString(cursor.getColumnIndex("remotePath")));
                // Read as a string even though the update methods write messageId as a formatted
                // number.
                msg.setMessageId(cursor.getString(cursor.getColumnIndex("messageId")));
                msg.setGroupMessageId(cursor.getInt(cursor.getColumnIndex("groupMessageId")));
                msg.setWidth(cursor.getInt(cursor.getColumnIndex("width")));
                msg.setHeight(cursor.getInt(cursor.getColumnIndex("height")));
                msg.setHaveReadStatus(cursor.getInt(cursor.getColumnIndex("haveReadStatus")));
                msg.setPlayMedia(cursor.getInt(cursor.getColumnIndex("isPlayMedia")) == 1);
                msg.setMessageContentType(cursor.getInt(cursor.getColumnIndex("messageContentType")));
                msg.setFromName(cursor.getString(cursor.getColumnIndex("fromName")));
                msg.setFromUid(cursor.getString(cursor.getColumnIndex("fromUid")));
                msg.setToName(cursor.getString(cursor.getColumnIndex("toName")));
                msg.setToUid(cursor.getString(cursor.getColumnIndex("toUid")));
                msg.setComeMessage(cursor.getInt(cursor.getColumnIndex("isComeMessage")) == 1);
                msg.setContent(cursor.getString(cursor.getColumnIndex("content")));
                msg.setRead(cursor.getInt(cursor.getColumnIndex("isRead")) == 1);
                msg.setUniqueMark(cursor.getString(cursor.getColumnIndex("uniqueMark")));
                Message.addExtendedDataMap(msg);
                messages.add(msg);
            }
            return messages;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while reading drops the partial list and returns null, so callers must
            // check for null as well as for an empty list.
            return null;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                dbHelper.closeDb(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a session's messages whose content type matches the flags, in ascending
     * messageSessionTime order. queryText selects type 1 and queryMedia selects type 2.
     */
    public List<MessageInfo> queryMessagesByContentType(String uniqueMark, String fid, boolean queryText, boolean queryMedia) {
        SQLiteDatabase db = dbHelper.openReadDb();
        Cursor cursor = null;
        try {
            // Content type 29 is always included alongside the requested types
            String contentTypeSql="";
            // For example, queryText true and queryMedia false give the filter "messageContentType
            // = 1 or messageContentType = 29".
            if(queryText&&(!queryMedia)){
                contentTypeSql="messageContentType = 1 or messageContentType = 29";
            }else if((!queryText)&&(queryMedia)){
                contentTypeSql="messageContentType = 2 or messageContentType = 29";

            }else if((queryText)&&(queryMedia)){
                contentTypeSql="messageContentType = 1 or messageContentType = 2 or messageContentType = 29";

            }
            StringBuilder sb = new StringBuilder();
            sb.append("select * from PersonMessageInfo  where uniqueMark =? and messageSessionId = ?     ");
            // The parentheses keep the OR list inside the AND with the uniqueMark and session
            // conditions. Without them, the trailing "or messageContentType = 29" would match rows
            // from any session.
            sb.append("  and ( %s ) order by messageSessionTime ");
            // Only the filter text is formatted in; uniqueMark and fid remain bound parameters.
            String sql = String.format(Locale.getDefault(), sb.toString(),
                    contentTypeSql);
            cursor = db.rawQuery(sql, new String[]{String.valueOf(uniqueMark), String.valueOf(fid)});

            List<MessageInfo> messages = new ArrayList<>();
            while (cursor.moveToNext()) {
                MessageInfo msg = new MessageInfo();
                msg.setMessageSessionType(cursor.getInt(cursor.getColumnIndex("messageSessionType")));
                msg.setMessageSessionName(cursor.getString(cursor.getColumnIndex("messageSessionName")));
                msg.setMessageSessionId(cursor.getString(cursor.getColumnIndex("messageSessionId")));
                String sessionTimeStr = cursor.getString(cursor.getColumnIndex("messageSessionTime"));
                long sessionTime = 0;
                if (!TextUtils.isEmpty(sessionTimeStr)) {
                    try {
                        sessionTime = Long.parseLong(sessionTimeStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                msg.setMessageSessionTime(sessionTime);
                msg.setDownloadFail(cursor.getInt(cursor.getColumnIndex("isDownloadFail")) == 1);
                msg.setDownloading(cursor.getInt(cursor.getColumnIndex("isDownloading")) == 1);
                msg.setLocalPath(cursor.getString(cursor.getColumnIndex("localPath")));
                msg.setRemotePath(cursor.getString(cursor.getColumnIndex("remotePath")));
                msg.setMessageId(cursor.getString(cursor.getColumnIndex("messageId")));
                msg.setGroupMessageId(cursor.getInt(cursor.getColumnIndex("groupMessageId")));
                msg.setWidth(cursor.getInt(cursor.getColumnIndex("width")));
                msg.setHeight(cursor.getInt(cursor.getColumnIndex("height")));
                msg.setHaveReadStatus(cursor.getInt(cursor.getColumnIndex("haveReadStatus")));
                msg.setPlayMedia(cursor.getInt(cursor.getColumnIndex("isPlayMedia")) == 1);
                msg.setMessageContentType(cursor.getInt(cursor.getColumnIndex("messageContentType")));
                msg.setFromName(cursor.getString(cursor.getColumnIndex("fromName")));
                msg.setFromUid(cursor.getString(cursor.getColumnIndex("fromUid")));
                msg.setToName(cursor.getString(cursor.getColumnIndex("toName")));
                msg.setToUid(cursor.getString(cursor.getColumnIndex("toUid")));
                msg.setComeMessage(cursor.getInt(cursor.getColumnIndex("isComeMessage")) == 1);
                msg.setContent(cursor.getString(cursor.getColumnIndex("content")));
                msg.setRead(cursor.getInt(cursor.getColumnIndex("isRead")) == 1);
                msg.setUniqueMark(cursor.getString(cursor.getColumnIndex("uniqueMark")));
                Message.addExtendedDataMap(msg);
                messages.add(msg);
            }
            return messages;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                dbHelper.closeDb(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a session's messages with messageSessionTime greater than localtime. There is no
     * ORDER BY, so the order is whatever SQLite yields. Returns null on failure.
     */
    public List<MessageInfo> queryMessagesAfterTime(String uniqueMark,String fid, long localtime) {
        SQLiteDatabase db = dbHelper.openReadDb();
        Cursor cursor = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("select * from PersonMessageInfo  where uniqueMark =? and messageSessionId = ?     ");
            // The bound is written as a quoted literal.
            sb.append("  and  messageSessionTime > '%s' ");
            // %s formats the long as its plain decimal digits, so 12345 gives "messageSessionTime
            // > '12345'".
            String sql = String.format(Locale.getDefault(), sb.toString(),
                    localtime);
            cursor = db.rawQuery(sql, new String[]{String.valueOf(uniqueMark), String.valueOf(fid)});

            List<MessageInfo> messages = new ArrayList<>();
            while (cursor.moveToNext()) {
                MessageInfo msg = new MessageInfo();
                msg.setMessageSessionType(cursor.getInt(cursor.getColumnIndex("messageSessionType")));
                msg.setMessageSessionName(cursor.getString(cursor.getColumnIndex("messageSessionName")));
                msg.setMessageSessionId(cursor.getString(cursor.getColumnIndex("messageSessionId")));
                String sessionTimeStr = cursor.getString(cursor.getColumnIndex("messageSessionTime"));
                long sessionTime = 0;
                if (!TextUtils.isEmpty(sessionTimeStr)) {
                    try {
                        sessionTime = Long.parseLong(sessionTimeStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                msg.setMessageSessionTime(sessionTime);
                msg.setDownloadFail(cursor.getInt(cursor.getColumnIndex("isDownloadFail")) == 1);
                msg.setDownloading(cursor.getInt(cursor.getColumnIndex("isDownloading")) == 1);
                msg.setLocalPath(cursor.getString(cursor.getColumnIndex("localPath")));
                msg.setRemotePath(cursor.getString(cursor.getColumnIndex("remotePath")));
                msg.setMessageId(cursor.getString(cursor.getColumnIndex("messageId")));
                msg.setGroupMessageId(cursor.getInt(cursor.getColumnIndex("groupMessageId")));
                msg.setWidth(cursor.getInt(cursor.getColumnIndex("width")));
                msg.setHeight(cursor.getInt(cursor.getColumnIndex("height")));
                msg.setHaveReadStatus(cursor.getInt(cursor.getColumnIndex("haveReadStatus")));
                msg.setPlayMedia(cursor.getInt(cursor.getColumnIndex("isPlayMedia")) == 1);
                msg.setMessageContentType(cursor.getInt(cursor.getColumnIndex("messageContentType")));
                msg.setFromName(cursor.getString(cursor.getColumnIndex("fromName")));
                msg.setFromUid(cursor.getString(cursor.getColumnIndex("fromUid")));
                msg.setToName(cursor.getString(cursor.getColumnIndex("toName")));
                msg.setToUid(cursor.getString(cursor.getColumnIndex("toUid")));
                msg.setComeMessage(cursor.getInt(cursor.getColumnIndex("isComeMessage")) == 1);
                msg.setContent(cursor.getString(cursor.getColumnIndex("content")));
                msg.setRead(cursor.getInt(cursor.getColumnIndex("isRead")) == 1);
                msg.setUniqueMark(cursor.getString(cursor.getColumnIndex("uniqueMark")));
                Message.addExtendedDataMap(msg);
                messages.add(msg);
            }
            return messages;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                dbHelper.closeDb(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up a message by messageId within one session. Returns null only on an exception.
     */
    public MessageInfo queryMessageByMessageId(String uniqueMark, String fid, String messageId) {
        SQLiteDatabase db = dbHelper.openReadDb();
        Cursor cursor = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("select * from PersonMessageInfo  where uniqueMark =? and messageSessionId = ?     ");
            sb.append("  and  messageId = ? ");
            String sql = sb.toString();
            cursor = db.rawQuery(sql, new String[]{String.valueOf(uniqueMark), String.valueOf(fid), String.valueOf(messageId)});

            // Created before the loop. With no matching row, a MessageInfo with default fields is
            // returned, not null. With several matches, each row overwrites the same object and
            // the last one read wins.
            MessageInfo msg = new MessageInfo();
            while (cursor.moveToNext()) {
                msg.setMessageSessionType(cursor.getInt(cursor.getColumnIndex("messageSessionType")));
                msg.setMessageSessionName(cursor.getString(cursor.getColumnIndex("messageSessionName")));
                msg.setMessageSessionId(cursor.getString(cursor.getColumnIndex("messageSessionId")));
                String sessionTimeStr = cursor.getString(cursor.getColumnIndex("messageSessionTime"));
                long sessionTime = 0;
                if (!TextUtils.isEmpty(sessionTimeStr)) {
                    try {
                        sessionTime = Long.parseLong(sessionTimeStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                msg.setMessageSessionTime(sessionTime);
                msg.setDownloadFail(cursor.getInt(cursor.getColumnIndex("isDownloadFail")) == 1);
                msg.setDownloading(cursor.getInt(cursor.getColumnIndex("isDownloading")) == 1);
                msg.setLocalPath(cursor.getString(cursor.getColumnIndex("localPath")));
                msg.setRemotePath(cursor.getString(cursor.getColumnIndex("remotePath")));
                msg.setMessageId(cursor.getString(cursor.getColumnIndex("messageId")));
                msg.setGroupMessageId(cursor.getInt(cursor.getColumnIndex("groupMessageId")));
                msg.setWidth(cursor.getInt(cursor.getColumnIndex("width")));
                msg.setHeight(cursor.getInt(cursor.getColumnIndex("height")));
                msg.setHaveReadStatus(cursor.getInt(cursor.getColumnIndex("haveReadStatus")));
                msg.setPlayMedia(cursor.getInt(cursor.getColumnIndex("isPlayMedia")) == 1);
                msg.setMessageContentType(cursor.getInt(cursor.getColumnIndex("messageContentType")));
                msg.setFromName(cursor.getString(cursor.getColumnIndex("fromName")));
                msg.setFromUid(cursor.getString(cursor.getColumnIndex("fromUid")));
                msg.setToName(cursor.getString(cursor.getColumnIndex("toName")));
                msg.setToUid(cursor.getString(cursor.getColumnIndex("toUid")));
                msg.setComeMessage(cursor.getInt(cursor.getColumnIndex("isComeMessage")) == 1);
                msg.setContent(cursor.getString(cursor.getColumnIndex("content")));
                msg.setRead(cursor.getInt(cursor.getColumnIndex("isRead")) == 1);
                msg.setUniqueMark(cursor.getString(cursor.getColumnIndex("uniqueMark")));
                Message.addExtendedDataMap(msg);
            }
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                dbHelper.closeDb(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores msgInfo's width and height on rows matching uniqueMark, messageId and msgInfo's
     * groupMessageId. The numbers are formatted in and the two strings are bound.
     */
    public void updateImageSize(String uniqueMark, MessageInfo msgInfo) {
        SQLiteDatabase db = dbHelper.openDb();
        try {
            String sql = String.format(Locale.US, "update PersonMessageInfo set width  = %d   , height = %d   where uniqueMark=? and   messageId  = ? and  groupMessageId = %d "
                    , msgInfo.getWidth(), msgInfo.getHeight(), msgInfo.getGroupMessageId());
            // Bound in placeholder order: uniqueMark first, then messageId. uniqueMark + "" turns
            // a null mark into the text "null".
            db.execSQL(sql, new Object[]{uniqueMark + "", String.valueOf(msgInfo.getMessageId())});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.closeDb(db);
        }
    }

    /**
     * ALTER statement that adds the haveReadStatus column to an existing table.
     * insertMessageWithContent, insertMessages and the query methods read or write this column, so
     * a table without it makes them fail.
     */
    public static String getAddHaveReadStatusSql() {
        return "ALTER TABLE PersonMessageInfo ADD COLUMN haveReadStatus int";
    }
    /**
     * Adds the height column, which the inserts, the queries and updateImageSize use.
     */
    public static String getAddHeightSql() {
        return "ALTER TABLE PersonMessageInfo ADD COLUMN height int";
    }

    /**
     * Adds the width column, which the inserts, the queries and updateImageSize use.
     */
    public static String getAddWidthSql() {
        return "ALTER TABLE PersonMessageInfo ADD COLUMN width int";
    }

}
