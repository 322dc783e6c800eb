/*
 * Saves and reads account rows (username, password, port, server, uniqueMark) in the AccountInfoTB
 * table that createTableSql defines. Every method opens a database through the shared
 * SipDatabaseHelper and hands it back to closeDb in a finally block, so no handle is kept between
 * calls. getInstance returns one shared object, built with the helper given on the first call.
 * Exceptions are printed and turned into false or null instead of being thrown.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calritra.workspace.bean.AccountInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AccountInfoDao {
    public static AccountInfoDao instance;

    public AccountInfoDao(SipDatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * The dbHelper argument only counts on the first call; later calls return the stored instance
     * with its original helper.
     */
    public static AccountInfoDao getInstance(SipDatabaseHelper dbHelper) {
        if (instance == null) {
            instance = new AccountInfoDao(dbHelper);
        }
        return instance;
    }

    public SipDatabaseHelper dbHelper;


    /**
     * Each call inserts a new row, so saving the same uniqueMark twice leaves two rows. Returns
     * false for null input or when an exception is thrown; the row id that insert returns is not
     * checked.
     */
    public boolean saveAccount(AccountInfo info) {
        if (info== null) {
            return false;
        }
        SQLiteDatabase db = dbHelper.openDb();
        ContentValues values = new ContentValues();
        try {
            values.put("username",info.getUsername());
            values.put("password",info.getPassword());
            values.put("port", info.getPort());
            values.put("server", info.getServer());
            values.put("uniqueMark",info.getUniqueMark());
            db.insert("AccountInfoTB", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            dbHelper.closeDb(db);
        }
        return true;
    }

    /**
     * Reads every row into a new list in query order; an empty table gives an empty list, and null
     * means an exception was caught.
     */
    public List<AccountInfo> getAllAccounts() {
        SQLiteDatabase db = dbHelper.openDb();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(String.format(Locale.getDefault(), "select * from AccountInfoTB "), null);
            List<AccountInfo> accountInfoList = new ArrayList<>();
            while (cursor.moveToNext()) {
                String username = cursor.getString(cursor.getColumnIndex("username"));
                String password = cursor.getString(cursor.getColumnIndex("password"));
                String server = cursor.getString(cursor.getColumnIndex("server"));
                String  mark = cursor.getString(cursor.getColumnIndex("uniqueMark"));
                int  mPort = cursor.getInt(cursor.getColumnIndex("port"));
                AccountInfo accountInfo = new AccountInfo(username,password,mPort,server,mark);
                accountInfoList.add(accountInfo);
            }
            return accountInfoList;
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
                dbHelper.closeDb(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the first row whose uniqueMark equals mark, or null when none matches or an
     * exception occurs; the result's mark is the argument itself.
     */
    public AccountInfo getAccount(String mark) {
        SQLiteDatabase db = dbHelper.openDb();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(String.format(Locale.getDefault(), "select * from AccountInfoTB where uniqueMark=  ?"),
                    new String[]{String.valueOf(mark)});
            if (cursor.moveToNext()) {
                String username = cursor.getString(cursor.getColumnIndex("username"));
                String password = cursor.getString(cursor.getColumnIndex("password"));
                String server = cursor.getString(cursor.getColumnIndex("server"));
                int  mPort = cursor.getInt(cursor.getColumnIndex("port"));
                AccountInfo accountInfo = new AccountInfo(username,password,mPort,server,mark);
                return accountInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                dbHelper.closeDb(db);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Id autoincrements and is never read here, and uniqueMark has no unique constraint, so
     * repeated saves of one account can coexist.
     */
    public static String createTableSql() {
        return "create table if not exists AccountInfoTB(Id integer primary key autoincrement,username varchar,password varchar,server varchar,uniqueMark varchar,port int)";
    }
}
