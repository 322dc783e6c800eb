package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calritra.workspace.bean.TaskNotifyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Task notifications in TaskNotifyDB, one row per save, read back by the account's uniqueMark.
 */
public class TaskNotifyDao {

    public static TaskNotifyDao instance;

    public SipDatabaseHelper dbHelper;

    public TaskNotifyDao(SipDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public static TaskNotifyDao getInstance(SipDatabaseHelper dbHelper) {
        if (instance == null) {
            instance = new TaskNotifyDao(dbHelper);
        }
        return instance;
    }

    public static String createTableSql() {
        return "create table if not exists TaskNotifyDB(Id integer primary key autoincrement,taskId varchar,taskName varchar,"
                + "taskContent varchar,taskGrade varchar,taskType varchar,taskStatus varchar,creater int,executor varchar,"
                + "notifyString varchar,notifyTime varchar,uniqueMark varchar)";
    }

    public boolean insert(TaskNotifyInfo.TaskNotifyInfoJson notify, String uniqueMark) {
        SQLiteDatabase db = dbHelper.openDb();
        ContentValues values = new ContentValues();
        try {
            values.put("taskId", notify.taskId);
            values.put("taskName", notify.taskName);
            values.put("taskContent", notify.taskContent);
            values.put("taskGrade", notify.taskGrade);
            values.put("taskType", notify.taskType);
            values.put("taskStatus", notify.taskStatus);
            values.put("creater", notify.creater);
            values.put("executor", notify.executor);
            values.put("notifyString", notify.notifyString);
            values.put("notifyTime", notify.notifyTime);
            values.put("uniqueMark", uniqueMark);
            db.insert("TaskNotifyDB", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            dbHelper.closeDb(db);
        }
        return true;
    }

    /** The account's rows in table order; null when the query throws. */
    public List<TaskNotifyInfo.TaskNotifyInfoJson> query(String uniqueMark) {
        SQLiteDatabase db = dbHelper.openReadDb();
        Cursor cursor = null;
        List<TaskNotifyInfo.TaskNotifyInfoJson> data = new ArrayList<>();
        try {
            cursor = db.rawQuery("select * from TaskNotifyDB where uniqueMark = ?", new String[]{String.valueOf(uniqueMark)});
            while (cursor.moveToNext()) {
                TaskNotifyInfo.TaskNotifyInfoJson info = new TaskNotifyInfo.TaskNotifyInfoJson();
                info.taskId = cursor.getString(cursor.getColumnIndex("taskId"));
                info.taskName = cursor.getString(cursor.getColumnIndex("taskName"));
                info.taskContent = cursor.getString(cursor.getColumnIndex("taskContent"));
                info.taskGrade = cursor.getString(cursor.getColumnIndex("taskGrade"));
                info.taskType = cursor.getString(cursor.getColumnIndex("taskType"));
                info.taskStatus = cursor.getString(cursor.getColumnIndex("taskStatus"));
                info.creater = cursor.getInt(cursor.getColumnIndex("creater"));
                info.executor = cursor.getString(cursor.getColumnIndex("executor"));
                info.notifyString = cursor.getString(cursor.getColumnIndex("notifyString"));
                info.notifyTime = cursor.getString(cursor.getColumnIndex("notifyTime"));
                info.uniqueMark = cursor.getString(cursor.getColumnIndex("uniqueMark"));
                data.add(info);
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
