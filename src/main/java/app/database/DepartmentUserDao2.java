/*
 * Stores department users in the SQLite table DepartmentUserTB and reads them back as
 * DepartmentUser objects, each holding a nested Department built from the departmentId and
 * departmentName columns. Every method opens a database through the shared helper and does its
 * work. In a finally block it closes any cursor and then hands the database back to the helper's
 * closeDb. The read methods copy the same column set into a new object for each row. saveUsers
 * writes a whole list in one transaction and then broadcasts it through ActivityStack as event 31.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calritra.workspace.bean.Department;
import com.calritra.workspace.bean.DepartmentUser;

import app.mvp.ActivityStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 部门用户存储
 */
public class DepartmentUserDao2 {

    /**
     * Supplies every method with an opened database and takes it back through closeDb when the
     * method ends.
     */
    public SipDatabaseHelper helper;


    public DepartmentUserDao2(SipDatabaseHelper helper) {
        this.helper = helper;
    }

    public static DepartmentUserDao2 instance;

    /**
     * Creates the shared instance on the first call only; later calls ignore their helper argument
     * and return the instance built with the first one.
     */
    public static DepartmentUserDao2 getInstance(SipDatabaseHelper helper) {
        if (instance == null) {
            instance = new DepartmentUserDao2(helper);
        }
        return instance;
    }

    /**
     * 根据sccid获取用户信息
     *
     * @param sccid
     */
    public DepartmentUser getUserBySccid(int sccid) {
        // Returns the user whose sccid matches, or null when no row matches or the query or
        // mapping throws, since contactBean is assigned only after the whole row has been copied.
        SQLiteDatabase db = helper.openReadDb();
        Cursor cursor = null;
        DepartmentUser contactBean = null;
        try {
            // Locale.US makes %d print ASCII digits, so the number stays valid SQL whatever the
            // device locale is.
            cursor = db.rawQuery(String.format(Locale.US, "select * from DepartmentUserTB where sccid= %d ", sccid), null);
            if (cursor.getCount() > 0) {
                // When several rows share the sccid, only the first row the cursor returns is
                // mapped and the rest are ignored.
                cursor.moveToFirst();

                DepartmentUser user = new DepartmentUser();
                Department department = new Department();
                user.setUserType(cursor.getInt(cursor.getColumnIndex("userType")));
                user.setCreateTime(cursor.getInt(cursor.getColumnIndex("createTime")));

                user.setSccid(cursor.getInt(cursor.getColumnIndex("sccid")));
                user.setGrade(cursor.getInt(cursor.getColumnIndex("grade")));
                user.setUpdateTime(cursor.getInt(cursor.getColumnIndex("updateTime")));
                user.setDisplayName(cursor.getString(cursor.getColumnIndex("displayName")));
                user.setAlias(cursor.getString(cursor.getColumnIndex("alias")));

                String departmentName = cursor.getString(cursor.getColumnIndex("departmentName"));
                int departmentId = cursor.getInt(cursor.getColumnIndex("departmentId"));
                department.setDepartmentName(departmentName);
                department.setDepartmentId(departmentId);
                user.setDepartment(department);
                contactBean = user;

            }

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            // Cursor and database are closed separately, each in its own try, so a failure closing
            // the cursor still lets the database be handed back to the helper.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            try {
                helper.closeDb(db);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }
        return contactBean;
    }

    /**
     * 获取所有用户信息
     */
    public List<DepartmentUser> getAllUsers() {
        // Maps every row of the table into a new list; an empty table gives an empty list, while
        // an exception gives null through the final return.
        SQLiteDatabase db = helper.openReadDb();
        Cursor cursor = null;
        try {
            List<DepartmentUser> userList = null;
            cursor = db.rawQuery(String.format(Locale.getDefault(), "select * from DepartmentUserTB   "), null);
            userList = new ArrayList<>();
            while (cursor.moveToNext()) {
                DepartmentUser user = new DepartmentUser();
                Department department = new Department();

                user.setUserType(cursor.getInt(cursor.getColumnIndex("userType")));
                user.setCreateTime(cursor.getInt(cursor.getColumnIndex("createTime")));

                user.setSccid(cursor.getInt(cursor.getColumnIndex("sccid")));
                user.setGrade(cursor.getInt(cursor.getColumnIndex("grade")));
                user.setUpdateTime(cursor.getInt(cursor.getColumnIndex("updateTime")));
                user.setDisplayName(cursor.getString(cursor.getColumnIndex("displayName")));
                user.setAlias(cursor.getString(cursor.getColumnIndex("alias")));

                String departmentName = cursor.getString(cursor.getColumnIndex("departmentName"));
                int departmentId = cursor.getInt(cursor.getColumnIndex("departmentId"));

                department.setDepartmentName(departmentName);
                department.setDepartmentId(departmentId);
                user.setDepartment(department);


                userList.add(user);
            }
            // The finally block still runs after this return, so the cursor and database are
            // closed before the caller receives the list.
            return userList;

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            try {
                helper.closeDb(db);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 保存用户信息
     *
     * @param usersList
     */


    public boolean saveUsers(List<DepartmentUser> usersList) {
        // A null or empty list returns false straight away, without opening the database or
        // sending an event.
        if (usersList == null || usersList.size() == 0) {
            return false;
        }
        SQLiteDatabase db = helper.openReadDb();
        // All inserts share one transaction; they are committed together only if
        // setTransactionSuccessful is reached before endTransaction in the finally block, and
        // otherwise all are rolled back.
        db.beginTransaction();
        try {
            // One ContentValues is reused for every user and is cleared before each user's
            // values are put.
            ContentValues cv = new ContentValues();
            for (DepartmentUser user : usersList) {
                // Clearing matters for users without a department: without it, the departmentId
                // and departmentName left over from the previous user would be written into this
                // user's row.
                cv.clear();
                cv.put("userType", user.getUserType());
                cv.put("createTime", user.getCreateTime());
                cv.put("sccid", user.getSccid());
                cv.put("grade", user.getGrade());
                cv.put("updateTime", user.getUpdateTime());
                cv.put("displayName", user.getDisplayName());
                cv.put("alias", user.getAlias());
                // With no department, both department columns are left out of the insert, so the
                // row gets the table's default values for them.
                if (user.getDepartment() != null) {
                    cv.put("departmentId", user.getDepartment().getDepartmentId());
                    cv.put("departmentName", user.getDepartment().getDepartmentName());
                }
                // Rows are only inserted, never replaced; insert signals a failed row by returning
                // -1 rather than throwing, so such a row does not make the method return false.
                db.insert("DepartmentUserTB", null, cv);
            }
            db.setTransactionSuccessful();

            // Listeners receive event 31 with the same list object the caller passed in, and this
            // happens before endTransaction runs in the finally block.
            ActivityStack.getInstance().dispatchEvent(31, usersList);
        } catch (Exception exception) {
            exception.printStackTrace();
            // Returning here still runs the finally block, where endTransaction rolls back every
            // insert because the transaction was never marked successful.
            return false;
        } finally {
            db.endTransaction();
            helper.closeDb(db);
        }

        return true;

    }

    /**
     * 根据别名获取用户信息
     *
     * @param alias
     */
    public DepartmentUser getUserByAlias(String alias) {
        // Looks up one user by alias with the same mapping as getUserBySccid, giving the first
        // matching row, or null when nothing matches or an exception occurs.
        SQLiteDatabase db = helper.openReadDb();
        Cursor cursor = null;
        DepartmentUser contactBean = null;
        try {
            // The alias is passed as a bound argument for the ? placeholder, so its text is never
            // pasted into the SQL string.
            cursor = db.rawQuery("select * from DepartmentUserTB where alias= ? ", new String[]{alias});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                DepartmentUser user = new DepartmentUser();
                Department department = new Department();

                user.setUserType(cursor.getInt(cursor.getColumnIndex("userType")));
                user.setCreateTime(cursor.getInt(cursor.getColumnIndex("createTime")));

                user.setSccid(cursor.getInt(cursor.getColumnIndex("sccid")));
                user.setGrade(cursor.getInt(cursor.getColumnIndex("grade")));
                user.setUpdateTime(cursor.getInt(cursor.getColumnIndex("updateTime")));
                user.setDisplayName(cursor.getString(cursor.getColumnIndex("displayName")));
                user.setAlias(cursor.getString(cursor.getColumnIndex("alias")));

                String departmentName = cursor.getString(cursor.getColumnIndex("departmentName"));
                int departmentId = cursor.getInt(cursor.getColumnIndex("departmentId"));

                department.setDepartmentName(departmentName);
                department.setDepartmentId(departmentId);
                user.setDepartment(department);

                contactBean = user;
            }
            return contactBean;

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            try {
                helper.closeDb(db);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }
        return null;
    }

    /**
     * 获取所有高等级用户信息
     */
    public List<DepartmentUser> getHighGradeUsers() {
        // Returns every user whose grade is above 1; for example, a row with grade 2 is included
        // and one with grade 1 is not. No match gives an empty list, and an exception gives null.
        SQLiteDatabase db = helper.openReadDb();
        Cursor cursor = null;
        try {
            List<DepartmentUser> contactArray = new ArrayList<>();
            cursor = db.rawQuery(String.format(Locale.getDefault(), "select * from DepartmentUserTB where grade > 1 "), null);
            while (cursor.moveToNext()) {
                DepartmentUser user = new DepartmentUser();
                Department department = new Department();

                user.setUserType(cursor.getInt(cursor.getColumnIndex("userType")));
                int departmentId = cursor.getInt(cursor.getColumnIndex("departmentId"));
                user.setCreateTime(cursor.getInt(cursor.getColumnIndex("createTime")));

                user.setSccid(cursor.getInt(cursor.getColumnIndex("sccid")));
                user.setGrade(cursor.getInt(cursor.getColumnIndex("grade")));
                user.setUpdateTime(cursor.getInt(cursor.getColumnIndex("updateTime")));
                user.setDisplayName(cursor.getString(cursor.getColumnIndex("displayName")));
                user.setAlias(cursor.getString(cursor.getColumnIndex("alias")));

                department.setDepartmentName(cursor.getString(cursor.getColumnIndex("departmentName")));
                department.setDepartmentId(departmentId);
                user.setDepartment(department);

                contactArray.add(user);
            }
            return contactArray;
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            try {
                helper.closeDb(db);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }


    /**
     * 根据部门号获取用户列表
     *
     * @param departmentId
     */
    public List<DepartmentUser> getUsersByDepartment(int departmentId) {
        // Lists the users of one department, giving an empty list when the department has no rows
        // and null on an exception.
        SQLiteDatabase db = helper.openReadDb();
        Cursor cursor = null;
        try {
            List<DepartmentUser> userList = new ArrayList<>();
            // Locale.US keeps the department number as ASCII digits inside the SQL text.
            cursor = db.rawQuery(String.format(Locale.US, "select * from DepartmentUserTB where departmentId= %d ", departmentId), null);
            while (cursor.moveToNext()) {
                DepartmentUser user = new DepartmentUser();
                Department department = new Department();

                user.setUserType(cursor.getInt(cursor.getColumnIndex("userType")));
                user.setCreateTime(cursor.getInt(cursor.getColumnIndex("createTime")));

                user.setSccid(cursor.getInt(cursor.getColumnIndex("sccid")));
                user.setGrade(cursor.getInt(cursor.getColumnIndex("grade")));
                user.setUpdateTime(cursor.getInt(cursor.getColumnIndex("updateTime")));
                user.setDisplayName(cursor.getString(cursor.getColumnIndex("displayName")));
                user.setAlias(cursor.getString(cursor.getColumnIndex("alias")));

                department.setDepartmentName(cursor.getString(cursor.getColumnIndex("departmentName")));
                // The id comes from the parameter instead of the column; every row the query
                // returns has a departmentId equal to it.
                department.setDepartmentId(departmentId);
                user.setDepartment(department);

                userList.add(user);
            }
            return userList;

        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            try {
                helper.closeDb(db);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }
        return null;
    }


    /**
     * 清空用户
     */
    public boolean clearUsers() {

        // Deletes every row of the table and returns false only if the delete throws; unlike
        // saveUsers, it sends no event.
        SQLiteDatabase db = helper.openReadDb();

        try {
            String format = String.format(Locale.getDefault(), "delete from DepartmentUserTB ");
            db.execSQL(format);
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        } finally {
            helper.closeDb(db);
        }
        return true;
    }

}
