/*
 * Names the backup table DepartmentUserBackupTB and its dub_-prefixed columns, and builds its
 * create statement from these constants. The columns mirror the user fields that DepartmentUserDao
 * writes, including the department id and name, plus a status column with no counterpart there.
 */
package app.database;

public class DepartmentUserBackupSchema {
    static final String DEPARTMENT_USER_BACKUP_TABLE = "DepartmentUserBackupTB";
    static final String DUB_ID = "Id";// 主键

    static final String DUB_DISPLAY_NAME = "dub_displayName";
    static final String DUB_UNIQUE_MARK = "dub_uniqueMark";
    static final String DUB_ALIAS = "dub_alias";
    static final String DUB_DEPARTMENT_ID = "dub_departmentId";
    static final String DUB_DEPARTMENT_NAME = "dub_departmentName";
    static final String DUB_CREATE_TIME = "dub_createTime";
    static final String DUB_SCCID = "dub_sccid";
    static final String DUB_USER_TYPE = "dub_userType";
    static final String DUB_UPDATE_TIME = "dub_updateTime";
    static final String DUB_GRADE = "dub_grade";

    static final String DUB_STATUS = "dub_status";

    /**
     * Numeric fields, both times among them, are int; the names, alias and unique mark are
     * varchar; Id is the autoincrement key.
     */
    public static String createTableSql() {
        return "create table if not exists " + DEPARTMENT_USER_BACKUP_TABLE + "(" + DUB_ID + " integer primary key autoincrement," +
                DUB_GRADE + " int," +
                DUB_UPDATE_TIME + " int," +
                DUB_STATUS + " int," +
                DUB_USER_TYPE + " int," +
                DUB_SCCID + " int," +
                DUB_CREATE_TIME + " int," +
                DUB_DEPARTMENT_ID + " int," +
                DUB_DEPARTMENT_NAME + " varchar," +
                DUB_ALIAS + " varchar," +
                DUB_UNIQUE_MARK + " varchar," +
                DUB_DISPLAY_NAME + " varchar)";
    }
}
