/*
 * Defines the draft table WorkflowDraftDB, its column names and its create statement. Only
 * createTableSql is public; the names are package-private for use inside app.database.
 */
package app.database;

public class WorkflowDraftSchema {
    //本地起草工作流数据表
    static final String DRAFT_TABLE = "WorkflowDraftDB";
    static final String ID = "Id";// 主键
    static final String WORKFLOWCONTENT = "WorkflowContent";//工作流数据
    static final String WORKFLOWTYPE = "WorkflowType";
    static final String UNIQUEMARK = "uniqueMark";
    static final String FILETYPE ="fileType" ;
    static final String FILEPATH = "filepath";
    static final String EXTRA = "extra";

    /**
     * WorkflowType, fileType and extra are int, while the content and file path are varchar.
     */
    public static String createTableSql() {
        return "create table if not exists " + DRAFT_TABLE + "(" + ID + " integer primary key autoincrement," +
                WORKFLOWCONTENT + " varchar," +
                 WORKFLOWTYPE +" int," +
                FILETYPE + " int," +
                FILEPATH + " varchar," +
                EXTRA + " int," +
                UNIQUEMARK + " varchar)";
    }
}
