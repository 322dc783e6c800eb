/*
 * Keeps the app's SQLite database, named SIP.db at schema version 22, behind one shared helper
 * that is passed to each DAO it calls. init builds the shared instance once. openDb, openReadDb
 * and closeDb share a reference count, so callers reuse one open connection and the last close
 * shuts it. onCreate builds four base tables and then replays the upgrade steps, so a fresh
 * database and an upgraded one end on the same schema. The remaining methods check arguments and
 * forward to the matching DAO; department and intercom group work is serialized on two separate
 * lock objects.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.calritra.workspace.bean.AccountInfo;
import com.calritra.workspace.bean.ApproveNotifyInfo;
import com.calritra.workspace.bean.Department;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.FileSystem;
import com.calritra.workspace.bean.IntercomGroup;
import com.calritra.workspace.bean.IntercomGroupMember;
import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.bean.MessageSession;
import com.calritra.workspace.bean.NoticeNotifyInfo;
import com.calritra.workspace.bean.TaskNotifyInfo;
import com.calritra.workspace.bean.UndoneMessage;
import com.calritra.workspace.bean.UnreadMessage;
import com.calritra.workspace.bean.UpdateLog;
import com.calritra.workspace.bean.declaration.SystemNotifyInfo;

import java.util.List;

import log.Logger2;

public class SipDatabaseHelper extends SQLiteOpenHelper{
	/**
	 * Set by init and null until then, so getInstance returns null before init runs. openDb and
	 * openReadDb open through this field, not through this object.
	 */
	public static SipDatabaseHelper instance;

	public static SipDatabaseHelper getInstance(){
		return instance;
	}
	/**
	 * Builds the instance on the first call only; later calls, even with another Context, keep the
	 * first one. The version 22 given here must equal the upper bound that onCreate passes to
	 * onUpgrade, and a version 23 needs a case 22 in onUpgrade.
	 */
	public static void init(Context context){
		if(instance == null) {
			instance = new SipDatabaseHelper(context, "SIP.db", null, 22);
		}
	}

    /**
     * Reads the work counter held by TaskCountDao, which setWorkCode, setWorkStatus and clearWork
     * change.
     */
    public int getWorkCount(){
		return TaskCountDao.getInstance(this).getCount();
    }

	/**
	 * Number of callers that got the connection from openDb or openReadDb and have not yet passed
	 * it to closeDb. It is only changed inside the synchronized open and close methods on this
	 * object, and closeDb keeps it from staying below zero.
	 */
	public int openCount = 0;
	/**
	 * Connection shared by all current holders; it is replaced only when an open call finds
	 * openCount at zero.
	 */
	public SQLiteDatabase database;
	/**
	 * Monitors for the department tables and the intercom group tables. Each set's methods lock
	 * only their own monitor, so the two sets can be written at the same time. Java monitors are
	 * reentrant, so a locked method may call another that takes the same lock. As string literals
	 * these are interned, so any code that synchronizes on the same text shares the monitor.
	 */
	public String departmentLock = "departmentLock";
	public String intercomGroupLock = "intercomGroupLock";
	/**
	 * 打开数据库
	 */
	public synchronized SQLiteDatabase openDb(){
		// Only the first opener gets a connection, and it gets it through the static instance.
		// Later callers receive the same object. Example: two openDb calls leave openCount at 2
		// after a single getWritableDatabase call.
		Logger2.info("SIPDBHelper", "openDb :"+openCount);
		if (openCount == 0) {
			database = instance.getWritableDatabase();
		}
		openCount++;
		return database;
	}

	/**
	 * 以读方式打开数据库
	 */
	public synchronized SQLiteDatabase openReadDb(){
		// Shares openCount and database with openDb, so the first opener decides the mode. If
		// openDb already holds a connection, this returns that writable one. An openDb after
		// openReadDb returns the connection from getReadableDatabase.
		Logger2.info("SIPDBHelper", "readDb :"+openCount);
		if (openCount == 0) {
			database = instance.getReadableDatabase();
		}
		openCount++;
		return database;
	}

	/**
	 * 关闭数据库
	 */
	public synchronized void closeDb(SQLiteDatabase db){

		// Closes the passed connection only when the count reaches zero. Example: after two opens,
		// the first close leaves 1 and the connection stays open; the second leaves 0 and closes
		// it. A close with nothing open drops the count to -1, logs that, then resets it to 0
		// without closing anything.
		openCount--;
		Logger2.info("SIPDBHelper", "CloseDb :"+openCount);
		if (openCount == 0) {
			db.close();
		}else if (openCount < 0) {
			openCount = 0;
		}
	}

	/**
	 * Public, so more helpers can be built for the same file, but openDb and openReadDb on any of
	 * them still open through the static instance.
	 */
	public SipDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	/**
	 * Runs when SIP.db has no schema yet. It creates the four tables that come before the upgrade
	 * steps, then calls onUpgrade from 1 to 22, so a new database gets each later table and column
	 * in the same order an upgraded one did.
	 */
	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		Logger2.debug("SIPDBHelper", "onCreate   version:"+ sqLiteDatabase.getVersion()  );
		//部门表
		String sqlCreateDepartmentTable = "create table if not exists DepartmentTB(Id integer primary key autoincrement," +
				"grade int,"+
				"updateTime int,"+
				"fatherId int,"+
				"departmentId int,"+
				"createTime int,"+
				"departmentName varchar)";
		// Each create here uses if not exists, so running it against tables that already exist
		// changes nothing.
		sqLiteDatabase.execSQL(sqlCreateDepartmentTable);

		//部门人员表
		sqLiteDatabase.execSQL("create table if not exists DepartmentUserTB(Id integer primary key autoincrement,grade int,updateTime int,userType int,sccid int,createTime int,departmentId int,departmentName varchar,displayName varchar)");

		//对讲组表
		sqLiteDatabase.execSQL("create table if not exists IntercomGroupTB(Id integer primary key autoincrement,groupId int,groupName varchar,groupCreater varchar,groupType int,groupGrade int,isCheck  int)");
		//对讲组成员表
		sqLiteDatabase.execSQL("create table if not exists IntercomGroupMemberTB(Id integer primary key autoincrement,sccid int,displayName varchar,grade int,updateTime int,userType int,createTime varchar,groupId int,groupName varchar)");

		//数据更新升级方法
		onUpgrade(sqLiteDatabase,1, 22);
	}

	/**
	 * Runs one step for each version crossed: the loop calls the case for every i from oldVersion
	 * up to newVersion minus one. Example: going from 19 to 22 runs upgradeToVersion19, 20 and 21
	 * in that order. Later steps alter tables made by earlier ones, so the order must be kept.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
			int newVersion) {
		Logger2.debug("SIPDBHelper", "onUpgrade   oldVersion:"+oldVersion+"  newVersion :"+newVersion );
		for (int i = oldVersion; i < newVersion; i++) {
			switch(i){
				case 1:
					upgradeToVersion1(sqLiteDatabase);
					break;
				case 2:
					upgradeToVersion2(sqLiteDatabase);
					break;
				case 3:
					upgradeToVersion3(sqLiteDatabase);
					break;
				case 4:
					upgradeToVersion4(sqLiteDatabase);
					break;
				case 5:
					upgradeToVersion5(sqLiteDatabase);
					break;
				case 6:
					upgradeToVersion6(sqLiteDatabase);
					break;
				case 7:
					upgradeToVersion7(sqLiteDatabase);
					break;
				case 9:
					upgradeToVersion9(sqLiteDatabase);
					break;
				case 10:
					upgradeToVersion10(sqLiteDatabase);
					break;
				case 11:
					upgradeToVersion11(sqLiteDatabase);
					break;
				case 12:
					upgradeToVersion12(sqLiteDatabase);
					break;
				case 13:
					upgradeToVersion13(sqLiteDatabase);
					break;
				case 14:
					upgradeToVersion14(sqLiteDatabase);
					break;
				case 15:
					upgradeToVersion15(sqLiteDatabase);
				case 16:
					upgradeToVersion16(sqLiteDatabase);
					break;
				case 17:
					upgradeToVersion17(sqLiteDatabase);
					break;
				case 18:
					upgradeToVersion18(sqLiteDatabase);
					break;
				case 19:
					upgradeToVersion19(sqLiteDatabase);
					break;
				case 20:
					upgradeToVersion20(sqLiteDatabase);
					break;
				case 21:
					upgradeToVersion21(sqLiteDatabase);
					break;
				// A version with no case here, such as 8, changes nothing.
				default :
					break;
			}
		}
	}

	/**
	 * Creates the person and group message tables with the same column names, plus the session
	 * table and the unread table. All four use if not exists, so repeating this step leaves their
	 * data as it is.
	 */
	public final void upgradeToVersion1(SQLiteDatabase sqLiteDatabase) {

		//新建个人消息表
		String sqlCreatePersonMessageTable = "create table if not exists PersonMessageInfo(" +
				"Id integer primary key autoincrement,"+
				"messageSessionType int,"+
				"messageSessionName varchar,"+
				"messageSessionId int,"+
				"messageSessionTime varchar,"+
				"messageContentType int,"+
				"fromName varchar,"+
				"fromUid varchar,"+
				"toName varchar,"+
				"toUid varchar,"+
				"isComeMessage int,"+
				"content varchar,"+
				"localPath varchar,"+
				"remotePath varchar,"+
				"isPlayMedia int,"+
				"isDownloading int,"+	//文件正在下载
				"isDownloadFail int,"+	//文件下载失败
				"messageId varchar,"+
				"groupMessageId varchar," +
				"isRead int,"	+
				"uniqueMark varchar)";
		sqLiteDatabase.execSQL(sqlCreatePersonMessageTable);
		
		//新建单位消息表
		String sqlCreateGroupMessageTable = "create table if not exists GroupMessageInfo(" +
				"Id integer primary key autoincrement,"+
				"messageSessionType int,"+
				"messageSessionName varchar,"+
				"messageSessionId int,"+
				"messageSessionTime varchar,"+
				"messageContentType int,"+
				"fromName varchar,"+
				"fromUid varchar,"+
				"toName varchar,"+
				"toUid varchar,"+
				"isComeMessage int,"+
				"content varchar,"+
				"localPath varchar,"+
				"remotePath varchar,"+
				"isPlayMedia int,"+
				"isDownloading int,"+
				"isDownloadFail int,"+
				"messageId varchar,"+
				"groupMessageId int," +
				"isRead int,"+
				"uniqueMark varchar)";
		sqLiteDatabase.execSQL(sqlCreateGroupMessageTable);
		
		//新建表--消息会话——保存消息会话的数据

		String sqlCreateMessageSessionTable = "create table if not exists MessageSessionTB(Id integer primary key autoincrement,messageSessionType int,messageSessionName varchar,"+
				"messageSessionId int,messageSessionTime varchar,messageContentType int,fromName varchar,fromUid varchar," +
				"toName varchar,toUid varchar,isComeMessage int,content varchar,showLevel int,stickyTime varchar,isRead int,uniqueMark varchar)";

		sqLiteDatabase.execSQL(sqlCreateMessageSessionTable);

		// UnreadMessageTB starts with uid, uniqueMark and count; upgradeToVersion7 later adds
		// uSessionType to it.
		String sqlCreateUnreadMessageTable ="create table if not exists UnreadMessageTB(Id integer primary key autoincrement,uid varchar,uniqueMark varchar,count int)";
		sqLiteDatabase.execSQL(sqlCreateUnreadMessageTable);
	}


	/**
	 * Creates the table read by getUndoneMessages and written by saveUndoneMessage and
	 * removeUndoneMessage.
	 */
	public final void upgradeToVersion2(SQLiteDatabase sqLiteDatabase) {
		String sqlCreateUndoneTable = "create table if not exists UndoneMessageTB(Id integer primary key autoincrement,messageSessionId int,messageSessionTime varchar,isComeMessage int,messageId varchar, localPath varchar )";
		sqLiteDatabase.execSQL(sqlCreateUndoneTable);
	}


	/**
	 * Unlike the creates, ALTER TABLE ADD COLUMN has no existence guard: SQLite rejects a column
	 * that already exists and execSQL throws, so each ALTER step must run at most once per
	 * database. SQLiteOpenHelper runs onCreate and onUpgrade in one transaction, so such a throw
	 * rolls back the whole upgrade and the stored version stays as it was.
	 */
	public final void upgradeToVersion3(SQLiteDatabase sqLiteDatabase) {
		String sqlAddColumnSql = "ALTER TABLE DepartmentUserTB ADD COLUMN alias VARCHAR";
		sqLiteDatabase.execSQL(sqlAddColumnSql);
		String sqlGroupMemberAddColumnSql = "ALTER TABLE IntercomGroupMemberTB ADD COLUMN alias VARCHAR";
		sqLiteDatabase.execSQL(sqlGroupMemberAddColumnSql);
	}


	/**
	 * Alters MessageSessionTB, which step 1 creates, so this step depends on step 1 having run
	 * first.
	 */
	public final void upgradeToVersion4(SQLiteDatabase sqLiteDatabase) {
		String sqlAddColumnSql = "ALTER TABLE MessageSessionTB ADD COLUMN status int";
		sqLiteDatabase.execSQL(sqlAddColumnSql);
	}

	/**
	 * Creates the table behind getUpdateLogs, saveUpdateLog and removeUpdateLog.
	 */
	public final void upgradeToVersion5(SQLiteDatabase sqLiteDatabase) {
		String sqlCreateUndoneTable = "create table if not exists UpdateLogTB(Id integer primary key autoincrement,filename varchar,filepath varchar)";
		sqLiteDatabase.execSQL(sqlCreateUndoneTable);
	}

	public final void upgradeToVersion6(SQLiteDatabase sqLiteDatabase) {
		String sqlAddColumnSql = "ALTER TABLE IntercomGroupMemberTB ADD COLUMN userStatus int";
		sqLiteDatabase.execSQL(sqlAddColumnSql);
	}

	/**
	 * Creates four backup tables from SQL built by their schema classes, then adds uSessionType to
	 * UnreadMessageTB. The ALTER runs last and is the only statement here that fails if repeated.
	 */
	public final void upgradeToVersion7(SQLiteDatabase sqLiteDatabase) {

		String sqlCreateUndoneTable = DepartmentBackupSchema.createTableSql();

		String sqlCreateUserTable = DepartmentUserBackupSchema.createTableSql();

		String sqlCreateGroupTable = IntercomGroupBackupTable.getCreateTableSql();

		String sqlCreateGroupMemTable = IntercomGroupMemberBackupTable.getCreateTableSql();

		sqLiteDatabase.execSQL(sqlCreateUndoneTable);
		sqLiteDatabase.execSQL(sqlCreateUserTable);
		sqLiteDatabase.execSQL(sqlCreateGroupTable);
		sqLiteDatabase.execSQL(sqlCreateGroupMemTable);

		String sqlAddColumnSql = "ALTER TABLE UnreadMessageTB ADD COLUMN uSessionType VARCHAR";
		sqLiteDatabase.execSQL(sqlAddColumnSql);
	}


	/**
	 * Steps from here on take their SQL from the DAO or schema class that uses the table, so a
	 * table's definition sits next to its queries.
	 */
	public final void upgradeToVersion9(SQLiteDatabase sqLiteDatabase) {
		sqLiteDatabase.execSQL(DepartmentUserDao.createTableSql());
	}



	/**
	 * Creates the table behind getSystemNotifies and saveSystemNotify.
	 */
	public final void upgradeToVersion10(SQLiteDatabase sqLiteDatabase) {
    	sqLiteDatabase.execSQL(SystemNotifyDao.createTableSql());
	}



	/**
	 * Creates the table behind getPendingCount, setPendingCount, updatePending and
	 * clearPendingTable.
	 */
	public final void upgradeToVersion11(SQLiteDatabase sqLiteDatabase) {
    	sqLiteDatabase.execSQL(UnconfirmCountDao.getCreateTableSql());
	}


	/**
	 * Runs the alter statement that MessageSessionDao supplies.
	 */
	public final void upgradeToVersion12(SQLiteDatabase sqLiteDatabase) {
    	sqLiteDatabase.execSQL(MessageSessionDao.getAlterTableSql());
	}


	/**
	 * Creates the table behind getApproveNotifies and saveApproveNotify.
	 */
	public final void upgradeToVersion13(SQLiteDatabase sqLiteDatabase) {
    	sqLiteDatabase.execSQL(ApproveNotifyInfoDao.createTableSql());
	}


	public final void upgradeToVersion14(SQLiteDatabase sqLiteDatabase) {
    	sqLiteDatabase.execSQL(WorkflowDraftSchema.createTableSql());
	}

	/**
	 * Creates the table behind saveTaskNotify and getTaskNotifies.
	 */
	public final void upgradeToVersion15(SQLiteDatabase sqLiteDatabase) {
		sqLiteDatabase.execSQL(TaskNotifyDao.createTableSql());
	}

	/**
	 * Creates the table behind getAccountInfo, saveAccountInfo and getAccountInfos.
	 */
	public final void upgradeToVersion16(SQLiteDatabase sqLiteDatabase) {
		sqLiteDatabase.execSQL(AccountInfoDao.createTableSql());
	}

	/**
	 * Creates the two counter tables used by the work counter methods (TaskCountDao) and the
	 * unread counter methods (ApproveCountDao).
	 */
	public final void upgradeToVersion17(SQLiteDatabase sqLiteDatabase) {
		String workCount = TaskCountDao.createTableSql();
		String approveCount = ApproveCountDao.createTableSql();
		sqLiteDatabase.execSQL(workCount);
		sqLiteDatabase.execSQL(approveCount);
	}

	/**
	 * Adds height and width columns to both the group and the person message tables, so
	 * updateMessageByName and updateMessageSize can store sizes on either side.
	 */
	public final void upgradeToVersion18(SQLiteDatabase sqLiteDatabase) {
		String addGroupHeigth = GroupMessageDao.getAddHeightSql();
		String addGroupWidth = GroupMessageDao.getAddWidthSql();
		String addPersonHeight = PersonMessageDao.getAddHeightSql();
		String addPersonWidth = PersonMessageDao.getAddWidthSql();
		sqLiteDatabase.execSQL(addGroupHeigth);
		sqLiteDatabase.execSQL(addGroupWidth);
		sqLiteDatabase.execSQL(addPersonHeight);
		sqLiteDatabase.execSQL(addPersonWidth);
	}

	/**
	 * Creates the table behind saveFileSystem and getFileSystem.
	 */
	public final void upgradeToVersion19(SQLiteDatabase sqLiteDatabase) {
		String createSql = FileSystemDao.getCreateTableSql();
		sqLiteDatabase.execSQL(createSql);
	}

	/**
	 * Adds a read-status column to both message tables; updateMessageRange relies on it for person
	 * messages.
	 */
	public final void upgradeToVersion20(SQLiteDatabase sqLiteDatabase) {
		String addGroupColumn = GroupMessageDao.getAddHaveReadStatusSql();
		String addCloumn = PersonMessageDao.getAddHaveReadStatusSql();
		sqLiteDatabase.execSQL(addGroupColumn);
		sqLiteDatabase.execSQL(addCloumn);
	}

	/**
	 * Creates the notice count table and then the notice table; together they back getStatusCount
	 * and the notice methods.
	 */
	public final void upgradeToVersion21(SQLiteDatabase sqLiteDatabase) {
		String createSql = NoticeNotifyInfoDao.getCreateTableSql();
		String count = NoticeUnconfirmCountDao.getCreateTableSql();
		sqLiteDatabase.execSQL(count);
		sqLiteDatabase.execSQL(createSql);
	}

	/**
	 * The undone message and update log methods return false on null input before any DAO is
	 * called; otherwise they return the DAO's result unchanged.
	 */
	public List<UndoneMessage> getUndoneMessages() {
		return UndoneMessageDao.getInstance(this).queryAll();
	}

	public boolean saveUndoneMessage(UndoneMessage undoneMessageObject) {
		if (undoneMessageObject == null) {
			return false;
		}
		return UndoneMessageDao.getInstance(this).insert(undoneMessageObject);
	}

	public boolean removeUndoneMessage(UndoneMessage undoneMessageObject) {
		if (undoneMessageObject == null) {
			return false;
		}
		return UndoneMessageDao.getInstance(this).remove(undoneMessageObject);
	}


	public List<UpdateLog> getUpdateLogs() {
		return UpdateLogDao.getInstance(this).queryAll();
	}

	public boolean saveUpdateLog(UpdateLog updateLogObject) {
		if (updateLogObject == null) {
			return false;
		}
		return UpdateLogDao.getInstance(this).insert(updateLogObject);
	}

	public boolean removeUpdateLog(UpdateLog updateLogObject) {
		if (updateLogObject == null) {
			return false;
		}
		return UpdateLogDao.getInstance(this).remove(updateLogObject);
	}

	/**
	 * Each counter has its own DAO: pending uses UnconfirmCountDao, status uses
	 * NoticeUnconfirmCountDao, unread uses ApproveCountDao and work uses TaskCountDao. The get,
	 * set and clear methods below pair up by this mapping.
	 */
	public int getPendingCount() {
		return UnconfirmCountDao.getInstance(this).getCount();
	}

	public int getStatusCount() {
		return NoticeUnconfirmCountDao.getInstance(this).getCount();
	}

	public int getUnreadCountValue() {
		return ApproveCountDao.getInstance(this).getCount();
	}

	/**
	 * These four set methods pass flag to each DAO's increment or add method, unlike the group of
	 * four further down that pass their value to setCount or replaceCount.
	 */
	public void setStatusFlag(int flag) {
		NoticeUnconfirmCountDao.getInstance(this).incrementCount(flag);
	}

	public void setPendingCount(int flag) {
		UnconfirmCountDao.getInstance(this).increaseCount(flag);
	}

	public void setUnreadCount(int flag) {
		ApproveCountDao.getInstance(this).addCount(flag);
	}

	public void setWorkCode(int flag){
		TaskCountDao.getInstance(this).addCount(flag);
	}

	public void clearWork() {
		TaskCountDao.getInstance(this).reset();
	}

	public void clearStatusTable() {
		NoticeUnconfirmCountDao.getInstance(this).clearCount();
	}

	public void clearPendingTable() {
		UnconfirmCountDao.getInstance(this).reset();
	}

	public void clearUnreadTable() {
		ApproveCountDao.getInstance(this).clear();
	}

	/**
	 * Works on the group message table, while deleteMessageById below works on the person message
	 * table; both go through markDownloadFailed.
	 */
	public void deleteUnreadByTime( long sendTime ) {
		GroupMessageDao.getInstance(this).markDownloadFailed(sendTime);
	}

	public void deleteMessageById( long messageId ) {
		PersonMessageDao.getInstance(this).markDownloadFailed(messageId);
	}

	/**
	 * The message argument is passed to updateLocalPath together with messageId.
	 */
	public void updateMessageTime( long messageId, String message ) {
		PersonMessageDao.getInstance(this).updateLocalPath(messageId, message);
	}

	/**
	 * Passes all four values unchanged to updateHaveReadStatus, which works on the read-status
	 * column added in step 20.
	 */
	public void updateMessageRange( int messageContentType, int isComeMessage, int isRead, int uid ) {
		PersonMessageDao.getInstance(this).updateHaveReadStatus(messageContentType, isComeMessage, isRead, uid);
	}

	/**
	 * Passes groupId to NoticeUnconfirmCountDao.setCount; the next three methods likewise hand
	 * their argument to a counter DAO's setCount or replaceCount.
	 */
	public void deleteStatusById( int groupId ) {
		NoticeUnconfirmCountDao.getInstance(this).setCount(groupId);
	}

	public void setWorkStatus( int groupId ) {
		TaskCountDao.getInstance(this).replaceCount(groupId);
	}

	public void setDataCount( int groupId ) {
		ApproveCountDao.getInstance(this).setCount(groupId);
	}

	public void updatePending( int pendingUid ) {
		UnconfirmCountDao.getInstance(this).setCount(pendingUid);
	}

	/**
	 * The whole-list reads and list saves go through DepartmentUserDao2, while saveDepartmentUser,
	 * getDepartmentUser and containsDepartmentUser use DepartmentUserDao.
	 */
	public List<DepartmentUser> getDepartmentUsers() {
		return DepartmentUserDao2.getInstance(this).getAllUsers();
	}

	public boolean clearDepartmentUserTable() {
		return DepartmentUserDao2.getInstance(this).clearUsers();
	}

	public boolean saveDepartmentUser(DepartmentUser departmentUser) {
		return DepartmentUserDao.getInstance(this).saveUser(departmentUser);
	}

	/**
	 * Rejects a null or empty list with false before the DAO is called.
	 */
	public boolean saveDepartmentUsers(List<DepartmentUser> departmentUser) {

		if(departmentUser == null || departmentUser.size() == 0){
			return false;
		}
		return DepartmentUserDao2.getInstance(this).saveUsers(departmentUser);
	}


	public int getMessageCount(String uid, String uSessionType) {
		return PersonMessageDao.getInstance(this).countMessages(uid,uSessionType);
	}

	/**
	 * startIndex and getCount are passed to the DAO unchanged.
	 */
	public List<MessageInfo> getMessageInfoList(String uid, String uSessionType, int startIndex, int getCount) {
		return PersonMessageDao.getInstance(this).queryMessagesPage(uid,uSessionType,startIndex,getCount);
	}

	public List<MessageInfo> getMessages(String uid, String uSessionType, boolean containsFile, boolean containOnlyReaded) {
		return PersonMessageDao.getInstance(this).queryMessagesByContentType(uid,uSessionType,containsFile,containOnlyReaded);
	}

	public List<MessageInfo> getMessageInfoListAfterTime(String uid, String uSessionType, long sendTime) {
		return PersonMessageDao.getInstance(this).queryMessagesAfterTime(uid,uSessionType,sendTime);
	}

	/**
	 * Takes intercomGroupLock, so it waits while saveIntercomGroupData replaces the group and
	 * member tables.
	 */
	public int countMembersById( int groupId ) {
		synchronized(intercomGroupLock){
			return IntercomGroupMemberDao.getInstance(this).countMembersByGroupId(groupId);
		}
	}

	/**
	 * Takes departmentLock, so it waits while saveDepartments replaces the department and user
	 * tables.
	 */
	public DepartmentUser getDepartmentUserByName( String name ) {
		synchronized(departmentLock){
			return DepartmentUserDao2.getInstance(this).getUserByAlias(name);
		}
	}

	public List<DepartmentUser> getDepartmentUsersByDept( int departmentId ) {
		return DepartmentUserDao2.getInstance(this).getUsersByDepartment(departmentId);
	}

	public List<DepartmentUser> getDepartmentUsersByKey( String key ) {
		return DepartmentUserDao2.getInstance(this).getHighGradeUsers();
	}

	public DepartmentUser getDepartmentUserById( int sccId ) {
		synchronized(departmentLock){
			return DepartmentUserDao2.getInstance(this).getUserBySccid(sccId);
		}
	}

	public void saveFileSystem(FileSystem fileSystem) {
		FileSystemDao.getInstance(this).saveFileSystem(fileSystem);
	}

	public FileSystem getFileSystem(String tag, String phoneNumber) {
		return FileSystemDao.getInstance(this).findFileSystem(tag,phoneNumber);
	}


	/**
	 * Also takes departmentLock, so the department it returns comes from before or after a
	 * saveDepartments run, not from partway through.
	 */
	public Department getDepartment( int departmentId ) {
		synchronized(departmentLock){
			return DepartmentDao.getInstance(this).getDepartment(departmentId);
		}
	}

	public DepartmentUser getDepartmentUser( String userName ) {
		return DepartmentUserDao.getInstance(this).getUserByMark(userName);
	}

	public boolean containsDepartmentUser( String userName ) {
		return DepartmentUserDao.getInstance(this).deleteUser(userName);
	}

	/**
	 * A null or empty user gives null rather than an empty list, so callers must check for null.
	 */
	public List<ApproveNotifyInfo.ApproveNotifyInfoJson> getApproveNotifies( String user ) {

		if(TextUtils.isEmpty(user)){
			return null;
		}
		return ApproveNotifyInfoDao.getInstance(this).getApproveNotifies(user);
	}

	/**
	 * Returns false when either the notify or the user is missing; TextUtils.isEmpty treats null
	 * and "" alike.
	 */
	public boolean saveApproveNotify(ApproveNotifyInfo.ApproveNotifyInfoJson infoJson, String user) {

		if(infoJson == null || TextUtils.isEmpty(user)){
			return false;
		}
		return ApproveNotifyInfoDao.getInstance(this).saveApproveNotify(infoJson,user);
	}

	/**
	 * The account methods have no argument checks; whatever is passed, including null, goes
	 * straight to AccountInfoDao.
	 */
	public AccountInfo getAccountInfo( String user ) {
		return AccountInfoDao.getInstance(this).getAccount(user);
	}

	public boolean saveAccountInfo( AccountInfo info ) {
		return AccountInfoDao.getInstance(this).saveAccount(info);
	}

	public List<AccountInfo> getAccountInfos() {
		return AccountInfoDao.getInstance(this).getAllAccounts();
	}

	/**
	 * Same guards as saveApproveNotify: a null notify or an empty user gives false.
	 */
	public boolean saveTaskNotify( TaskNotifyInfo.TaskNotifyInfoJson notify, String user ) {
		if(notify == null || TextUtils.isEmpty(user)){
			return false;
		}
		return TaskNotifyDao.getInstance(this).insert(notify,user);
	}

	/**
	 * Like getApproveNotifies, returns null for a null or empty user.
	 */
	public List<TaskNotifyInfo.TaskNotifyInfoJson> getTaskNotifies( String user ) {

		if(TextUtils.isEmpty(user)){
			return null;
		}
		return TaskNotifyDao.getInstance(this).query(user);
	}

	public List<UnreadMessage> getUnreadMessages( String user ) {
		return UnreadMessageDao.getInstance(this).queryByMark(user);
	}

	public boolean saveUnreadMessage( UnreadMessage message ) {
		if(message == null){
			return false;
		}
		return UnreadMessageDao.getInstance(this).insert(message);
	}

	public UnreadMessage getUnreadMessage( String uid, String uSessionType, int messageStatus ) {
		return UnreadMessageDao.getInstance(this).queryOne(uid,uSessionType,messageStatus);
	}

	public boolean updateUnread( UnreadMessage message ) {
		return UnreadMessageDao.getInstance(this).update(message);
	}

	public boolean saveUnreadCount( String uid, String uSessionType, int messageStatus ) {
		return UnreadMessageDao.getInstance(this).delete(uid,uSessionType,messageStatus);
	}

	public List<MessageSession> getMessageSessions( String user ) {
		return MessageSessionDao.getInstance(this).querySessions(user);
	}

	/**
	 * The session save, update and delete methods return false for a null session before the DAO
	 * is called.
	 */
	public boolean saveMessageSession( MessageSession session ) {
		if(session == null){
			return false;
		}
		return MessageSessionDao.getInstance(this).insertSession(session);
	}

	public boolean updateMessageSession( MessageSession messageSession ) {
		if(messageSession == null){
			return false;
		}
		return MessageSessionDao.getInstance(this).updateSession(messageSession);
	}

	public boolean deleteMessageSession( MessageSession session ) {
		if(session == null){
			return false;
		}
		return MessageSessionDao.getInstance(this).deleteSession(session);
	}

	/**
	 * Returns null for null input; otherwise returns what MessageSessionDao.querySession finds for
	 * the given session.
	 */
	public MessageSession updateSession(MessageSession messageSession){
		if(messageSession == null){
			return null;
		}
		return MessageSessionDao.getInstance(this).querySession(messageSession);
	}

	public void updateMessageByName( String uSessionType, MessageInfo info ) {
		GroupMessageDao.getInstance(this).updateImageSize(uSessionType,info);
	}

	public void updateMessageRow( long messageId, MessageInfo info ) {
		GroupMessageDao.getInstance(this).markDownloadFailedWithRemotePath(messageId,info);
	}

	/**
	 * Both single-message saves on the group table return false for a null message; the keyed form
	 * also passes mark to the DAO.
	 */
	public boolean saveMessage( MessageInfo info ) {
		if(info == null){
			return false;
		}
		return GroupMessageDao.getInstance(this).saveMessage(info);
	}

	public boolean saveMessageWithKey( MessageInfo info, String mark ) {
		if(info == null){
			return false;
		}
		return GroupMessageDao.getInstance(this).saveMessage(info,mark);
	}

	/**
	 * A null or empty list gives false here, while addMessages on the person side passes an empty
	 * list on.
	 */
	public boolean saveMessages( List<MessageInfo> messageInfos ) {
		if(messageInfos == null || messageInfos.size() == 0){
			return false;
		}
		return GroupMessageDao.getInstance(this).saveMessages(messageInfos);
	}

	/**
	 * messageId, messageKey and status go to the DAO unchanged; the Info variant below also passes
	 * the message.
	 */
	public void updateMessageRowStatus( long messageId, int messageKey, int status ) {
		GroupMessageDao.getInstance(this).updateMessageIds(messageId,messageKey,status);
	}

	public void updateMessageRowInfo( long messageId, int messageKey, int status, MessageInfo info ) {
		GroupMessageDao.getInstance(this).updateMessageIdsAndRemotePath(messageId,messageKey,status,info);
	}

	public int getGroupMessageCount( String uid, String uSessionType ) {
		return GroupMessageDao.getInstance(this).countMessages(uid,uSessionType);
	}

	public MessageInfo getGroupMessageById( String uid, String uSessionType, int messageId ) {
		return GroupMessageDao.getInstance(this).getMessageByGroupId(uid,uSessionType,messageId);
	}

	public List<MessageInfo> getGroupMessageInfoList( String uid, String uSessionType, int startIndex, int getCount ) {
		return GroupMessageDao.getInstance(this).getMessageInfoList(uid,uSessionType,startIndex,getCount);
	}

	public MessageInfo getGroupMessage( String uid, String uSessionType, int messageId, int groupMessageId ) {
		return GroupMessageDao.getInstance(this).getLastMessage(uid,uSessionType,messageId,groupMessageId);
	}

	public List<MessageInfo> getGroupMessages( String uid, String uSessionType, boolean containsFile, boolean containOnlyReaded ) {
		return GroupMessageDao.getInstance(this).getMessagesByContentType(uid,uSessionType,containsFile,containOnlyReaded);
	}

	public List<MessageInfo> getGroupMessageInfoListAfterTime( String uid, String uSessionType, long sendTime ) {
		return GroupMessageDao.getInstance(this).getMessagesAfterTime(uid,uSessionType,sendTime);
	}

	/**
	 * Takes intercomGroupLock like the member lookups below it.
	 */
	public IntercomGroup getIntercomGroup( int groupId ) {
		synchronized(intercomGroupLock){
			return IntercomGroupDao.getInstance(this).getGroup(groupId);
		}
	}

	public List<IntercomGroup> getIntercomGroups() {
		return IntercomGroupDao.getInstance(this).getAllGroups();
	}

	/**
	 * Takes no lock of its own, but saveIntercomGroupData calls it while holding
	 * intercomGroupLock.
	 */
	public boolean saveIntercomGroups( List<IntercomGroup> groups ) {
		if(groups == null || groups.size() == 0){
			return false;
		}
		return IntercomGroupDao.getInstance(this).saveGroups(groups);
	}

	public boolean saveIntercomGroup( IntercomGroup group ) {
		if(group == null){
			return false;
		}
		return IntercomGroupDao.getInstance(this).updateGroup(group);
	}

	/**
	 * The null check sits inside the lock, so a null group still waits for the lock before it
	 * returns false.
	 */
	public boolean saveIntercomGroupEntry( IntercomGroup group ) {
		synchronized(intercomGroupLock){
			if(group == null){
				return false;
			}
			return IntercomGroupDao.getInstance(this).saveGroup(group);
		}
	}

	public boolean clearIntercomGroupMembers() {
		return IntercomGroupMemberDao.getInstance(this).deleteAllMembers();
	}

	/**
	 * Replaces the intercom data under intercomGroupLock: it calls hasIntercomGroups, which runs
	 * deleteAllGroups, saves the new groups, clears the member table and saves the new members.
	 * Clearing before each insert leaves the tables holding just the lists given, and a null or
	 * empty list leaves its table empty. Holding the lock across all four steps keeps the locked
	 * readers from seeing groups without their members.
	 */
	public void saveIntercomGroupData( List<IntercomGroup> intercomGroups, List<IntercomGroupMember> intercomGroupMembers ) {
		synchronized(intercomGroupLock){
			Logger2.info("12345654","开始保存数据");
			Logger2.info("WorkDataHelper","开始保存数据");
			Logger2.info("SIPDBHelper", "开始保存对讲组");
			// Its result is ignored; the call is made for its deleteAllGroups effect.
			hasIntercomGroups();
			if (intercomGroups != null && intercomGroups.size() > 0) {
				saveIntercomGroups(intercomGroups);
				Logger2.info("SIPDBHelper", "addIntercomGroup2DB :" + intercomGroups.size());
			}
			// Members are cleared even when the group list was null or empty.
			clearIntercomGroupMembers();
			if (intercomGroupMembers != null && intercomGroupMembers.size() > 0) {
				saveIntercomGroupMembers(intercomGroupMembers);
			}
			Logger2.info("SIPDBHelper", "结束保存对讲组");
			Logger2.info("12345654","开始保存数据 end");
			Logger2.info("WorkDataHelper","开始保存数据 end");
		}
	}

	public boolean removeIntercomGroupMember( int groupId ) {
		synchronized(intercomGroupLock){
			return IntercomGroupMemberDao.getInstance(this).deleteMembersByGroupId(groupId);
		}
	}

	public boolean removeIntercomGroupById( int groupId ) {
		synchronized(intercomGroupLock){
			return IntercomGroupDao.getInstance(this).deleteGroup(groupId);
		}
	}

	/**
	 * Returns the result of IntercomGroupDao.deleteAllGroups.
	 */
	public boolean hasIntercomGroups() {
		return IntercomGroupDao.getInstance(this).deleteAllGroups();
	}

	/**
	 * Rejects a null or empty list with false before the DAO is called.
	 */
	public boolean saveIntercomGroupMembers( List<IntercomGroupMember> groupMembers ) {
		if(groupMembers == null || groupMembers.size() == 0){
			return false;
		}
		return IntercomGroupMemberDao.getInstance(this).insertMembers(groupMembers);
	}

	/**
	 * Forwards to updateMemberStatus under the lock with no null check, so a null member reaches
	 * the DAO.
	 */
	public boolean saveIntercomGroupMember( IntercomGroupMember groupMember ) {
		synchronized(intercomGroupLock){
			return IntercomGroupMemberDao.getInstance(this).updateMemberStatus(groupMember);
		}
	}

	public List<IntercomGroupMember> getIntercomGroupMembers( int groupId ) {
		synchronized(intercomGroupLock){
			return IntercomGroupMemberDao.getInstance(this).getMembersByGroupId(groupId);
		}
	}

	public IntercomGroupMember getIntercomGroupMemberByPair( int groupId, int sccId ) {
		synchronized(intercomGroupLock){
			return IntercomGroupMemberDao.getInstance(this).getMemberByGroupAndSccid(groupId,sccId);
		}
	}

	/**
	 * The id is looked up through getMemberBySccid.
	 */
	public IntercomGroupMember getIntercomGroupMemberById( int groupMemberId ) {
		synchronized(intercomGroupLock){
			return IntercomGroupMemberDao.getInstance(this).getMemberBySccid(groupMemberId);
		}
	}

	public IntercomGroupMember getIntercomGroupMember( String name ) {
		synchronized(intercomGroupLock){
			return IntercomGroupMemberDao.getInstance(this).getMemberByAlias(name);
		}
	}

	/**
	 * A null or empty user gives null; saveSystemNotify below instead returns false for a missing
	 * notify or selfCode.
	 */
	public List<SystemNotifyInfo> getSystemNotifies( String user ) {
		if(TextUtils.isEmpty(user)){
			return null;
		}
		return SystemNotifyDao.getInstance(this).query(user);
	}

	public boolean saveSystemNotify( SystemNotifyInfo notify, String selfCode ) {
		if(notify == null || TextUtils.isEmpty(selfCode)){
			return false;
		}
		return SystemNotifyDao.getInstance(this).insert(notify,selfCode);
	}

	public List<NoticeNotifyInfo.NoticeNotifyInfoJson> getNoticeNotifies( String user ) {
		return NoticeNotifyInfoDao.getInstance(this).queryNotices(user);
	}

	/**
	 * Returns the result of NoticeNotifyInfoDao.markNoticeRead for uppId.
	 */
	public boolean containsNotice( String uppId ) {
		return NoticeNotifyInfoDao.getInstance(this).markNoticeRead(uppId);
	}

	/**
	 * Returns false when the notice is null or selfCode is null or empty.
	 */
	public boolean saveNotice( NoticeNotifyInfo.NoticeNotifyInfoJson notice, String selfCode ) {
		if(notice == null || TextUtils.isEmpty(selfCode)){
			return false;
		}
		return NoticeNotifyInfoDao.getInstance(this).insertNotice(notice,selfCode);
	}

	public boolean addMessageWithKey( MessageInfo messageInfo, String uniqueMark ) {
		if(messageInfo == null){
			return false;
		}
		return PersonMessageDao.getInstance(this).insertMessageWithContent(messageInfo,uniqueMark);
	}

	public boolean addMessage( MessageInfo messageInfo ) {
		if(messageInfo == null){
			return false;
		}
		return PersonMessageDao.getInstance(this).insertMessage(messageInfo);
	}

	/**
	 * Only a null list is rejected here; an empty list still reaches insertMessages.
	 */
	public boolean addMessages( List<MessageInfo> messageInfos ) {
		if(messageInfos == null){
			return false;
		}
		return PersonMessageDao.getInstance(this).insertMessages(messageInfos);
	}

	public void updateMessageStatus( long messageId, int messageKey, int status ) {
		PersonMessageDao.getInstance(this).updateMessageIdByTime(messageId,messageKey,status);
	}

	public void updateMessageInfo( long messageId, int messageKey, int status, MessageInfo info ) {
		PersonMessageDao.getInstance(this).updateMessageIdAndRemotePath(messageId,messageKey,status,info);
	}

	public void updateMessageRemotePath( long messageId, MessageInfo info ) {
		PersonMessageDao.getInstance(this).updateRemotePath(messageId,info);
	}

	public void updateMessageSize( String uSessionType, MessageInfo info ) {
		PersonMessageDao.getInstance(this).updateImageSize(uSessionType,info);
	}

	/**
	 * All three strings are passed to queryMessageByMessageId unchanged.
	 */
	public MessageInfo getMessageByMessageKey( String messageSessionType, String messageSessionName, String messageKey ) {
		return PersonMessageDao.getInstance(this).queryMessageByMessageId(messageSessionType,messageSessionName,messageKey);
	}

	/**
	 * Inserts without clearing first; saveDepartments calls clearDepartments before it.
	 */
	public boolean saveDepartmentList( List<Department> departmentList ) {
		boolean isSuccess = DepartmentDao.getInstance(this).saveDepartments(departmentList);
		return isSuccess;
	}

	public List<Department> getDepartments() {
		return DepartmentDao.getInstance(this).getAllDepartments();
	}

	public boolean clearDepartments() {
		boolean isSuccess = DepartmentDao.getInstance(this).deleteAllDepartments();
		return isSuccess;
	}

	/**
	 * Follows the same order as saveIntercomGroupData, under departmentLock: clear departments,
	 * insert the new list, clear users, insert the new users. Readers that take departmentLock
	 * wait for the whole replacement, so they do not see a half-written set.
	 */
	public void saveDepartments( List<Department> departmentList, List<DepartmentUser> departmentUserList ) {
		synchronized(departmentLock){
			Logger2.info("SIPDBHelper", "开始保存部门");
			clearDepartments();
			if(departmentList != null && departmentList.size() > 0){
				saveDepartmentList(departmentList);
			}
			// Users are cleared even when the department list was empty, and an empty user list
			// skips the save, leaving the table empty.
			clearDepartmentUserTable();
			if(departmentUserList != null && departmentUserList.size() > 0){
				saveDepartmentUsers(departmentUserList);
			}
			Logger2.info("SIPDBHelper", "结束保存部门");
		}
	}
}
