/*
 * Reads and writes rows of the IntercomGroupMemberTB SQLite table and maps each row to an
 * IntercomGroupMember that holds an IntercomGroup built from the row's groupId and groupName
 * columns. Each method that reaches the database opens its own handle through the shared
 * SipDatabaseHelper and passes it to closeDb in a finally block, so callers need nothing beyond
 * getInstance. Exceptions thrown inside a query or write body are printed, not rethrown. After
 * such an exception, lookups return null, the count returns 0 and writes return false. Group data
 * is flattened into every member row, so a group's name is stored once per member.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calritra.workspace.bean.IntercomGroup;
import com.calritra.workspace.bean.IntercomGroupMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Data access object for group members. It keeps no row data between calls; the only state is the
 * helper and the static instance.
 */
public class IntercomGroupMemberDao {

    /**
     * Set by the first getInstance call and then returned by every later call.
     */
    public static IntercomGroupMemberDao instance;
    /**
     * Source of every SQLiteDatabase handle used here; each handle is given back through closeDb.
     */
    public SipDatabaseHelper dbManager;

    public IntercomGroupMemberDao(SipDatabaseHelper dbManager) {
        this.dbManager = dbManager;
    }

    /**
     * The helper passed in is used only when instance is still null; later calls return the
     * existing object and ignore their argument.
     */
    public static IntercomGroupMemberDao getInstance(SipDatabaseHelper dbManager) {
        if (instance == null)
            instance = new IntercomGroupMemberDao(dbManager);
        return instance;
    }

    /**
     * Returns every member row whose groupId matches, in the order SQLite yields them. A group
     * with no rows gives an empty list, not null; null means an exception was caught.
     */
    public List<IntercomGroupMember> getMembersByGroupId(int groupId) {
        SQLiteDatabase db = dbManager.openReadDb();
        List<IntercomGroupMember> intercomGroupMembers = null;
        Cursor cursor = null;
        // Locale.US keeps the number in ASCII digits, so groupId 7 becomes "where groupId= 7"
        // whatever the device locale is.
        String pwSql = String.format(Locale.US,
                "select * from IntercomGroupMemberTB where groupId= %d ", groupId);

        try {
            cursor = db.rawQuery(pwSql, null);
            intercomGroupMembers = new ArrayList<IntercomGroupMember>();

            // Each row gets a new IntercomGroup, so two members of the same group never share one
            // group object.
            while (cursor.moveToNext()) {
                IntercomGroupMember intercomGroupMember = new IntercomGroupMember();
                IntercomGroup intercomGrouo = new IntercomGroup();
                intercomGrouo.setGroupName(cursor.getString(cursor.getColumnIndex("groupName")));
                intercomGrouo.setGroupId(cursor.getInt(cursor.getColumnIndex("groupId")));

                // Times are read with getInt, so the int setters receive the stored values
                // narrowed to 32 bits.
                intercomGroupMember.setCreateTime(cursor.getInt(cursor.getColumnIndex("createTime")));
                intercomGroupMember.setGrade(cursor.getInt(cursor.getColumnIndex("grade")));
                intercomGroupMember.setSccid(cursor.getInt(cursor.getColumnIndex("sccid")));
                intercomGroupMember.setUserStatus(cursor.getInt(cursor.getColumnIndex("userStatus")));
                intercomGroupMember.setUpdateTime(cursor.getInt(cursor.getColumnIndex("updateTime")));
                intercomGroupMember.setUserType(cursor.getInt(cursor.getColumnIndex("userType")));
                intercomGroupMember.setDisplayName(cursor.getString(cursor.getColumnIndex("displayName")));
                intercomGroupMember.setAlias(cursor.getString(cursor.getColumnIndex("alias")));
                intercomGroupMember.setIntercomGroup(intercomGrouo);
                intercomGroupMembers.add(intercomGroupMember);
            }
            // The finally block still runs after this return, closing the cursor and the handle.
            return intercomGroupMembers;

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        } finally {
            // The cursor stays null if rawQuery itself threw, so the close is guarded.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                // The handle is closed only after the cursor that reads from it has been closed.
                dbManager.closeDb(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finds a row by sccid alone, with no group filter. If several groups hold the same sccid,
     * only the first row SQLite yields is returned.
     */
    public IntercomGroupMember getMemberBySccid(int sccid) {
        SQLiteDatabase db = dbManager.openReadDb();
        Cursor cursor = null;
        String pwSql = String.format(Locale.US,
                "select * from IntercomGroupMemberTB where sccid= %d ", sccid);


        try {
            cursor = db.rawQuery(pwSql, null);

            // moveToFirst is only reached when at least one row exists. An empty result falls
            // through to the final return null.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                IntercomGroupMember intercomGroupMember = new IntercomGroupMember();
                IntercomGroup intercomGrouo = new IntercomGroup();
                intercomGrouo.setGroupName(cursor.getString(cursor.getColumnIndex("groupName")));
                intercomGrouo.setGroupId(cursor.getInt(cursor.getColumnIndex("groupId")));

                intercomGroupMember.setCreateTime(cursor.getInt(cursor.getColumnIndex("createTime")));
                intercomGroupMember.setGrade(cursor.getInt(cursor.getColumnIndex("grade")));
                intercomGroupMember.setSccid(cursor.getInt(cursor.getColumnIndex("sccid")));
                intercomGroupMember.setUserStatus(cursor.getInt(cursor.getColumnIndex("userStatus")));
                intercomGroupMember.setUpdateTime(cursor.getInt(cursor.getColumnIndex("updateTime")));
                intercomGroupMember.setUserType(cursor.getInt(cursor.getColumnIndex("userType")));
                intercomGroupMember.setDisplayName(cursor.getString(cursor.getColumnIndex("displayName")));
                intercomGroupMember.setAlias(cursor.getString(cursor.getColumnIndex("alias")));
                intercomGroupMember.setIntercomGroup(intercomGrouo);
                // Returning inside the try still runs the finally block, so the cursor and handle
                // are closed before the caller gets the member.
                return intercomGroupMember;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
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
                dbManager.closeDb(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when the query matched no row.
        return null;
    }

    /**
     * Returns the number of member rows for groupId. A caught exception also yields 0, so an error
     * looks the same as an empty group.
     */
    public int countMembersByGroupId(int groupId) {
        SQLiteDatabase db = dbManager.openReadDb();
        Cursor cursor = null;
        String pwSql = String.format(Locale.US,
                "select count(*)  from IntercomGroupMemberTB where groupId= %d ", groupId);

        try {
            cursor = db.rawQuery(pwSql, null);
            // count(*) always yields exactly one row, so moveToFirst lands on it even when no
            // member matches.
            cursor.moveToFirst();
            // SQLite returns the count as a long; the cast narrows it to int.
            return (int) cursor.getLong(0);
        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                dbManager.closeDb(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Writes all members in one transaction. A null or empty list returns false before any handle
     * is opened.
     */
    public boolean insertMembers(List<IntercomGroupMember> memberList) {
        if (memberList == null || memberList.size() == 0) return false;
        SQLiteDatabase db = dbManager.openReadDb();
        db.beginTransaction();

        try {
            // One ContentValues is reused for every row. It is cleared for each member so values
            // from the previous member cannot carry over.
            ContentValues cValues = new ContentValues();

            IntercomGroup intercomGroup = null;

            for (IntercomGroupMember intercomGroupMember : memberList) {
                intercomGroup = intercomGroupMember.getIntercomGroup();
                cValues.clear();

                // When a member has no group, groupName and groupId are left out of the insert, so
                // those columns take whatever the table defines for missing values.
                if (intercomGroup != null) {
                    cValues.put("groupName", intercomGroup.getGroupName());
                    cValues.put("groupId", intercomGroup.getGroupId());
                }

                cValues.put("createTime", intercomGroupMember.getCreateTime());
                cValues.put("grade", intercomGroupMember.getGrade());
                cValues.put("sccid", intercomGroupMember.getSccid());
                cValues.put("displayName", intercomGroupMember.getDisplayName());
                cValues.put("updateTime",intercomGroupMember.getUpdateTime());
                cValues.put("userType",intercomGroupMember.getUserType());
                cValues.put("alias", intercomGroupMember.getAlias());
                cValues.put("userStatus", intercomGroupMember.getUserStatus());
                // 数据库插入一条语句
                db.insert("IntercomGroupMemberTB", null, cValues);
            }

            // 设置事务标志为成功，
            // 当没有调用setTransactionSuccessful就调用endTransaction函数时，
            // 事务执行失败，回滚事务操作。
            db.setTransactionSuccessful();

            // This return runs after setTransactionSuccessful, so the endTransaction in finally
            // commits the inserts.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // If an exception skipped setTransactionSuccessful, endTransaction rolls back every
            // insert made in this call. The handle is closed after the transaction ends.
            db.endTransaction();
            dbManager.closeDb(db);
        }
    }

    /**
     * Finds the member row that matches both groupId and sccid. Both numbers are formatted with
     * Locale.US, as in the other numeric queries.
     */
    public IntercomGroupMember getMemberByGroupAndSccid(int groupId,int sccid) {
        SQLiteDatabase db = dbManager.openReadDb();
        Cursor cursor = null;
        String pwSql = String.format(Locale.US,
                "select * from IntercomGroupMemberTB where groupId= %d and sccid=%d", groupId,sccid);


        try {
            cursor = db.rawQuery(pwSql, null);
            // The result stays null unless a row is found, but the found member is returned
            // straight from inside the if.
            IntercomGroupMember intercomGroupMember = null;

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                intercomGroupMember = new IntercomGroupMember();
                IntercomGroup intercomGrouo = new IntercomGroup();
                intercomGrouo.setGroupName(cursor.getString(cursor.getColumnIndex("groupName")));
                intercomGrouo.setGroupId(cursor.getInt(cursor.getColumnIndex("groupId")));

                intercomGroupMember.setCreateTime(cursor.getInt(cursor.getColumnIndex("createTime")));
                intercomGroupMember.setGrade(cursor.getInt(cursor.getColumnIndex("grade")));
                intercomGroupMember.setSccid(cursor.getInt(cursor.getColumnIndex("sccid")));
                intercomGroupMember.setUserStatus(cursor.getInt(cursor.getColumnIndex("userStatus")));
                intercomGroupMember.setUpdateTime(cursor.getInt(cursor.getColumnIndex("updateTime")));
                intercomGroupMember.setUserType(cursor.getInt(cursor.getColumnIndex("userType")));
                intercomGroupMember.setDisplayName(cursor.getString(cursor.getColumnIndex("displayName")));
                intercomGroupMember.setAlias(cursor.getString(cursor.getColumnIndex("alias")));
                intercomGroupMember.setIntercomGroup(intercomGrouo);
                return intercomGroupMember;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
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
                dbManager.closeDb(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Looks up the first row whose alias equals the argument exactly. It returns null when no row
     * matches or when an exception is caught.
     */
    public IntercomGroupMember getMemberByAlias(String alias) {
        SQLiteDatabase db = dbManager.openReadDb();
        Cursor cursor = null;
        // alias is bound as an argument instead of being formatted into the SQL
        String pwSql = "select * from IntercomGroupMemberTB where alias= ? ";


        try {
            cursor = db.rawQuery(pwSql, new String[]{alias});
            IntercomGroupMember intercomGroupMember = null;

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                intercomGroupMember = new IntercomGroupMember();
                IntercomGroup intercomGrouo = new IntercomGroup();
                intercomGrouo.setGroupName(cursor.getString(cursor.getColumnIndex("groupName")));
                intercomGrouo.setGroupId(cursor.getInt(cursor.getColumnIndex("groupId")));

                intercomGroupMember.setCreateTime(cursor.getInt(cursor.getColumnIndex("createTime")));
                intercomGroupMember.setGrade(cursor.getInt(cursor.getColumnIndex("grade")));
                intercomGroupMember.setSccid(cursor.getInt(cursor.getColumnIndex("sccid")));
                intercomGroupMember.setUserStatus(cursor.getInt(cursor.getColumnIndex("userStatus")));
                intercomGroupMember.setUpdateTime(cursor.getInt(cursor.getColumnIndex("updateTime")));
                intercomGroupMember.setUserType(cursor.getInt(cursor.getColumnIndex("userType")));
                intercomGroupMember.setDisplayName(cursor.getString(cursor.getColumnIndex("displayName")));
                intercomGroupMember.setAlias(cursor.getString(cursor.getColumnIndex("alias")));
                intercomGroupMember.setIntercomGroup(intercomGrouo);
            }
            // Unlike the sccid lookups, this single return covers both cases: the filled member,
            // or null when the cursor was empty.
            return intercomGroupMember;
        } catch (Exception ex) {
            ex.printStackTrace();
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
                dbManager.closeDb(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Removes every member row of every group through the writable handle from openDb.
     */
    public boolean deleteAllMembers() {
        SQLiteDatabase db = dbManager.openDb();
        // The format string has no placeholders, so the SQL text is used exactly as written.
        String pwSql = String.format(Locale.getDefault(),
                "delete from IntercomGroupMemberTB ");
        try {
            // execSQL returns no row count, so true means only that the statement ran without
            // throwing, even on an empty table.
            db.execSQL(pwSql);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            dbManager.closeDb(db);
        }


    }

    /**
     * Deletes all member rows of one group. It returns true even when no row had that groupId.
     */
    public boolean deleteMembersByGroupId(int groupId) {
        SQLiteDatabase db = dbManager.openDb();
        String pwSql = String.format(Locale.US,
                "delete from IntercomGroupMemberTB  where groupId= %d ", groupId);
        try {
            db.execSQL(pwSql);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }finally {
            dbManager.closeDb(db);
        }
    }


    /**
     * Changes only the userStatus column of the row keyed by the member's group id and sccid. A
     * member without a group cannot be keyed and returns false.
     */
    public boolean updateMemberStatus(IntercomGroupMember member) {
        if (member == null || member.getIntercomGroup() == null) return false;
        SQLiteDatabase db = dbManager.openDb();
        try {
            ContentValues cValues = new ContentValues();
            cValues.put("userStatus", member.getUserStatus());
            // The key values are passed as bound strings. The count that update returns is not
            // read, so true is returned even when no row matched.
            db.update("IntercomGroupMemberTB", cValues,
                    "groupId=? and sccid=?", new String[]{String.valueOf(member.getIntercomGroup().getGroupId()), String.valueOf(member.getSccid())});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }finally {
            dbManager.closeDb(db);
        }
    }

}
