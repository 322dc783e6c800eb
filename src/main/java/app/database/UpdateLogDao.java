package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calritra.workspace.bean.UpdateLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Log files still to upload, in UpdateLogTB (created in step 5 of SipDatabaseHelper). A row is
 * keyed by the file path.
 */
public class UpdateLogDao {

    public static UpdateLogDao instance;

    public SipDatabaseHelper dbHelper;

    public UpdateLogDao(SipDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public static UpdateLogDao getInstance(SipDatabaseHelper dbHelper) {
        if (instance == null) {
            instance = new UpdateLogDao(dbHelper);
        }
        return instance;
    }

    public boolean insert(UpdateLog log) {
        SQLiteDatabase db = dbHelper.openDb();
        ContentValues values = new ContentValues();
        try {
            values.put("filename", log.getFileName());
            values.put("filepath", log.getPath());
            if (db.insert("UpdateLogTB", null, values) == -1) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            dbHelper.closeDb(db);
        }
        return true;
    }

    public boolean remove(UpdateLog log) {
        SQLiteDatabase db = dbHelper.openDb();
        try {
            db.delete("UpdateLogTB", "filepath = ?", new String[]{String.valueOf(log.getPath())});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            dbHelper.closeDb(db);
        }
        return true;
    }

    /** All rows in table order; null when the query throws. */
    public List<UpdateLog> queryAll() {
        SQLiteDatabase db = dbHelper.openReadDb();
        Cursor cursor = null;
        List<UpdateLog> data = new ArrayList<>();
        try {
            cursor = db.rawQuery("select * from UpdateLogTB", null);
            while (cursor.moveToNext()) {
                data.add(new UpdateLog(cursor.getString(cursor.getColumnIndex("filename")),
                        cursor.getString(cursor.getColumnIndex("filepath"))));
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
