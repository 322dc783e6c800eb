/*
 * Supplies the SQL that creates the IntercomGroupBackupTB table, which holds an autoincrement Id
 * plus group columns prefixed igb_. The statement does nothing if the table already exists.
 */
package app.database;

public class IntercomGroupBackupTable {
    public static String getCreateTableSql() {
        return "create table if not exists IntercomGroupBackupTB(Id integer primary key autoincrement,"
                + "igb_groupId int,"
                + "igb_groupName varchar,"
                + "igb_groupCreater varchar,"
                + "igb_uniqueMark varchar,"
                + "igb_groupType int,"
                + "igb_groupGrade int,"
                + "igb_status int,"
                + "igb_isCheck  int" + ")";
    }
}
