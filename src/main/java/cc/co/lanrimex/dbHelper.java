/*
 * Owns the SQLite schema: three ledger tables with identical columns, a reasons table and an
 * accounts table, all created together when the database is first opened. Callers write through
 * addterm, addreason and addaccounts and read a whole table through query. In addterm, the ids 0
 * to 2 and TB_REASON_ID pick the target table.
 */
package cc.co.lanrimex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class dbHelper extends SQLiteOpenHelper {
	public static final String ID = "_id";
	public static final String TIME = "time";
	public static final String REASON = "reason";
	public static final String AMOUNT = "amount";
	public static final String ACCOUNT_NAME = "name";
	public static final String TB1_NAME = "account1";
	public static final String TB2_NAME = "account2";
	public static final String TB3_NAME = "account3";
	public static final String TB4_NAME = "reasons";
	public static final String TB5_NAME = "accounts";
	/**
	 * Ledger ids match the account positions used by the list screen, so 0 maps to account1 and 2
	 * to account3.
	 */
	static final int TB1_ID = 0;
	static final int TB2_ID = 1;
	static final int TB3_ID = 2;
	static final int TB_REASON_ID = 4;

	public dbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * Opens the writable database if needed, only to close it.
	 */
	public void Close() {
		this.getWritableDatabase().close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The list screen reads columns by index in this order: 0 is _id, 1 is time, 2 is reason
		// and 3 is amount.
		String sql = "CREATE  TABLE IF NOT EXISTS " + TB1_NAME + " (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , time TEXT, reason TEXT,amount REAL)";
		db.execSQL(sql);
		sql = "CREATE  TABLE IF NOT EXISTS " + TB2_NAME + " (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , time TEXT, reason TEXT,amount REAL)";
		db.execSQL(sql);
		sql = "CREATE  TABLE IF NOT EXISTS " + TB3_NAME + " (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , time TEXT, reason TEXT,amount REAL)";
		db.execSQL(sql);
		sql = "CREATE  TABLE IF NOT EXISTS " + TB4_NAME + " (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , reason TEXT, amount REAL)";
		db.execSQL(sql);
		sql = "CREATE  TABLE IF NOT EXISTS " + TB5_NAME + " (_id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , name TEXT)";
		db.execSQL(sql);
	}

	/**
	 * Does nothing, so a higher version number leaves existing tables and rows as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * amount arrives as text, and the REAL column's affinity makes SQLite store numeric text such
	 * as "12.5" as a number. A table_id other than the four constants inserts nothing.
	 */
	public void addterm(String reason, String amount, String time, int table_id) {
		ContentValues values = new ContentValues();
		values.put("reason", reason);
		values.put("time", time);
		values.put("amount", amount);
		switch (table_id) {
		case TB1_ID:
			getWritableDatabase().insert(TB1_NAME, ID, values);
			break;
		case TB2_ID:
			getWritableDatabase().insert(TB2_NAME, ID, values);
			break;
		case TB3_ID:
			getWritableDatabase().insert(TB3_NAME, ID, values);
			break;
		case TB_REASON_ID:
			// the reasons table has no time column
			values.remove(TIME);
			getWritableDatabase().insert(TB4_NAME, ID, values);
		default:
			break;
		}

	}

	/**
	 * replace is keyed on _id: an existing row with reason_id is overwritten, otherwise a new row
	 * is inserted with that id.
	 */
	public void addreason(int reason_id, String reason, String amount) {
		ContentValues values = new ContentValues();
		values.put("_id", reason_id);
		values.put("reason", reason);
		values.put("amount", amount);
		getWritableDatabase().replace(TB4_NAME, ID, values);

	}

	public void addaccounts(int account_id, String name) {
		ContentValues values = new ContentValues();
		// Stored ids are one above the argument, so account 0 is saved with _id 1.
		values.put("_id", ++account_id);
		values.put("name", name);
		getWritableDatabase().replace(TB5_NAME, ID, values);
	}

	/**
	 * Returns every row and column in table order, and the caller must close the cursor.
	 */
	public Cursor query(String TBL_NAME) {
		SQLiteDatabase db = getWritableDatabase();
		// 查询获得一个Cursor
		Cursor c = db
				.query(TBL_NAME, null, null, null, null, null, null);
		return c;
	}
}
