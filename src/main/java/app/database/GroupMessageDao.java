/*
 * Stores and reads group chat messages in the SQLite table GroupMessageInfo through the shared
 * SipDatabaseHelper. Writers turn a MessageInfo into ContentValues or a formatted UPDATE, and
 * readers turn each cursor row back into a MessageInfo. Every reader then passes the row to
 * Message.addExtendedDataMap. Each method opens its own database handle and hands it back to
 * closeDb in a finally block, so no handle is kept between calls. Errors are caught and printed,
 * and the method then returns false, null or -1 instead of throwing. The static ALTER TABLE
 * helpers only return SQL text, so callers decide when schema upgrades run.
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

/**
 * Holds no per-call state beyond the helper, so one instance can serve every caller; rows are
 * scoped by uniqueMark (the account) and messageSessionId (the group conversation).
 */
public class GroupMessageDao {
    /**
     * Shared object handed out by getInstance; it stays null until the first call to getInstance.
     */
    public static GroupMessageDao instance;
    /**
     * Source of every database handle; each method pairs an openDb or openReadDb call with one
     * closeDb on the same handle.
     */
    public SipDatabaseHelper mOpenHelper;

    public GroupMessageDao(SipDatabaseHelper mOpenHelper) {
        this.mOpenHelper = mOpenHelper;

    }


    /**
     * Lazily creates the shared instance on the first call; later calls return that same object
     * and ignore the helper they pass.
     */
    public static GroupMessageDao getInstance(SipDatabaseHelper mOpenHelper) {
        if (instance == null) {
            instance = new GroupMessageDao(mOpenHelper);
        }
        return instance;
    }


    /**
     * 获取消息列表
     */
    public List<MessageInfo> getMessageInfoList(String uid, String mMessageSessionId, int limitNum, int offsetNum) {
        // Returns one page of a conversation, newest first: rows are sorted by messageSessionTime
        // descending, then LIMIT and OFFSET cut the page, so limitNum 20 with offsetNum 40 yields
        // the 41st to 60th newest rows. An empty list means no rows matched, while null means the
        // query threw.
        SQLiteDatabase db = mOpenHelper.openReadDb();
        Cursor cursor = null;
        try {
            String sql = "select * from GroupMessageInfo  where uniqueMark =? and messageSessionId = ?    order by messageSessionTime desc LIMIT  %d   offset  %d  ";
            // The numbers are formatted into the text first and the two ? marks are left for
            // rawQuery to bind; Locale.US keeps the %d digits in ASCII so SQLite can parse them on
            // any device locale.
            String formatSql = String.format(Locale.US, sql, limitNum, offsetNum);
            cursor = db.rawQuery(formatSql, new String[]{String.valueOf(uid), String.valueOf(mMessageSessionId)});
            List<MessageInfo> messageInfos = new ArrayList<>();
            // Each row becomes a fresh MessageInfo, read column by column by name, so column order
            // in the table does not matter.
            while (cursor.moveToNext()) {
                MessageInfo messageInfo = new MessageInfo();
                messageInfo.setMessageSessionType(cursor.getInt(cursor.getColumnIndex("messageSessionType")));
                messageInfo.setMessageSessionName(cursor.getString(cursor.getColumnIndex("messageSessionName")));
                messageInfo.setMessageSessionId(cursor.getString(cursor.getColumnIndex("messageSessionId")));
                // The time is read as text and parsed, so a missing or unparsable value degrades
                // to 0 instead of failing the whole page; for example "12345" becomes 12345, while
                // "abc" prints a trace and stays 0.
                String sessionTime = cursor.getString(cursor.getColumnIndex("messageSessionTime"));
                long time = 0;
                if (!TextUtils.isEmpty(sessionTime)) {
                    try {
                        time = Long.parseLong(sessionTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                messageInfo.setMessageSessionTime(time);
                // Flag columns are treated as true only when they hold exactly 1, matching how the
                // writers store booleans.
                messageInfo.setDownloadFail(cursor.getInt(cursor.getColumnIndex("isDownloadFail")) == 1);
                messageInfo.setDownloading(cursor.getInt(cursor.getColumnIndex("isDownloading")) == 1);
                messageInfo.setLocalPath(cursor.getString(cursor.getColumnIndex("localPath")));
                messageInfo.setRemotePath(cursor.getString(cursor.getColumnIndex("remotePath")));
                messageInfo.setMessageId(cursor.getString(cursor.getColumnIndex("messageId")));
                messageInfo.setGroupMessageId(cursor.getInt(cursor.getColumnIndex("groupMessageId")));
                messageInfo.setWidth(cursor.getInt(cursor.getColumnIndex("width")));
                messageInfo.setHeight(cursor.getInt(cursor.getColumnIndex("height")));
                messageInfo.setHaveReadStatus(cursor.getInt(cursor.getColumnIndex("haveReadStatus")));
                messageInfo.setPlayMedia(cursor.getInt(cursor.getColumnIndex("isPlayMedia")) == 1);
                messageInfo.setMessageContentType(cursor.getInt(cursor.getColumnIndex("messageContentType")));
                messageInfo.setFromName(cursor.getString(cursor.getColumnIndex("fromName")));
                messageInfo.setFromUid(cursor.getString(cursor.getColumnIndex("fromUid")));
                messageInfo.setToName(cursor.getString(cursor.getColumnIndex("toName")));
                messageInfo.setToUid(cursor.getString(cursor.getColumnIndex("toUid")));
                messageInfo.setComeMessage(cursor.getInt(cursor.getColumnIndex("isComeMessage")) == 1);
                messageInfo.setContent(cursor.getString(cursor.getColumnIndex("content")));
                messageInfo.setRead(cursor.getInt(cursor.getColumnIndex("isRead")) == 1);
                messageInfo.setUniqueMark(cursor.getString(cursor.getColumnIndex("uniqueMark")));
                // Called only after every column is set, so it sees the fully built row.
                Message.addExtendedDataMap(messageInfo);
                messageInfos.add(messageInfo);
            }
            return messageInfos;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cursor and database are closed separately, each in its own try, so a failure closing
            // the cursor still lets closeDb run.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                mOpenHelper.closeDb(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only when the try block threw, because the success path returns the list from
        // inside the try.
        return null;
    }

    /**
     * Saves the row with the message's own content, because a null override makes the two-argument
     * form fall back to getContent.
     */
    public boolean saveMessage(MessageInfo dMessageInfo) {
        return saveMessage(dMessageInfo, null);
    }

    /**
     * Inserts one MessageInfo as a new row and returns false at once for a null message; the
     * optional content argument replaces the message's own content in the stored row when it is
     * non-null.
     */
    public boolean saveMessage(MessageInfo dMessageInfo, String content) {
        if (dMessageInfo == null) {
            return false;
        }

        SQLiteDatabase db = mOpenHelper.openDb();
        ContentValues values = new ContentValues();
        try {
            values.put("messageSessionType", dMessageInfo.getMessageSessionType());
            values.put("messageSessionName", dMessageInfo.getMessageSessionName());
            values.put("messageSessionId", dMessageInfo.getMessageSessionId());
            values.put("messageSessionTime", dMessageInfo.getMessageSessionTime());
            values.put("messageContentType", dMessageInfo.getMessageContentType());
            values.put("fromName", dMessageInfo.getFromName());
            values.put("fromUid", dMessageInfo.getFromUid());
            values.put("toName", dMessageInfo.getToName());
            values.put("toUid", dMessageInfo.getToUid());
            values.put("isComeMessage", dMessageInfo.isComeMessage() ? 1 : 0);
            // Lets a caller persist different text (for example a serialized form) without
            // modifying the MessageInfo object itself.
            values.put("content", content == null ? dMessageInfo.getContent() : content);
            values.put("localPath", dMessageInfo.getLocalPath());
            values.put("remotePath", dMessageInfo.getRemotePath());
            // These booleans are put as Boolean values, which Android stores as 1 or 0, so the
            // readers' == 1 checks still work; isComeMessage and isRead are converted to 1 or 0 by
            // hand instead.
            values.put("isPlayMedia", dMessageInfo.isPlayMedia());
            values.put("isDownloading", dMessageInfo.isDownloading());
            values.put("isDownloadFail", dMessageInfo.isDownloadFail());
            values.put("messageId", dMessageInfo.getMessageId());
            values.put("groupMessageId", dMessageInfo.getGroupMessageId());
            values.put("isRead", dMessageInfo.isRead() ? 1 : 0);
            values.put("uniqueMark", dMessageInfo.getUniqueMark());
            values.put("width", dMessageInfo.getWidth());
            values.put("height", dMessageInfo.getHeight());
            values.put("haveReadStatus", dMessageInfo.getHaveReadStatus());
            // The row id returned by insert is not checked, so true here means only that no
            // exception was thrown.
            db.insert("GroupMessageInfo", null, values);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mOpenHelper.closeDb(db);
        }
        return false;
    }

    /**
     * Inserts a batch of messages one row at a time on a single open handle; a null or empty list
     * returns false without opening the database.
     */
    public boolean saveMessages(List<MessageInfo> infos) {
        if (infos == null || infos.size() == 0) {
            return false;
        }
        SQLiteDatabase db = mOpenHelper.openDb();
        try {
            //用同一个ContentValues数据
            ContentValues values = new ContentValues();
            //开始循环添加消息数据
            for (MessageInfo dMessageInfo : infos) {
                // Each put overwrites the same key from the previous message, and every column is
                // written for each message, so no value leaks from one row into the next.
                values.put("messageSessionType", dMessageInfo.getMessageSessionType());
                values.put("messageSessionName", dMessageInfo.getMessageSessionName());
                values.put("messageSessionId", dMessageInfo.getMessageSessionId());
                values.put("messageSessionTime", dMessageInfo.getMessageSessionTime());
                values.put("messageContentType", dMessageInfo.getMessageContentType());
                values.put("fromName", dMessageInfo.getFromName());
                values.put("fromUid", dMessageInfo.getFromUid());
                values.put("toName", dMessageInfo.getToName());
                values.put("toUid", dMessageInfo.getToUid());
                values.put("isComeMessage", dMessageInfo.isComeMessage() ? 1 : 0);
                // Unlike the single-row save, there is no content override here; the stored
                // content is always getContent.
                values.put("content", dMessageInfo.getContent());
                values.put("localPath", dMessageInfo.getLocalPath());
                values.put("remotePath", dMessageInfo.getRemotePath());
                values.put("isPlayMedia", dMessageInfo.isPlayMedia());
                values.put("isDownloading", dMessageInfo.isDownloading());
                values.put("isDownloadFail", dMessageInfo.isDownloadFail());
                values.put("messageId", dMessageInfo.getMessageId());
                values.put("groupMessageId", dMessageInfo.getGroupMessageId());
                values.put("isRead", dMessageInfo.isRead() ? 1 : 0);
                values.put("uniqueMark", dMessageInfo.getUniqueMark());

                values.put("width", dMessageInfo.getWidth());
                values.put("height", dMessageInfo.getHeight());
                values.put("haveReadStatus", dMessageInfo.getHaveReadStatus());
                db.insert("GroupMessageInfo", null, values);
            }

            // An exception partway through stops the loop and returns false, but rows inserted
            // before it remain, since no transaction wraps the loop.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mOpenHelper.closeDb(db);
        }
        return false;
    }


    /**
     * Sets the message ids on rows that were saved locally, clears isDownloading, and matches rows
     * only by messageSessionTime, so that time serves as the handle for a pending message.
     */
    public void updateMessageIds(long messageSessionTime, int messageId, int groupMessageId) {
        SQLiteDatabase db = mOpenHelper.openDb();
        try {
            String sql = "update GroupMessageInfo set messageId  = %d  , isDownloading =0 , groupMessageId = %d where messageSessionTime='%s'";
            // Locale.US keeps the formatted ids as ASCII digits; the time is turned into text and
            // quoted, so it is compared against the stored time value as text.
            db.execSQL(String.format(Locale.US, sql, messageId, groupMessageId, messageSessionTime + ""));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mOpenHelper.closeDb(db);
        }
    }

    /**
     * Same update as updateMessageIds but also writes the remote path, which is bound through the
     * ? rather than formatted in.
     */
    public void updateMessageIdsAndRemotePath(long messageSessionTime, int messageId, int groupMessageId, MessageInfo info) {
        SQLiteDatabase db = mOpenHelper.openDb();
        try {
            String sql = "update GroupMessageInfo set messageId  = %d  , isDownloading =0 , groupMessageId = %d , remotePath=? where messageSessionTime='%s'";
            // String.format fills the %d and %s slots and leaves the ? for execSQL to bind with
            // the path; info must not be null or the getter call throws inside the try.
            db.execSQL(String.format(Locale.getDefault(), sql, messageId, groupMessageId, messageSessionTime + ""),
                    new Object[]{String.valueOf(info.getRemotePath())});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mOpenHelper.closeDb(db);
        }
    }

    /**
     * Flags every row with the given messageSessionTime as failed and no longer downloading, so
     * the two flags never both read as active for that row after this call.
     */
    public void markDownloadFailed(long messageSessionTime) {
        SQLiteDatabase db = mOpenHelper.openDb();
        try {
            String sql = "update GroupMessageInfo set isDownloadFail  = 1  , isDownloading =0  where messageSessionTime='%s'";
            db.execSQL(String.format(Locale.getDefault(), sql, "" + messageSessionTime));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mOpenHelper.closeDb(db);
        }
    }

    /**
     * Failure variant that also records the remote path, bound as the single ? parameter.
     */
    public void markDownloadFailedWithRemotePath(long messageSessionTime, MessageInfo info) {
        SQLiteDatabase db = mOpenHelper.openDb();
        try {
            String sql = "update GroupMessageInfo set isDownloadFail  = 1  , isDownloading =0 , remotePath=? where messageSessionTime='%s'";
            db.execSQL(String.format(Locale.getDefault(), sql, messageSessionTime + ""),
                    new Object[]{String.valueOf(info.getRemotePath())});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mOpenHelper.closeDb(db);
        }
    }

    /**
     * Writes new width and height onto rows that match the given uniqueMark together with the
     * message's own messageId and groupMessageId.
     */
    public void updateImageSize(String uniqueMark, MessageInfo dMessageInfo) {
        SQLiteDatabase db = mOpenHelper.openDb();
        try {
            // Numeric values go through %d and the two text keys through ?, so the argument order
            // below must match: width, height, groupMessageId for the format, then uniqueMark,
            // messageId for the binds.
            String sql = "update GroupMessageInfo set width  = %d   , height = %d   where uniqueMark=? and   messageId  = ? and  groupMessageId = %d ";
            int height = dMessageInfo.getHeight();
            int width = dMessageInfo.getWidth();
            String messageId = dMessageInfo.getMessageId();
            int groupMessageId = dMessageInfo.getGroupMessageId();
            db.execSQL(String.format(Locale.getDefault(), sql, width, height, groupMessageId),
                    new Object[]{uniqueMark + "", String.valueOf(messageId)});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mOpenHelper.closeDb(db);
        }
    }

    /**
     * Counts a conversation's rows for one uniqueMark; count(*) always returns exactly one row, so
     * moveToFirst then reading column 0 is enough.
     */
    public int countMessages(String uniqueMark, String messageSessionId) {
        Cursor cursor = null;
        SQLiteDatabase db = mOpenHelper.openReadDb();
        try {
            String sql = "select count(*) from GroupMessageInfo where uniqueMark =? and messageSessionId=? ";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(uniqueMark), String.valueOf(messageSessionId)});
            cursor.moveToFirst();
            long count = cursor.getLong(0);
            // Narrowed to int; -1 below is the failure value, and it can never be a real count.
            return (int) count;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                mOpenHelper.closeDb(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Pages through a conversation's rows that have a messageId, sorted by groupMessageId
     * descending, and returns a single MessageInfo; rows without messageId are left out.
     */
    public MessageInfo getLastMessage(String uid, String messageSessionId, int limitNum, int offsetNum) {
        SQLiteDatabase db = mOpenHelper.openReadDb();
        Cursor cursor = null;
        try {
            // The messageId is not null filter leaves out rows whose ids were never set by
            // updateMessageIds or updateMessageIdsAndRemotePath.
            String sql = "select * from GroupMessageInfo  where uniqueMark =? and messageSessionId = ? and messageId is not null    order by groupMessageId desc LIMIT  %d   offset  %d  ";
            String formatSql = String.format(Locale.getDefault(), sql, limitNum, offsetNum);
            cursor = db.rawQuery(formatSql, new String[]{String.valueOf(uid), String.valueOf(messageSessionId)});
            MessageInfo messageInfo = null;
            // Each pass overwrites messageInfo, so the result is the last row of the page; with
            // limitNum 1 that is the row with the highest groupMessageId past the offset.
            while (cursor.moveToNext()) {
                messageInfo = new MessageInfo();
                messageInfo.setMessageSessionType(cursor.getInt(cursor.getColumnIndex("messageSessionType")));
                messageInfo.setMessageSessionName(cursor.getString(cursor.getColumnIndex("messageSessionName")));
                messageInfo.setMessageSessionId(cursor.getString(cursor.getColumnIndex("messageSessionId")));
                String sessionTime = cursor.getString(cursor.getColumnIndex("messageSessionTime"));
                long time = 0;
                if (!TextUtils.isEmpty(sessionTime)) {
                    try {
                        time = Long.parseLong(sessionTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                messageInfo.setMessageSessionTime(time);
                messageInfo.setDownloadFail(cursor.getInt(cursor.getColumnIndex("isDownloadFail")) == 1);
                messageInfo.setDownloading(cursor.getInt(cursor.getColumnIndex("isDownloading")) == 1);
                messageInfo.setLocalPath(cursor.getString(cursor.getColumnIndex("localPath")));
                messageInfo.setRemotePath(cursor.getString(cursor.getColumnIndex("remotePath")));
                messageInfo.setMessageId(cursor.getString(cursor.getColumnIndex("messageId")));
                messageInfo.setGroupMessageId(cursor.getInt(cursor.getColumnIndex("groupMessageId")));
                messageInfo.setWidth(cursor.getInt(cursor.getColumnIndex("width")));
                messageInfo.setHeight(cursor.getInt(cursor.getColumnIndex("height")));
                messageInfo.setHaveReadStatus(cursor.getInt(cursor.getColumnIndex("haveReadStatus")));
                messageInfo.setPlayMedia(cursor.getInt(cursor.getColumnIndex("isPlayMedia")) == 1);
                messageInfo.setMessageContentType(cursor.getInt(cursor.getColumnIndex("messageContentType")));
                messageInfo.setFromName(cursor.getString(cursor.getColumnIndex("fromName")));
                messageInfo.setFromUid(cursor.getString(cursor.getColumnIndex("fromUid")));
                messageInfo.setToName(cursor.getString(cursor.getColumnIndex("toName")));
                messageInfo.setToUid(cursor.getString(cursor.getColumnIndex("toUid")));
                messageInfo.setComeMessage(cursor.getInt(cursor.getColumnIndex("isComeMessage")) == 1);
                messageInfo.setContent(cursor.getString(cursor.getColumnIndex("content")));
                messageInfo.setRead(cursor.getInt(cursor.getColumnIndex("isRead")) == 1);
                messageInfo.setUniqueMark(cursor.getString(cursor.getColumnIndex("uniqueMark")));
                Message.addExtendedDataMap(messageInfo);
            }
            // Null here means no row matched, while the null at the end means the query threw.
            return messageInfo;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                mOpenHelper.closeDb(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Looks up a conversation row by its numeric groupMessageId; if several rows match, the last
     * one the cursor visits is returned.
     */
    public MessageInfo getMessageByGroupId(String uid, String messageSessionId, int groupMessageId) {
        SQLiteDatabase db = mOpenHelper.openReadDb();
        Cursor cursor = null;
        try {
            // The id is formatted inside quotes, so it is compared as text against the stored
            // column value.
            String sql = "select * from GroupMessageInfo  where uniqueMark =? and messageSessionId = ? and groupMessageId = '%d' ";
            String formatSql = String.format(Locale.US, sql, groupMessageId);
            cursor = db.rawQuery(formatSql, new String[]{String.valueOf(uid), String.valueOf(messageSessionId)});
            MessageInfo messageInfo = null;
            // No match leaves messageInfo null, which is returned as is.
            while (cursor.moveToNext()) {
                messageInfo = new MessageInfo();
                messageInfo.setMessageSessionType(cursor.getInt(cursor.getColumnIndex("messageSessionType")));
                messageInfo.setMessageSessionName(cursor.getString(cursor.getColumnIndex("messageSessionName")));
                messageInfo.setMessageSessionId(cursor.getString(cursor.getColumnIndex("messageSessionId")));
                String sessionTime = cursor.getString(cursor.getColumnIndex("messageSessionTime"));
                long time = 0;
                if (!TextUtils.isEmpty(sessionTime)) {
                    try {
                        time = Long.parseLong(sessionTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                messageInfo.setMessageSessionTime(time);
                messageInfo.setDownloadFail(cursor.getInt(cursor.getColumnIndex("isDownloadFail")) == 1);
                messageInfo.setDownloading(cursor.getInt(cursor.getColumnIndex("isDownloading")) == 1);
                messageInfo.setLocalPath(cursor.getString(cursor.getColumnIndex("localPath")));
                messageInfo.setRemotePath(cursor.getString(cursor.getColumnIndex("remotePath")));
                messageInfo.setMessageId(cursor.getString(cursor.getColumnIndex("messageId")));
                messageInfo.setGroupMessageId(cursor.getInt(cursor.getColumnIndex("groupMessageId")));
                messageInfo.setWidth(cursor.getInt(cursor.getColumnIndex("width")));
                messageInfo.setHeight(cursor.getInt(cursor.getColumnIndex("height")));
                messageInfo.setHaveReadStatus(cursor.getInt(cursor.getColumnIndex("haveReadStatus")));
                messageInfo.setPlayMedia(cursor.getInt(cursor.getColumnIndex("isPlayMedia")) == 1);
                messageInfo.setMessageContentType(cursor.getInt(cursor.getColumnIndex("messageContentType")));
                messageInfo.setFromName(cursor.getString(cursor.getColumnIndex("fromName")));
                messageInfo.setFromUid(cursor.getString(cursor.getColumnIndex("fromUid")));
                messageInfo.setToName(cursor.getString(cursor.getColumnIndex("toName")));
                messageInfo.setToUid(cursor.getString(cursor.getColumnIndex("toUid")));
                messageInfo.setComeMessage(cursor.getInt(cursor.getColumnIndex("isComeMessage")) == 1);
                messageInfo.setContent(cursor.getString(cursor.getColumnIndex("content")));
                messageInfo.setRead(cursor.getInt(cursor.getColumnIndex("isRead")) == 1);
                messageInfo.setUniqueMark(cursor.getString(cursor.getColumnIndex("uniqueMark")));
                Message.addExtendedDataMap(messageInfo);
            }
            return messageInfo;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                mOpenHelper.closeDb(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns a conversation's messages whose content type falls in a set chosen by the two flags,
     * sorted by messageSessionTime ascending, so the oldest comes first, the opposite of
     * getMessageInfoList.
     */
    public List<MessageInfo> getMessagesByContentType(String uid, String messageSessionId, boolean isImage, boolean isVideo) {
        Cursor cursor = null;
        SQLiteDatabase db = mOpenHelper.openReadDb();
        // The %s slot takes a whole OR expression, and the parentheses keep it from binding to the
        // earlier AND conditions.
        String sql = "select * from GroupMessageInfo  where uniqueMark =? and messageSessionId = ?    and ( %s ) order by messageSessionTime ";
        try {
            String param = "";
            // Code 29 appears in every branch, so it is included whichever flag is set; image only
            // adds 1, video only adds 2, and both add 1 and 2.
            if ((isImage) && (!isVideo)) {
                param = "messageContentType = 1 or messageContentType = 29";
            } else if ((!isImage) && (isVideo)) {
                param = "messageContentType = 2 or messageContentType = 29";
            } else if ((isImage) && (isVideo)) {
                param = "messageContentType = 1 or messageContentType = 2 or messageContentType = 29";
            }
            // The filter text is built only from the fixed strings above, never from caller input,
            // and the ids still go through the ? binds.
            String formatSql = String.format(Locale.getDefault(), sql, param);
            cursor = db.rawQuery(formatSql, new String[]{String.valueOf(uid), String.valueOf(messageSessionId)});
            List<MessageInfo> messageInfos = new ArrayList<>();
            while (cursor.moveToNext()) {
                MessageInfo messageInfo = new MessageInfo();
                messageInfo.setMessageSessionType(cursor.getInt(cursor.getColumnIndex("messageSessionType")));
                messageInfo.setMessageSessionName(cursor.getString(cursor.getColumnIndex("messageSessionName")));
                messageInfo.setMessageSessionId(cursor.getString(cursor.getColumnIndex("messageSessionId")));
                String sessionTime = cursor.getString(cursor.getColumnIndex("messageSessionTime"));
                long time = 0;
                if (!TextUtils.isEmpty(sessionTime)) {
                    try {
                        time = Long.parseLong(sessionTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                messageInfo.setMessageSessionTime(time);
                messageInfo.setDownloadFail(cursor.getInt(cursor.getColumnIndex("isDownloadFail")) == 1);
                messageInfo.setDownloading(cursor.getInt(cursor.getColumnIndex("isDownloading")) == 1);
                messageInfo.setLocalPath(cursor.getString(cursor.getColumnIndex("localPath")));
                messageInfo.setRemotePath(cursor.getString(cursor.getColumnIndex("remotePath")));
                messageInfo.setMessageId(cursor.getString(cursor.getColumnIndex("messageId")));
                messageInfo.setGroupMessageId(cursor.getInt(cursor.getColumnIndex("groupMessageId")));
                messageInfo.setWidth(cursor.getInt(cursor.getColumnIndex("width")));
                messageInfo.setHeight(cursor.getInt(cursor.getColumnIndex("height")));
                messageInfo.setHaveReadStatus(cursor.getInt(cursor.getColumnIndex("haveReadStatus")));
                messageInfo.setPlayMedia(cursor.getInt(cursor.getColumnIndex("isPlayMedia")) == 1);
                messageInfo.setMessageContentType(cursor.getInt(cursor.getColumnIndex("messageContentType")));
                messageInfo.setFromName(cursor.getString(cursor.getColumnIndex("fromName")));
                messageInfo.setFromUid(cursor.getString(cursor.getColumnIndex("fromUid")));
                messageInfo.setToName(cursor.getString(cursor.getColumnIndex("toName")));
                messageInfo.setToUid(cursor.getString(cursor.getColumnIndex("toUid")));
                messageInfo.setComeMessage(cursor.getInt(cursor.getColumnIndex("isComeMessage")) == 1);
                messageInfo.setContent(cursor.getString(cursor.getColumnIndex("content")));
                messageInfo.setRead(cursor.getInt(cursor.getColumnIndex("isRead")) == 1);
                messageInfo.setUniqueMark(cursor.getString(cursor.getColumnIndex("uniqueMark")));
                Message.addExtendedDataMap(messageInfo);
                messageInfos.add(messageInfo);
            }
            // An empty list means no rows of the chosen types exist in this conversation.
            return messageInfos;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                mOpenHelper.closeDb(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns a conversation's messages whose messageSessionTime is greater than the given time;
     * there is no ORDER BY, so rows come back in whatever order SQLite scans them.
     */
    public List<MessageInfo> getMessagesAfterTime(String uid, String messageSessionId, long time) {
        SQLiteDatabase db = mOpenHelper.openReadDb();
        Cursor cursor = null;
        try {
            String sql = "select * from GroupMessageInfo  where uniqueMark =? and messageSessionId = ?    and messageSessionTime > '%s' ";
            // %s turns the long into plain decimal text, for example 500 becomes '500', and that
            // value is quoted in the SQL.
            String formatSql = String.format(Locale.getDefault(), sql, time);
            cursor = db.rawQuery(formatSql, new String[]{String.valueOf(uid), String.valueOf(messageSessionId)});
            List<MessageInfo> messageInfos = new ArrayList<>();
            while (cursor.moveToNext()) {
                MessageInfo messageInfo = new MessageInfo();
                messageInfo.setMessageSessionType(cursor.getInt(cursor.getColumnIndex("messageSessionType")));
                messageInfo.setMessageSessionName(cursor.getString(cursor.getColumnIndex("messageSessionName")));
                messageInfo.setMessageSessionId(cursor.getString(cursor.getColumnIndex("messageSessionId")));
                String sessionTime = cursor.getString(cursor.getColumnIndex("messageSessionTime"));
                // Named times because time is already the method's parameter.
                long times = 0;
                if (!TextUtils.isEmpty(sessionTime)) {
                    try {
                        times = Long.parseLong(sessionTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                messageInfo.setMessageSessionTime(times);
                messageInfo.setDownloadFail(cursor.getInt(cursor.getColumnIndex("isDownloadFail")) == 1);
                messageInfo.setDownloading(cursor.getInt(cursor.getColumnIndex("isDownloading")) == 1);
                messageInfo.setLocalPath(cursor.getString(cursor.getColumnIndex("localPath")));
                messageInfo.setRemotePath(cursor.getString(cursor.getColumnIndex("remotePath")));
                messageInfo.setMessageId(cursor.getString(cursor.getColumnIndex("messageId")));
                messageInfo.setGroupMessageId(cursor.getInt(cursor.getColumnIndex("groupMessageId")));
                messageInfo.setWidth(cursor.getInt(cursor.getColumnIndex("width")));
                messageInfo.setHeight(cursor.getInt(cursor.getColumnIndex("height")));
                messageInfo.setHaveReadStatus(cursor.getInt(cursor.getColumnIndex("haveReadStatus")));
                messageInfo.setPlayMedia(cursor.getInt(cursor.getColumnIndex("isPlayMedia")) == 1);
                messageInfo.setMessageContentType(cursor.getInt(cursor.getColumnIndex("messageContentType")));
                messageInfo.setFromName(cursor.getString(cursor.getColumnIndex("fromName")));
                messageInfo.setFromUid(cursor.getString(cursor.getColumnIndex("fromUid")));
                messageInfo.setToName(cursor.getString(cursor.getColumnIndex("toName")));
                messageInfo.setToUid(cursor.getString(cursor.getColumnIndex("toUid")));
                messageInfo.setComeMessage(cursor.getInt(cursor.getColumnIndex("isComeMessage")) == 1);
                messageInfo.setContent(cursor.getString(cursor.getColumnIndex("content")));
                messageInfo.setRead(cursor.getInt(cursor.getColumnIndex("isRead")) == 1);
                messageInfo.setUniqueMark(cursor.getString(cursor.getColumnIndex("uniqueMark")));
                Message.addExtendedDataMap(messageInfo);
                messageInfos.add(messageInfo);
            }
            // Empty when nothing is newer than the given time.
            return messageInfos;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                mOpenHelper.closeDb(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the schema-upgrade statement that adds height; running it a second time on the same
     * table fails, because SQLite rejects a duplicate column.
     */
    public static String getAddHeightSql() {
        String sql = "ALTER TABLE GroupMessageInfo ADD COLUMN height int";
        return sql;
    }

    /**
     * Upgrade statement for the width column that updateImageSize writes; like the others, it is
     * run by the caller and only once per database.
     */
    public static String getAddWidthSql() {
        String sql = "ALTER TABLE GroupMessageInfo ADD COLUMN width int";
        return sql;
    }

    /**
     * Upgrade statement for haveReadStatus, which every reader reads with getInt and every writer
     * stores, so it must exist before those methods run on an older table.
     */
    public static String getAddHaveReadStatusSql() {
        String sql = "ALTER TABLE GroupMessageInfo ADD COLUMN haveReadStatus int";
        return sql;
    }
}
