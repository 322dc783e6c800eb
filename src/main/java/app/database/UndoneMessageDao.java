package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calritra.workspace.bean.UndoneMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages whose send or file transfer has not finished, in UndoneMessageTB (created in step 2 of
 * SipDatabaseHelper). A row is keyed by the message's local session time.
 */
public class UndoneMessageDao {

    public static UndoneMessageDao instance;

    public SipDatabaseHelper dbHelper;

    public UndoneMessageDao(SipDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public static UndoneMessageDao getInstance(SipDatabaseHelper dbHelper) {
        if (instance == null) {
            instance = new UndoneMessageDao(dbHelper);
        }
        return instance;
    }

    public boolean insert(UndoneMessage message) {
        SQLiteDatabase db = dbHelper.openDb();
        ContentValues values = new ContentValues();
        try {
            values.put("messageSessionId", message.getMessageSessionId());
            values.put("messageSessionTime", message.getMessageSessionTime());
            values.put("isComeMessage", message.isComeMessage() ? 1 : 0);
            values.put("messageId", message.getMessageId());
            values.put("localPath", message.getLocalPath());
            db.insert("UndoneMessageTB", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            dbHelper.closeDb(db);
        }
        return true;
    }

    public boolean remove(UndoneMessage message) {
        SQLiteDatabase db = dbHelper.openDb();
        try {
            db.delete("UndoneMessageTB", "messageSessionTime = ?", new String[]{String.valueOf(message.getMessageSessionTime())});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            dbHelper.closeDb(db);
        }
        return true;
    }

    /** All rows in table order; null when the query throws. */
    public List<UndoneMessage> queryAll() {
        SQLiteDatabase db = dbHelper.openReadDb();
        Cursor cursor = null;
        List<UndoneMessage> data = new ArrayList<>();
        try {
            cursor = db.rawQuery("select * from UndoneMessageTB", null);
            while (cursor.moveToNext()) {
                UndoneMessage message = new UndoneMessage();
                message.setMessageSessionId(cursor.getInt(cursor.getColumnIndex("messageSessionId")));
                message.setMessageSessionTime(cursor.getString(cursor.getColumnIndex("messageSessionTime")));
                message.setComeMessage(cursor.getInt(cursor.getColumnIndex("isComeMessage")) == 1);
                message.setMessageId(cursor.getString(cursor.getColumnIndex("messageId")));
                message.setLocalPath(cursor.getString(cursor.getColumnIndex("localPath")));
                data.add(message);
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
