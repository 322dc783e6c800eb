/*
 * Stores intercom group records in the IntercomGroupTB SQLite table and reads them back as
 * IntercomGroup objects. Each method opens a handle from the shared SipDatabaseHelper, runs one
 * query or write, and closes the handle in finally, so callers need no setup order. Writes store
 * the check flag as 1 or 0, and reads map only 1 back to true. The bulk save and the full delete
 * also notify listeners by dispatching event 13 through ActivityStack: the bulk save passes the
 * saved list and the delete passes null.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.mvp.ActivityStack;

import com.calritra.workspace.bean.IntercomGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class IntercomGroupDao {
	public SipDatabaseHelper dbManager;
	public static IntercomGroupDao instance;

	public IntercomGroupDao(SipDatabaseHelper dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Lazily creates one shared instance. Later calls return it and ignore their argument.
	 */
	public static IntercomGroupDao getInstance(SipDatabaseHelper dbManager) {
		if (instance == null) {
			instance = new IntercomGroupDao(dbManager);
		}
		return instance;
	}



	/**
	 * Returns every row as a list. The list is empty when the table is empty, and the method
	 * returns null when the query throws, so callers must handle both null and empty.
	 */
	public List<IntercomGroup> getAllGroups() {
		SQLiteDatabase database = dbManager.openReadDb();
		// The format string has no arguments, so formatting leaves the SQL unchanged.
		String selectSql = String.format(Locale.getDefault(),
				"select * from IntercomGroupTB   ");
		List<IntercomGroup> queryList = null;
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(selectSql, null);
			queryList = new ArrayList<>();
			while (cursor.moveToNext()) {
				IntercomGroup g
						= new IntercomGroup();
				// Any value other than 1, including 0 or a NULL read as 0, gives an unchecked
				// group.
				int  isCheck = cursor.getInt(cursor.getColumnIndex("isCheck"));
				g.setCheck(isCheck == 1);
				g.setGroupCreater(cursor.getInt(cursor.getColumnIndex("groupCreater")));
				g.setGroupGrade(cursor.getInt(cursor.getColumnIndex("groupGrade")));
				g.setGroupId(cursor.getInt(cursor.getColumnIndex("groupId")));
				g.setGroupType(cursor.getInt(cursor.getColumnIndex("groupType")));
				g.setGroupName(cursor.getString(cursor.getColumnIndex("groupName")));
				queryList.add(g);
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
				dbManager.closeDb(database);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return queryList;
	}


	/**
	 * 保存一条群组信息
	 * @param group 群组信息
     */
	public boolean saveGroup(IntercomGroup group) {
		if (group == null) {
			return false;
		}
		SQLiteDatabase database = dbManager.openDb();
		ContentValues values = new ContentValues();
		try {
			values.put("groupName", group.getGroupName());
			values.put("groupId", group.getGroupId());
			values.put("groupType", group.getGroupType());
			values.put("groupCreater", group.getGroupCreater());
			values.put("groupGrade", group.getGroupGrade());
			values.put("isCheck",group.isCheck()?1:0);
			// Always inserts a new row. To change an existing group's stored fields, use
			// updateGroup.
			database.insert("IntercomGroupTB", null, values);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			dbManager.closeDb(database);
		}

		return true;
	}

	/**保存群组列表数据
	 * @param gList 更新的群组列表
     */
	public boolean saveGroups(List<IntercomGroup> gList) {
		// A null or empty list returns false without opening the database.
		if (gList == null || gList.size() == 0) {
			return false;
		}
		SQLiteDatabase database = dbManager.openReadDb();
		// All inserts share one transaction. If any insert throws, the catch returns false and
		// endTransaction rolls back every row from this call.
		database.beginTransaction();
		try {
			// One ContentValues is reused, but each iteration puts every key again, so no value
			// from the previous group carries into the next row.
			ContentValues values = new ContentValues();
			for(IntercomGroup lg : gList){
				values.put("groupName", lg.getGroupName());
				values.put("groupId", lg.getGroupId());
				values.put("groupType", lg.getGroupType());
				values.put("groupCreater", lg.getGroupCreater());
				values.put("groupGrade", lg.getGroupGrade());
				values.put("isCheck", lg.isCheck()?1:0);
				database.insert("IntercomGroupTB", null, values);
			}
			// Listeners receive event 13 with the list while the transaction is still open, before
			// it is marked successful.
			ActivityStack.getInstance().dispatchEvent(13,gList);
			database.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// endTransaction commits only if setTransactionSuccessful ran. Otherwise it rolls the
			// inserts back.
			database.endTransaction();
			dbManager.closeDb(database);
		}
		return true;
	}

	/**根据群组号，查询一条数据
     */
	public IntercomGroup getGroup(int groupId) {
		SQLiteDatabase database = dbManager.openReadDb();
		// Locale.US keeps %d in ASCII digits, so the SQL text stays parseable whatever the device
		// locale; groupId 42 gives "... where groupId= 42 ".
		String selectSql = String.format(Locale.US,
				"select * from IntercomGroupTB where groupId= %d ",
				groupId);
		IntercomGroup queryItem = null;
		Cursor cursor = null;
		try {
			cursor = database.rawQuery(selectSql, null);
			// Only the first matching row is read. The method returns null when no row matches or
			// when the query throws.
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				queryItem = new IntercomGroup();
				int  isCheck = cursor.getInt(cursor.getColumnIndex("isCheck"));
				queryItem.setCheck(isCheck == 1);
				queryItem.setGroupCreater(cursor.getInt(cursor.getColumnIndex("groupCreater")));
				queryItem.setGroupGrade(cursor.getInt(cursor.getColumnIndex("groupGrade")));
				queryItem.setGroupId(cursor.getInt(cursor.getColumnIndex("groupId")));
				queryItem.setGroupType(cursor.getInt(cursor.getColumnIndex("groupType")));
				queryItem.setGroupName(cursor.getString(cursor.getColumnIndex("groupName")));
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
				dbManager.closeDb(database);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return queryItem;
	}

	/**删除群组列表中的指定群组
	 */
	public boolean deleteGroup(int groupId){
		SQLiteDatabase database = dbManager.openDb();
		try {
			// Deleting a groupId that has no rows still returns true; only an exception gives
			// false.
			database.execSQL(String.format(Locale.US, "delete from IntercomGroupTB where groupId= %d ", groupId));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			dbManager.closeDb(database);
		}
		return true;
	}


	/**删除全群组列表信息
	 */
	public boolean deleteAllGroups() {
		SQLiteDatabase database = dbManager.openDb();
		try {
			database.execSQL(String.format(Locale.getDefault(),
					"delete from IntercomGroupTB "));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			dbManager.closeDb(database);
		}
		// Event 13 is sent with null only after a successful delete, because the exception path
		// returns before this line.
		ActivityStack.getInstance().dispatchEvent(13,null);
		return true;
	}


	/**更新群组列表指定的数据
	 * @param group 需更新的数据
     */
	public boolean updateGroup(IntercomGroup group) {
		if (group == null) {
			return false;
		}
		SQLiteDatabase database = dbManager.openDb();
		try {
			ContentValues values = new ContentValues();
			values.put("groupName", group.getGroupName());
			values.put("groupId", group.getGroupId());
			values.put("groupType", group.getGroupType());
			values.put("groupCreater", group.getGroupCreater());
			values.put("groupGrade", group.getGroupGrade());
			values.put("isCheck",group.isCheck()?1:0);
			// Rows are matched on the group's own groupId, so writing groupId into values leaves
			// that key as it was. If no row matches, nothing is written and the method still
			// returns true.
			database.update("IntercomGroupTB", values, "groupId=? ", new String[]{String.valueOf(group.getGroupId())});
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			dbManager.closeDb(database);
		}
		return true;
	}

}
