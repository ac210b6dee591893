/*
 * Supplies the concrete upload database: the open helper, change tracking, table clearing and the
 * DAO. Room asks createOpenHelper for a helper whose delegate creates the upload_media table and
 * master table on first open. On upgrade it drops and recreates them and checks the on-disk schema
 * against the expected columns. When a connection opens, the delegate stores it, starts the
 * invalidation tracker and then runs the registered callbacks. The DAO is created lazily once per
 * database instance and shares the same connection and tracker.
 */
package com.selnolix.multiscreen.newmodel.upload.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import unnamed.UploadMediaDao;
import unnamed.UploadMediaDaoImpl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UploadDatabase_Impl extends UploadDatabase {
    public volatile UploadMediaDao mediaDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The version passed here must equal the @Database version 3, or Room treats the file as
        // needing migration.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // mid is the integer primary key; reason defaults to an empty string, while the
                // other TEXT columns other than name allow NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `upload_media` (`mid` INTEGER NOT NULL, `name` TEXT NOT NULL, `mediaURL` TEXT, `mpost` TEXT, `status` INTEGER NOT NULL, `desc` TEXT, `file` TEXT, `reason` TEXT DEFAULT '', PRIMARY KEY(`mid`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema identity hash in row 42; the helper later compares it with the
                // expected hash passed below to detect schema changes.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5ea08f4fc98649113dd52e9d8528d046')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Callbacks hear about the destructive migration only after the table is gone.
                _db.execSQL("DROP TABLE IF EXISTS `upload_media`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored before tracker setup and callbacks so both can use it.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes any full-text-search sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap _columnsUploadMedia = new HashMap(8);
                // Arguments are name, type, not-null flag, primary key position (1 only for mid, 0
                // elsewhere) and default value.
                _columnsUploadMedia.put("mid", new TableInfo.Column("mid", "INTEGER", true, 1, (String)null, 1));
                _columnsUploadMedia.put("name", new TableInfo.Column("name", "TEXT", true, 0, (String)null, 1));
                _columnsUploadMedia.put("mediaURL", new TableInfo.Column("mediaURL", "TEXT", false, 0, (String)null, 1));
                _columnsUploadMedia.put("mpost", new TableInfo.Column("mpost", "TEXT", false, 0, (String)null, 1));
                _columnsUploadMedia.put("status", new TableInfo.Column("status", "INTEGER", true, 0, (String)null, 1));
                _columnsUploadMedia.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, (String)null, 1));
                _columnsUploadMedia.put("file", new TableInfo.Column("file", "TEXT", false, 0, (String)null, 1));
                // The default "''" must match DEFAULT '' in the create statement, or validation of
                // a freshly created table would fail.
                _columnsUploadMedia.put("reason", new TableInfo.Column("reason", "TEXT", false, 0, "''", 1));
                HashSet _foreignKeysUploadMedia = new HashSet(0);
                HashSet _indicesUploadMedia = new HashSet(0);
                TableInfo _infoUploadMedia = new TableInfo("upload_media", _columnsUploadMedia, _foreignKeysUploadMedia, _indicesUploadMedia);
                TableInfo _existingUploadMedia = TableInfo.read(_db, "upload_media");
                // Any difference in a column's type, nullability, key position or default fails
                // validation; the message lists both the expected and the found table for
                // diagnosis.
                if (!_infoUploadMedia.equals(_existingUploadMedia)) {
                    return new RoomOpenHelper.ValidationResult(false, "upload_media(com.selnolix.multiscreen.newmodel.upload.db.UploadMediaEntity).\n Expected:\n" + _infoUploadMedia + "\n" + " Found:\n" + _existingUploadMedia);
                } else {
                    return new RoomOpenHelper.ValidationResult(true, (String)null);
                }
            }
        }, "5ea08f4fc98649113dd52e9d8528d046", "de30d8de2c216db89db8222502a7621e");
        // Uses the configured file name and open-helper factory, with the delegate above as the
        // open callback.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap _shadowTablesMap = new HashMap(0);
        HashMap _viewTables = new HashMap(0);
        // Only upload_media is observed, with no shadow or view tables, so queries are invalidated
        // only by writes to it.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "upload_media");
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because the delete and VACUUM block.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();

        try {
            // The delete runs in a transaction, so it either removes every row or none.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `upload_media`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // In finally the WAL is checkpointed and VACUUM runs only outside an enclosing
            // transaction, because SQLite rejects VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }

        }

    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap _typeConvertersMap = new HashMap();
        // Maps the DAO interface to the type converters its implementation needs.
        _typeConvertersMap.put(UploadMediaDao.class, UploadMediaDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public UploadMediaDao uploadMediaDao() {
        // Double-checked on the volatile field and locked on this database, so concurrent callers
        // share a single DAO instance.
        if (this.mediaDao != null) {
            return this.mediaDao;
        } else {
            synchronized(this) {
                if (this.mediaDao == null) {
                    this.mediaDao = new UploadMediaDaoImpl(this);
                }

                return this.mediaDao;
            }
        }
    }
}
