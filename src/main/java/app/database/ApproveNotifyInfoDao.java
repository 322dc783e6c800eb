/*
 * Persists approval notification records to ApproveNotifyInfoDB and reads them back filtered by
 * uniqueMark. saveApproveNotify copies five fields of an ApproveNotifyInfoJson into a new row, and
 * getApproveNotifies rebuilds objects with the same five fields for one mark. Both open the
 * database through the shared SipDatabaseHelper and close it in finally. Exceptions are printed
 * and reported as false or null.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calritra.workspace.bean.ApproveNotifyInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ApproveNotifyInfoDao {

    public static ApproveNotifyInfoDao instance;

    public ApproveNotifyInfoDao(SipDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public static ApproveNotifyInfoDao getInstance(SipDatabaseHelper dbHelper) {
        if (instance == null) {
            instance = new ApproveNotifyInfoDao(dbHelper);
        }
        return instance;
    }

    public SipDatabaseHelper dbHelper;

    /**
     * The mark written to the row comes from the object's own getUniqueMark. Every call inserts a
     * new row with no check for an existing workid. A null object throws inside the try, so the
     * method returns false.
     */
    public boolean saveApproveNotify(ApproveNotifyInfo.ApproveNotifyInfoJson approveNotifyInfo, String uniqueMark) {
        SQLiteDatabase db = dbHelper.openDb();
        ContentValues values = new ContentValues();
        try {

            values.put("workid", approveNotifyInfo.getWorkid());
            values.put("approveContent", approveNotifyInfo.getApproveContent());
            values.put("ApproveProcessString", approveNotifyInfo.getApproveProcessString());
            values.put("uniqueMark", approveNotifyInfo.getUniqueMark());
            values.put("workflowtime", approveNotifyInfo.getWorkflowtime());
            db.insert("ApproveNotifyInfoDB", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            dbHelper.closeDb(db);
        }
        return true;
    }

    /**
     * Returns an empty list when no row matches currentVisitor and null only when an exception is
     * caught; rows come back in query order.
     */
    public List<ApproveNotifyInfo.ApproveNotifyInfoJson> getApproveNotifies(String currentVisitor) {
        SQLiteDatabase db = dbHelper.openReadDb();
        Cursor cursor = null;
        List<ApproveNotifyInfo.ApproveNotifyInfoJson> data = null;
        try {
            data = new ArrayList<>();
            // String.valueOf turns a null visitor into the text "null", so the bound argument is
            // always a string.
            cursor = db.rawQuery(String.format(Locale.getDefault(), "select * from ApproveNotifyInfoDB where  uniqueMark =?  "),
                    new String[]{String.valueOf(currentVisitor)});

            while (cursor.moveToNext()) {
                ApproveNotifyInfo.ApproveNotifyInfoJson approveNotifyInfo = new ApproveNotifyInfo.ApproveNotifyInfoJson();

                // Column indexes are looked up by name on each row, so the column order of the
                // table does not matter here.
                int workid = cursor.getColumnIndex("workid");
                approveNotifyInfo.setWorkid(cursor.getString(workid));
                int approvecontent = cursor.getColumnIndex("approveContent");
                approveNotifyInfo.setApproveContent(cursor.getString(approvecontent));
                int approveprocessstring = cursor.getColumnIndex("ApproveProcessString");
                approveNotifyInfo.setApproveProcessString(cursor.getString(approveprocessstring));
                int uniqueMark = cursor.getColumnIndex("uniqueMark");
                approveNotifyInfo.setUniqueMark(cursor.getString(uniqueMark));
                int workflowtime = cursor.getColumnIndex("workflowtime");
                approveNotifyInfo.setWorkflowtime(cursor.getString(workflowtime));
                data.add(approveNotifyInfo);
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

    public static String createTableSql() {
        // Id is the only column that is not text; workflowtime is kept as varchar and passed
        // through as a string.
        return "create table if not exists ApproveNotifyInfoDB(Id integer primary key autoincrement,workid varchar,approveContent varchar,ApproveProcessString varchar,workflowtime varchar,uniqueMark varchar)";
    }


}
