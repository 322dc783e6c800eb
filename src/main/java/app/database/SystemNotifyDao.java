/*
 * Follows the same open, write or read, close pattern as the other notification DAOs, without
 * dispatching events. insert copies the SystemNotifyInfo fields and the given account mark into a
 * new row. query selects one account's rows and rebuilds a SystemNotifyInfo for each. Nothing in
 * this class updates or deletes rows.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calritra.workspace.bean.declaration.SystemNotifyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * System (work order) notifications in SystemNotifyDB, one row per save, read back by the
 * account's uniqueMark.
 */
public class SystemNotifyDao {

    /**
     * Shared instance, created by the first getInstance call.
     */
    public static SystemNotifyDao instance;

    public SipDatabaseHelper dbHelper;

    public SystemNotifyDao(SipDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * Not synchronized; later calls keep the first instance and ignore the helper they pass.
     */
    public static SystemNotifyDao getInstance(SipDatabaseHelper dbHelper) {
        if (instance == null) {
            instance = new SystemNotifyDao(dbHelper);
        }
        return instance;
    }

    /**
     * Every data column is text, including grade and workflowtime, so values come back as the same
     * strings that were stored. Id autoincrements, so repeated saves of one notification become
     * separate rows.
     */
    public static String createTableSql() {
        return "create table if not exists SystemNotifyDB(Id integer primary key autoincrement,appid varchar,templateType varchar,"
                + "templateTypeString varchar,templatename varchar,workflowtime varchar,grade varchar,textinfo varchar,"
                + "workflowProcessString varchar,uniqueMark varchar)";
    }

    /**
     * The account mark comes from the caller and decides which query call finds the row. Returns
     * false only when a database call throws.
     */
    public boolean insert(SystemNotifyInfo notify, String uniqueMark) {
        SQLiteDatabase db = dbHelper.openDb();
        ContentValues values = new ContentValues();
        try {
            values.put("appid", notify.getAppid());
            values.put("templateType", notify.getTemplateType());
            values.put("templateTypeString", notify.getTemplateTypeString());
            values.put("templatename", notify.getTemplatename());
            values.put("workflowtime", notify.getWorkflowtime());
            values.put("grade", notify.getGrade());
            values.put("textinfo", notify.getTextinfo());
            values.put("workflowProcessString", notify.getWorkflowProcessString());
            values.put("uniqueMark", uniqueMark);
            db.insert("SystemNotifyDB", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            dbHelper.closeDb(db);
        }
        return true;
    }

    /** The account's rows in table order; null when the query throws. */
    public List<SystemNotifyInfo> query(String uniqueMark) {
        SQLiteDatabase db = dbHelper.openReadDb();
        Cursor cursor = null;
        List<SystemNotifyInfo> data = new ArrayList<>();
        try {
            // The column names read below have to match those declared in createTableSql.
            cursor = db.rawQuery("select * from SystemNotifyDB where uniqueMark = ?", new String[]{String.valueOf(uniqueMark)});
            while (cursor.moveToNext()) {
                SystemNotifyInfo info = new SystemNotifyInfo();
                info.setAppid(cursor.getString(cursor.getColumnIndex("appid")));
                info.setTemplateType(cursor.getString(cursor.getColumnIndex("templateType")));
                info.setTemplateTypeString(cursor.getString(cursor.getColumnIndex("templateTypeString")));
                info.setTemplatename(cursor.getString(cursor.getColumnIndex("templatename")));
                info.setWorkflowtime(cursor.getString(cursor.getColumnIndex("workflowtime")));
                info.setGrade(cursor.getString(cursor.getColumnIndex("grade")));
                info.setTextinfo(cursor.getString(cursor.getColumnIndex("textinfo")));
                info.setWorkflowProcessString(cursor.getString(cursor.getColumnIndex("workflowProcessString")));
                info.setUniqueMark(cursor.getString(cursor.getColumnIndex("uniqueMark")));
                data.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any error the partial list is dropped and null is returned; the finally block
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
