/*
 * Opens an existing database file at path plus name and keeps the open handle for reuse, giving
 * subclasses onCreate or onUpgrade to bring its stored version to the expected one. The query,
 * insert and exec wrappers each go through openSQLiteDatabse, so the first call opens the file and
 * later calls reuse it until close drops it.
 */
package com.zaltetec.api.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 打开指定目录（path + name）下已存在的数据库文件，不存在时不创建
 */
public abstract class SDSQLiteOpenHelper {

	private final String name;
	private final String path;
	private final SQLiteDatabase.CursorFactory factory;
	private final int version;
	private SQLiteDatabase database = null;

	protected SDSQLiteOpenHelper(Context context, String name, String path,
			SQLiteDatabase.CursorFactory factory, int version) {
		this.name = name;
		this.path = path;
		this.factory = factory;
		this.version = version;
	}

	/**
	 * 打开数据库；文件不存在或无法打开时抛出SQLiteException
	 */
	public synchronized SQLiteDatabase openSQLiteDatabse() {
		if (database != null && database.isOpen()) {
			return database;
		}
		// Plain concatenation, so path needs its trailing separator, as in "/sdcard/db/" plus
		// "a.db".
		SQLiteDatabase db = SQLiteDatabase.openDatabase(path + name, factory, SQLiteDatabase.OPEN_READWRITE);
		try {
			int oldVersion = db.getVersion();
			// A stored version of 0 marks a new file, so onCreate runs. Any other mismatch, higher
			// or lower, goes to onUpgrade, for example from 2 to 3. The new version is written in
			// the same transaction, so a failure rolls back both.
			if (oldVersion != version) {
				db.beginTransaction();
				try {
					if (oldVersion == 0) {
						onCreate(db);
					} else {
						onUpgrade(db, oldVersion, version);
					}
					db.setVersion(version);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}
		} catch (RuntimeException e) {
			// A handle that failed setup is closed and not cached, so the next call tries again.
			db.close();
			throw e;
		}
		database = db;
		return db;
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return openSQLiteDatabse().rawQuery(sql, selectionArgs);
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		return openSQLiteDatabse().insertOrThrow(table, nullColumnHack, values);
	}

	public void execSQL(String sql) {
		openSQLiteDatabse().execSQL(sql);
	}

	public void execSQL(String sql, Object[] bindArgs) {
		openSQLiteDatabse().execSQL(sql, bindArgs);
	}

	/**
	 * After close, the next wrapper call reopens the file.
	 */
	public synchronized void close() {
		if (database != null) {
			database.close();
			database = null;
		}
	}

	public abstract void onCreate(SQLiteDatabase db);

	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
