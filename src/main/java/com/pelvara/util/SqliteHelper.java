/*
 * Wraps one SQLite file, "default.db" at schema version 3, driven by raw SQL strings. `init` must
 * run first: it makes sure `PATH` is a directory, opens the database into `sdb`, sends temporary
 * storage to `PATH` and vacuums. Writes go through `execSQL` (`createTB`, `insert` and `delete`
 * delegate to it), and reads go through `rawQuery`, both serialized on `lock`. The query helpers
 * return fixed defaults instead of throwing. `getInstance` shares one process-wide instance.
 */
package com.pelvara.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SqliteHelper extends SQLiteOpenHelper {
	public String PATH;
	/**
	 * Held only around the `sdb` calls; cursor reading happens outside it.
	 */
	public Object lock = new Object();
	public SQLiteDatabase sdb;
	public Context context;

	public SqliteHelper(String pATH, Context con) {
		// `onCreate` and `onUpgrade` are empty, so tables exist only through SQL passed to
		// `createTB`.
		super(con, "default.db", null, 3);
		PATH = pATH;
		context = con;
	}

	private boolean assignCachePath() {
		if (null == sdb) {
			LogUtils.e("SqliteBase Is Not Init");
			return false;
		}
		// `PATH` is placed inside single quotes unchanged, so it must contain none.
		String sql = "PRAGMA temp_store_directory = '" + PATH + "'";
		try {
			sdb.execSQL(sql);
			return true;
		} catch (Exception e) {
			LogUtils.e("execSql assignCachePath[" + PATH + "] Failed:"
					+ e.toString());
			return false;
		}
	}

	/**
	 * Returns true if the directory exists or was made; a plain file at that path is deleted and
	 * replaced by a directory, and false follows if the delete or `mkdirs` fails.
	 */
	public boolean createSqliteCachePath(String path) {
		File file = new File(path);
		boolean flag = false;
		try {
			if (!file.exists()) {
				LogUtils.i(file + "Not Exist");
				flag = file.mkdirs();
				return flag;
			}
			if (file.isFile()) {
				LogUtils.i(file + "is File, Need To Delete");
				if (!file.delete()) {
					LogUtils.e("Delete File " + file + " Failed");
					return flag;
				}
				flag = file.mkdirs();
			} else {
				return true;
			}
		} catch (Exception e) {
			LogUtils.e("CreateSqliteCachePath Failed:" + e.toString());
			return flag;
		}
		return flag;
	}

	public boolean createTB(String sql) {
		return execSQL(sql);
	}

	public boolean delete(String sql) {
		return execSQL(sql);
	}

	/**
	 * Collects column `key` from every row; an exception while reading ends the loop and returns
	 * the rows gathered so far.
	 */
	public List<String> execQuery(String key, String sql) {
		List<String> values = new ArrayList<String>();
		Cursor cursor = null;
		try {
			cursor = this.rawQuery(sql, null);
			if (null == cursor) {
				return values;
			}
			if (cursor.getCount() == 0) {
				return values;
			}
			while (cursor.moveToNext()) {
				values.add(cursor.getString(cursor.getColumnIndex(key)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return values;
	}

	/**
	 * Before `init`, `sdb` is null and the exception is swallowed, giving false.
	 */
	public boolean execSQL(String sql) {
		boolean flag = false;
		try {
			synchronized (lock) {
				sdb.execSQL(sql);
				flag = true;
			}
		} catch (Exception e) {
		}
		return flag;
	}

	public boolean exits(String tablename) {
		boolean flag = false;
		// escape quotes so the name cannot break out of the SQL literal
		String sql = "select * from sqlite_master where name='"
				+ String.valueOf(tablename).replace("'", "''") + "'";
		Cursor cursor = null;
		try {
			cursor = this.rawQuery(sql, null);
			if (null != cursor && cursor.getCount() != 0) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return flag;
	}

	public long getDatabaseSize() {
		return context.getDatabasePath("default.db").length();
	}

	private boolean getAutoVacuum(SQLiteDatabase db) {
		boolean flag = false;
		String sql = "pragma auto_vacuum = FULL";
		Cursor cursor = null;
		try {
			cursor = this.rawQuery(sql, null);
			if (null != cursor && cursor.getCount() != 0) {
				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return flag;
	}

	public int getParamCount(String sql) {
		int count = 0;
		Cursor cursor = null;
		try {
			cursor = this.rawQuery(sql, null);
			if (null != cursor && cursor.getCount() != 0) {
				cursor.moveToFirst();
				// First column of the first row; 0 when there are no rows or the query fails.
				count = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return count;
	}

	public long getParamIn(String sql) {
		long count = 0;
		Cursor cursor = null;
		try {
			cursor = this.rawQuery(sql, null);
			if (null == cursor) {
				// No row yields the current time, but an exception yields 0.
				count = System.currentTimeMillis();
				return count;
			}
			if (cursor.getCount() == 0) {
				count = System.currentTimeMillis();
				return count;
			}
			cursor.moveToFirst();
			count = cursor.getLong(0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return count;
	}

	public String getParamStr(String sql) {
		String count = "-1";
		Cursor cursor = null;
		try {
			cursor = this.rawQuery(sql, null);
			if (null == cursor) {
				count = "-1";
				return count;
			}
			if (cursor.getCount() == 0) {
				count = "-1";
				return count;
			}
			cursor.moveToFirst();
			// A SQL NULL makes `toString` throw; this is caught, so "-1" is returned.
			count = cursor.getString(0).toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return count;
	}

	@Override
	public SQLiteDatabase getReadableDatabase() {
		return super.getReadableDatabase();
	}

	public boolean init() {
		// The directory must exist before `assignCachePath` points SQLite at it; a failed vacuum
		// is logged but still returns true.
		if (!createSqliteCachePath(PATH)) {
			LogUtils.e("Create Path:" + PATH + " Failed");
			return false;
		}
		sdb = getReadableDatabase();
		if (null == sdb || false == sdb.isOpen()) {
			LogUtils.e("Create SqliteBase Failed");
			return false;
		}
		if (!assignCachePath()) {
			LogUtils.e("assign Cache Path Failed");
			return false;
		}
		if (!manualVacuum()) {
			LogUtils.e("db vacuum failed");
		}
		return true;
	}

	public boolean insert(String sql) {
		return execSQL(sql);
	}

	public boolean manualVacuum() {
		return execSQL("vacuum");
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		Cursor cursor = null;
		try {
			synchronized (lock) {
				cursor = sdb.rawQuery(sql, null);

				return cursor;
			}
		} catch (Exception e) {
			LogUtils.e("db error:" + e.toString());
			// Returns null when the query throws, which every caller checks for.
			return cursor;
		}
	}

	public static Object object = new Object();
	public static SqliteHelper SH = null;

	/**
	 * The first caller's `PATH` and context are kept and later arguments are ignored; `init` is
	 * not called here.
	 */
	public static SqliteHelper getInstance(String PATH, Context con) {
		synchronized (object) {
			if (null == SH) {
				SH = new SqliteHelper(PATH, con);
			}
		}
		return SH;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
