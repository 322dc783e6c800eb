/*
 * Persists and reads FileSystem records in the FileSystemDB SQLite table through a shared
 * SipDatabaseHelper. getCreateTableSql supplies the table schema. saveFileSystem inserts one row,
 * and findFileSystem rebuilds a FileSystem from the first row whose fileId matches. Each operation
 * opens its own database handle from the helper and closes it in a finally block, so no handle is
 * held between calls and callers need no particular call order.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calritra.workspace.bean.FileSystem;

public class FileSystemDao {
	public SipDatabaseHelper dbManager;
	public static FileSystemDao instance;

	public FileSystemDao(SipDatabaseHelper dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * Lazily creates one shared instance. Once it exists, later calls return it and ignore the
	 * helper they pass.
	 */
	public static FileSystemDao getInstance(SipDatabaseHelper dbManager) {
		if (instance == null) {
			instance = new FileSystemDao(dbManager);
		}
		return instance;
	}

	/**
	 * Id is the only key. Nothing in the schema makes fileId or uniqueMark unique, so saving the
	 * same file twice adds two rows.
	 */
	public static String getCreateTableSql() {
		return "create table if not exists FileSystemDB(Id integer primary key autoincrement,"
				+ "fileId varchar,"
				+ "fileSize int,"
				+ "fileName varchar,"
				+ "localFileName varchar,"
				+ "fileType varchar,"
				+ "fileWidth int,"
				+ "fileHeight int,"
				+ "businesskey varchar,"
				+ "filetag varchar,"
				+ "type int,"
				+ "localFilepath varchar,"
				+ "remoteFilepath varchar,"
				+ "extra int,"
				+ "uniqueMark varchar" + ")";
	}


	/**
	 * Returns false on null input or when building or inserting the row throws, and true
	 * otherwise. The row id returned by insert is not inspected, so true means only that no
	 * exception was raised.
	 */
	public boolean saveFileSystem(FileSystem fileSystem) {
		if (fileSystem == null) {
			return false;
		}
		SQLiteDatabase database = dbManager.openDb();
		ContentValues values = new ContentValues();
		try {
			values.put("fileId", fileSystem.getFileId());
			values.put("fileSize", fileSystem.getFileSize());
			values.put("fileName", fileSystem.getFileName());
			values.put("localFileName", fileSystem.getLocalFileName());
			values.put("fileType", fileSystem.getFileType());
			values.put("fileWidth", fileSystem.getFileWidth());
			values.put("fileHeight", fileSystem.getFileHeight());
			values.put("businesskey", fileSystem.getBusinesskey());
			values.put("filetag", fileSystem.getFiletag());
			values.put("type", fileSystem.getType());
			values.put("localFilepath", fileSystem.getLocalFilepath());
			values.put("remoteFilepath", fileSystem.getRemoteFilepath());
			values.put("extra", fileSystem.getExtra());
			values.put("uniqueMark", fileSystem.getUniqueMark());
			// Id is left out of values so SQLite assigns the next autoincrement value.
			database.insert("FileSystemDB", null, values);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Runs on both the success and the exception path, so the handle is released before
			// either return value reaches the caller.
			dbManager.closeDb(database);
		}

		return true;
	}

	/**
	 * Returns the first row whose fileId equals the argument, or null when no row matches or the
	 * query throws.
	 */
	public FileSystem findFileSystem(String fileId, String businesskey) {
		SQLiteDatabase database = dbManager.openReadDb();
		String selectSql = "select * from FileSystemDB where fileId=?   ";
		FileSystem fileSystem = null;
		Cursor cursor = null;
		try {
			// String.valueOf turns a null fileId into the text "null", so a null argument searches
			// for that literal string rather than binding SQL NULL.
			cursor = database.rawQuery(selectSql, new String[]{String.valueOf(fileId)});
			// The loop body ends in a return, so at most one row is read. With duplicate fileIds,
			// the query has no ORDER BY, so it does not fix which row comes first.
			while (cursor.moveToNext()) {
				String fid = cursor.getString(cursor.getColumnIndex("fileId"));
				int fileSize =
						cursor.getInt(cursor.getColumnIndex("fileSize"));
				int extra = cursor.getInt(cursor.getColumnIndex("extra"));
				int type = cursor.getInt(cursor.getColumnIndex("type"));
				int fileWidth =
						cursor.getInt(cursor.getColumnIndex("fileWidth"));
				int fileHeight =
						cursor.getInt(cursor.getColumnIndex("fileHeight"));
				String fileName =
						cursor.getString(cursor.getColumnIndex("fileName"));
				String localFileName =
						cursor.getString(cursor.getColumnIndex("localFileName"));
				String fileType =
						cursor.getString(cursor.getColumnIndex("fileType"));
				String businesskeyCol =
						cursor.getString(cursor.getColumnIndex("businesskey"));
				String filetag =
						cursor.getString(cursor.getColumnIndex("filetag"));
				String localFilepath =
						cursor.getString(cursor.getColumnIndex("localFilepath"));
				String remoteFilepath =
						cursor.getString(
								cursor.getColumnIndex("remoteFilepath"));
				fileSystem = new FileSystem();
				fileSystem.setFileId(fid);
				fileSystem.setFileSize(fileSize);
				fileSystem.setExtra(extra);
				fileSystem.setType(type);
				fileSystem.setFileWidth(fileWidth);
				fileSystem.setFileHeight(fileHeight);
				fileSystem.setFileName(fileName);
				fileSystem.setLocalFileName(localFileName);
				fileSystem.setFileType(fileType);
				fileSystem.setBusinesskey(businesskeyCol);
				fileSystem.setFiletag(filetag);
				fileSystem.setLocalFilepath(localFilepath);
				fileSystem.setRemoteFilepath(remoteFilepath);
				// getColumnIndex returns -1 when the cursor lacks the column, and in that case
				// uniqueMark keeps the bean's default.
				int uniqueMarkIndex = cursor.getColumnIndex("uniqueMark");
				if (uniqueMarkIndex >= 0) {
					fileSystem.setUniqueMark(cursor.getString(uniqueMarkIndex));
				}
				// Returning from inside try still runs the finally block, which closes the cursor
				// and the database.
				return fileSystem;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is still null if rawQuery threw. Each close has its own try, so a failure
			// closing the cursor does not skip closing the database.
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
		return fileSystem;
	}


}
