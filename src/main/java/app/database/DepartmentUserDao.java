/*
 * Stores department users in the AlarmContactTB table and looks them up or removes them by
 * uniqueMark. saveUser flattens a DepartmentUser and its Department into one row, and
 * getUserByMark rebuilds both objects from that row, so the two methods must agree with the column
 * names in createTableSql. Each call opens and closes its own database handle through the shared
 * SipDatabaseHelper. Exceptions are printed and reported as null or false.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calritra.workspace.bean.Department;
import com.calritra.workspace.bean.DepartmentUser;

import java.util.Locale;

public class DepartmentUserDao {

    public static DepartmentUserDao instance;

    public DepartmentUserDao(SipDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public static DepartmentUserDao getInstance(SipDatabaseHelper dbHelper) {
        if (instance == null) {
            instance = new DepartmentUserDao(dbHelper);
        }
        return instance;
    }

    public SipDatabaseHelper dbHelper;

    /**
     * If several rows share a mark, only the first is used, and no match returns null. The rebuilt
     * Department holds only its id and name.
     */
    public DepartmentUser getUserByMark(String uniqueMark) {
        SQLiteDatabase db = dbHelper.openReadDb();
        Cursor cursor = null;
        DepartmentUser user = null;
        try {
            // String.valueOf turns a null mark into the text "null", so the query still runs with
            // a bound string.
            cursor = db.rawQuery(String.format(Locale.getDefault(), "select * from AlarmContactTB where uniqueMark= ? "),
                    new String[]{String.valueOf(uniqueMark)});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                user = new DepartmentUser();
                // DepartmentUser相关信息
                int userType = cursor.getInt(cursor.getColumnIndex("userType"));
                int createTime = cursor.getInt(cursor.getColumnIndex("createTime"));
                int sccid = cursor.getInt(cursor.getColumnIndex("sccid"));
                int grade = cursor.getInt(cursor.getColumnIndex("grade"));
                int updateTime = cursor.getInt(cursor.getColumnIndex("updateTime"));
                String displayName = cursor.getString(cursor.getColumnIndex("displayName"));
                String alias = cursor.getString(cursor.getColumnIndex("alias"));
                //Department 相关信息
                String departmentName = cursor.getString(cursor.getColumnIndex("departmentName"));
                int departmentId = cursor.getInt(cursor.getColumnIndex("departmentId"));

                user.setUserType(userType);
                user.setCreateTime(createTime);
                user.setSccid(sccid);
                user.setGrade(grade);
                user.setUpdateTime(updateTime);
                user.setDisplayName(displayName);
                user.setAlias(alias);
                // The mark comes from the argument, which equals the stored value because it was
                // the match condition.
                user.setUniqueMark(uniqueMark);
                Department department = new Department();
                department.setDepartmentName(departmentName);
                department.setDepartmentId(departmentId);
                user.setDepartment(department);
            }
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
        return user;
    }

    /**
     * Inserts a new row each time, so saving a user again adds a duplicate instead of updating.
     * Without a department, the two department columns are left out and stay NULL, and
     * getUserByMark then reads back a null department name.
     */
    public boolean saveUser(DepartmentUser user) {
        if (user == null) {
            return false;
        }
        SQLiteDatabase db = dbHelper.openDb();
        ContentValues values = new ContentValues();
        try {
            values.put("userType", user.getUserType());
            values.put("createTime", user.getCreateTime());
            values.put("sccid", user.getSccid());
            values.put("grade", user.getGrade());
            values.put("updateTime", user.getUpdateTime());
            values.put("displayName", user.getDisplayName());
            values.put("alias", user.getAlias());
            values.put("uniqueMark", user.getUniqueMark());
            if (user.getDepartment() != null) {
                values.put("departmentId", user.getDepartment().getDepartmentId());
                values.put("departmentName", user.getDepartment().getDepartmentName());
            }
            db.insert("AlarmContactTB", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            dbHelper.closeDb(db);
        }
        return true;
    }

    /**
     * Removes every row with the mark, not just the first; true means no exception was thrown,
     * even if nothing matched.
     */
    public boolean deleteUser(String uniqueMark) {
        SQLiteDatabase db = dbHelper.openReadDb();
        try {
            // execSQL with bind arguments keeps the mark out of the SQL text.
            db.execSQL(String.format(Locale.getDefault(), "delete from AlarmContactTB where uniqueMark = ? "),
                    new Object[]{String.valueOf(uniqueMark)});
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            dbHelper.closeDb(db);
        }
        return true;
    }

    /**
     * Column names are unprefixed and match the keys used in saveUser and getUserByMark.
     */
    public static String createTableSql() {
        return "create table if not exists AlarmContactTB(Id integer primary key autoincrement,grade int,updateTime int,userType int,sccid int,createTime int,departmentId int,departmentName varchar,alias varchar,uniqueMark varchar,displayName varchar)";
    }

}
