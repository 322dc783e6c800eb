/*
 * Caches the department list in DepartmentTB: saveDepartments appends rows, getAllDepartments and
 * getDepartment read them back, and deleteAllDepartments empties the table. A successful batch
 * save dispatches event 46 with the saved list through ActivityStack, and a delete dispatches it
 * with null, so listeners hear of both changes. Each method opens and closes its own database
 * handle through the shared SipDatabaseHelper and turns exceptions into null or false.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calritra.workspace.bean.Department;

import app.mvp.ActivityStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DepartmentDao {

    public static DepartmentDao instance;

    public DepartmentDao(SipDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public static DepartmentDao getInstance(SipDatabaseHelper dbHelper) {
        if (instance == null) {
            instance = new DepartmentDao(dbHelper);
        }
        return instance;
    }

    public SipDatabaseHelper dbHelper;

    /**
     * Builds a new Department for every row in query order; an empty table gives an empty list,
     * and null means an exception was caught.
     */
    public List<Department> getAllDepartments() {
        SQLiteDatabase db = dbHelper.openReadDb();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(String.format(Locale.getDefault(), "select * from DepartmentTB   "), null);
            List<Department> departmentList = new ArrayList<>();
            while (cursor.moveToNext()) {
                Department department = new Department();
                // All numeric fields, the two times included, are read with getInt, so they are
                // held as 32-bit values.
                int departmentId = cursor.getInt(cursor.getColumnIndex("departmentId"));
                int createTime = cursor.getInt(cursor.getColumnIndex("createTime"));
                int fatherId = cursor.getInt(cursor.getColumnIndex("fatherId"));
                int grade = cursor.getInt(cursor.getColumnIndex("grade"));
                int updateTime = cursor.getInt(cursor.getColumnIndex("updateTime"));
                String departmentName = cursor.getString(cursor.getColumnIndex("departmentName"));
                department.setDepartmentId(departmentId);
                department.setCreateTime(createTime);
                department.setFatherId(fatherId);
                department.setGrade(grade);
                department.setUpdateTime(updateTime);
                department.setDepartmentName(departmentName);
                departmentList.add(department);
            }
            return departmentList;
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
     * Returns false without touching the database for a null or empty list. Rows are appended, so
     * saving the same list twice stores each department twice unless deleteAllDepartments runs in
     * between.
     */
    public boolean saveDepartments(List<Department> departments) {
        if (departments == null || departments.size() == 0) {
            return false;
        }
        SQLiteDatabase db = dbHelper.openReadDb();
        // One ContentValues is reused across the loop; each pass overwrites all six keys, so no
        // value carries over from the previous department.
        ContentValues values = new ContentValues();
        try {
            for (Department department : departments) {
                values.put("departmentId", department.getDepartmentId());
                values.put("createTime", department.getCreateTime());
                values.put("fatherId", department.getFatherId());
                values.put("grade", department.getGrade());
                values.put("updateTime", department.getUpdateTime());
                values.put("departmentName", department.getDepartmentName());
                db.insert("DepartmentTB", null, values);
            }
            // Dispatched only after every insert ran without an exception; a failure part-way
            // returns false with the earlier rows already inserted and no event sent.
            ActivityStack.getInstance().dispatchEvent(46, departments);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            dbHelper.closeDb(db);
        }
        return true;
    }

    /**
     * Returns the first row with the given departmentId, or null when none matches or an exception
     * is caught; the id is taken from the argument, not read from the cursor.
     */
    public Department getDepartment(int departmentId) {
        SQLiteDatabase db = dbHelper.openReadDb();
        Cursor cursor = null;
        Department department = null;
        try {
            // Locale.US makes %d write ASCII digits whatever the device locale, so the number in
            // the SQL text stays parseable.
            cursor = db.rawQuery(String.format(Locale.US, "select * from DepartmentTB where departmentId= %d ",
                    departmentId), null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                department = new Department();
                int createTime = cursor.getInt(cursor.getColumnIndex("createTime"));
                int fatherId = cursor.getInt(cursor.getColumnIndex("fatherId"));
                int grade = cursor.getInt(cursor.getColumnIndex("grade"));
                int updateTime = cursor.getInt(cursor.getColumnIndex("updateTime"));
                String departmentName = cursor.getString(cursor.getColumnIndex("departmentName"));
                department.setDepartmentId(departmentId);
                department.setCreateTime(createTime);
                department.setFatherId(fatherId);
                department.setGrade(grade);
                department.setUpdateTime(updateTime);
                department.setDepartmentName(departmentName);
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
        return department;
    }

    /**
     * Clears every department row and, only on success, dispatches event 46 with null.
     */
    public boolean deleteAllDepartments() {
        SQLiteDatabase db = dbHelper.openDb();
        try {
            db.execSQL(String.format(Locale.getDefault(), "delete from DepartmentTB "));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            dbHelper.closeDb(db);
        }
        ActivityStack.getInstance().dispatchEvent(46, null);
        return true;
    }

}
