/*
 * Implements the Room database AppDatabase for a single table, video_record, keyed by the text
 * column aid. createOpenHelper wraps a schema delegate at version 1 in a RoomOpenHelper and hands
 * it to the configuration's SQLite open-helper factory; the delegate creates, drops, opens and
 * validates the table. The invalidation tracker follows the same table. videoRecordDao lazily
 * builds one VideoRecordDao_Impl that every caller shares, and clearAllTables empties the table
 * and compacts the file.
 */
package com.selnolix.repository.video.repository;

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
import java.util.Set;

import unnamed.VideoRecordDao;
import unnamed.VideoRecordDao_Impl;

public final class AppDatabase_Impl extends AppDatabase {
   /**
    * Volatile so that the unlocked read in videoRecordDao sees a fully built DAO published by
    * another thread; it stays null until first requested.
    */
   public volatile VideoRecordDao videoRecordDaoImpl;

   @Override
   public InvalidationTracker createInvalidationTracker() {
      // There are no shadow tables and no views, so the tracker gets empty maps and watches only
      // video_record.
      HashMap<String, String> shadowTablesMap = new HashMap<>(0);
      HashMap<String, Set<String>> viewTables = new HashMap<>(0);
      return new InvalidationTracker(this, shadowTablesMap, viewTables, "video_record");
   }

   @Override
   public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // Delegate(1) sets schema version 1; the first hash passed after the delegate is the
      // identity hash that createAllTables also writes into room_master_table, so an open can tell
      // whether the stored schema matches this code.
      RoomOpenHelper helper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
         @Override
         public void createAllTables(SupportSQLiteDatabase db) {
            // aid is the primary key, so there is at most one row per aid; all four columns are
            // NOT NULL.
            db.execSQL("CREATE TABLE IF NOT EXISTS `video_record` (`aid` TEXT NOT NULL, `mid` TEXT NOT NULL, `playto` INTEGER NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`aid`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5ebf0af03d4115006a887e0b6bda03c8')");
         }

         @Override
         public void dropAllTables(SupportSQLiteDatabase db) {
            // Drops only the data table, then tells each registered callback about the destructive
            // migration; room_master_table is not dropped here.
            db.execSQL("DROP TABLE IF EXISTS `video_record`");
            if (mCallbacks != null) {
               int size = mCallbacks.size();
               for (int i = 0; i < size; i++) {
                  mCallbacks.get(i).onDestructiveMigration(db);
               }
            }
         }

         @Override
         public void onCreate(SupportSQLiteDatabase db) {
            if (mCallbacks != null) {
               int size = mCallbacks.size();
               for (int i = 0; i < size; i++) {
                  mCallbacks.get(i).onCreate(db);
               }
            }
         }

         @Override
         public void onOpen(SupportSQLiteDatabase db) {
            // Keeps the handle and sets up invalidation tracking before user callbacks run, so
            // they already see a tracked, open database.
            mDatabase = db;
            internalInitInvalidationTracker(db);
            if (mCallbacks != null) {
               int size = mCallbacks.size();
               for (int i = 0; i < size; i++) {
                  mCallbacks.get(i).onOpen(db);
               }
            }
         }

         @Override
         public void onPreMigrate(SupportSQLiteDatabase db) {
            // Removes full-text-search sync triggers before a migration; onPostMigrate does
            // nothing afterwards.
            DBUtil.dropFtsSyncTriggers(db);
         }

         @Override
         public void onPostMigrate(SupportSQLiteDatabase db) {
         }

         @Override
         public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
            // Builds the expected shape of video_record and compares it with what TableInfo.read
            // finds in the file; in each Column the fourth argument is the primary-key position, 1
            // for aid and 0 for the rest.
            HashMap<String, TableInfo.Column> _columnsVideoRecord = new HashMap<>(4);
            _columnsVideoRecord.put("aid", new TableInfo.Column("aid", "TEXT", true, 1, null, 1));
            _columnsVideoRecord.put("mid", new TableInfo.Column("mid", "TEXT", true, 0, null, 1));
            _columnsVideoRecord.put("playto", new TableInfo.Column("playto", "INTEGER", true, 0, null, 1));
            _columnsVideoRecord.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0, null, 1));
            HashSet<TableInfo.ForeignKey> _foreignKeysVideoRecord = new HashSet<>(0);
            HashSet<TableInfo.Index> _indicesVideoRecord = new HashSet<>(0);
            TableInfo _infoVideoRecord = new TableInfo("video_record", _columnsVideoRecord, _foreignKeysVideoRecord, _indicesVideoRecord);
            TableInfo _existingVideoRecord = TableInfo.read(_db, "video_record");
            if (!_infoVideoRecord.equals(_existingVideoRecord)) {
               // A mismatch fails validation with both table descriptions and names the entity
               // class, so the error shows exactly which column differs.
               return new RoomOpenHelper.ValidationResult(false, "video_record(com.selnolix.repository.video.entity.VideoRecord).\n Expected:\n" + _infoVideoRecord + "\n Found:\n" + _existingVideoRecord);
            }
            return new RoomOpenHelper.ValidationResult(true, null);
         }
      }, "5ebf0af03d4115006a887e0b6bda03c8", "d26472eeda81f81ff6547cad338a0ca4");
      SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name).callback(helper).build();
      return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
   }

   @Override
   public void clearAllTables() {
      // Throws on the main thread, because the delete, checkpoint and VACUUM below block on disk.
      super.assertNotMainThread();
      SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();

      try {
         // If the delete throws, setTransactionSuccessful is skipped and endTransaction rolls the
         // delete back.
         super.beginTransaction();
         _db.execSQL("DELETE FROM `video_record`");
         super.setTransactionSuccessful();
      } finally {
         super.endTransaction();
         // Runs in finally, even after a failed delete: a full WAL checkpoint moves the log into
         // the main file, then VACUUM shrinks it, but only when no outer transaction is still
         // open, since SQLite cannot VACUUM inside a transaction.
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         if (!_db.inTransaction()) {
            _db.execSQL("VACUUM");
         }
      }
   }

   @Override
   public VideoRecordDao videoRecordDao() {
      // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
      // check inside synchronized keeps two threads from building two DAOs.
      if (videoRecordDaoImpl != null) {
         return videoRecordDaoImpl;
      }
      synchronized (this) {
         if (videoRecordDaoImpl == null) {
            videoRecordDaoImpl = new VideoRecordDao_Impl(this);
         }
         return videoRecordDaoImpl;
      }
   }

   @Override
   public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      // Maps the DAO interface to the converter classes its implementation needs; a new raw-typed
      // map is built on each call.
      HashMap _typeConvertersMap = new HashMap<>();
      _typeConvertersMap.put(VideoRecordDao.class, VideoRecordDao_Impl.getRequiredConverters());
      return _typeConvertersMap;
   }
}
