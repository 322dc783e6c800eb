/*
 * Holds the table and column names for DepartmentBackupTB and builds its create statement from
 * them. Every column name carries the db_ prefix, unlike the unprefixed columns DepartmentDao uses
 * in DepartmentTB.
 */
package app.database;

public class DepartmentBackupSchema {
    static final String DEPARTMENT_BACKUP_TABLE = "DepartmentBackupTB";
    static final String DB_ID = "Id";// 主键

    static final String DB_DEPARTMENT_ID = "db_departmentId";
    static final String DB_CREATE_TIME = "db_createTime";
    static final String DB_FATHER_ID = "db_fatherId";
    static final String DB_GRADE = "db_grade";
    static final String DB_UPDATE_TIME = "db_updateTime";
    static final String DB_DEPARTMENT_NAME = "db_departmentName";
    static final String DB_UNIQUE_MARK = "db_uniqueMark";

    static final String DB_STATUS = "db_status";

    /**
     * Everything except the department name and unique mark is declared int, including both time
     * columns.
     */
    public static String createTableSql() {
        return "create table if not exists " + DEPARTMENT_BACKUP_TABLE + "(" + DB_ID + " integer primary key autoincrement," +
                DB_GRADE + " int," +
                DB_UPDATE_TIME + " int," +
                DB_STATUS + " int," +
                DB_FATHER_ID + " int," +
                DB_DEPARTMENT_ID + " int," +
                DB_CREATE_TIME + " int," +
                DB_DEPARTMENT_NAME + " varchar," +
                DB_UNIQUE_MARK + " varchar)";
    }
}
