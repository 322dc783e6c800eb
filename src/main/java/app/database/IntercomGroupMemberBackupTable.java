/*
 * Supplies the SQL that creates the IntercomGroupMemberBackupTB table, with member columns
 * prefixed igmb_ and an autoincrement Id. "if not exists" makes running it again harmless.
 */
package app.database;

public class IntercomGroupMemberBackupTable {
    public static String getCreateTableSql() {
        return "create table if not exists IntercomGroupMemberBackupTB(Id integer primary key autoincrement,"
                + "igmb_sccid int,"
                + "igmb_displayName varchar,"
                + "igmb_grade int,"
                + "igmb_updateTime int,"
                + "igmb_userType int,"
                + "igmb_createTime varchar,"
                + "igmb_groupId int,"
                + "igmb_alias varchar,"
                + "igmb_userStatus int,"
                + "igmb_groupName varchar" + ")";
    }
}
