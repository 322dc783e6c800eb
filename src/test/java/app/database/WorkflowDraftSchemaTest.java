/*
 * Checks WorkflowDraftSchema against a real SQLite database: the table built from createTableSql
 * accepts a draft row with content, type and unique mark, and a query by the mark reads back its
 * type and an ID of 1 for the first row.
 */
package app.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A plain Application under Robolectric keeps the app's own application class from starting for
 * this schema-only test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WorkflowDraftSchemaTest {

    @Test
    public void draftTableStoresAWorkflowDraft() {
        // A null path opens an in-memory database, empty on each run.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL(WorkflowDraftSchema.createTableSql());
        ContentValues values = new ContentValues();
        values.put(WorkflowDraftSchema.WORKFLOWCONTENT, "{\"title\":\"trip\"}");
        values.put(WorkflowDraftSchema.WORKFLOWTYPE, 2);
        values.put(WorkflowDraftSchema.UNIQUEMARK, "draft-1");
        db.insertOrThrow(WorkflowDraftSchema.DRAFT_TABLE, null, values);
        try (Cursor c = db.query(WorkflowDraftSchema.DRAFT_TABLE, null, WorkflowDraftSchema.UNIQUEMARK + "=?",
                new String[]{"draft-1"}, null, null, null)) {
            c.moveToFirst();
            assertEquals(2, c.getInt(c.getColumnIndexOrThrow(WorkflowDraftSchema.WORKFLOWTYPE)));
            assertEquals(1, c.getInt(c.getColumnIndexOrThrow(WorkflowDraftSchema.ID)));
        }
    }
}
