/*
 * Room data-access implementation for the upload_media table, backing the suspend methods of
 * UploadMediaDao. Each method wraps its work in a Callable and hands it to CoroutinesRoom.execute
 * with the caller's continuation, so the returned Object is either the result or Kotlin's
 * suspension marker. Writes (insert, update, clearAll, delete, removeExcept) run with the
 * transactional flag and open their own beginTransaction/endTransaction pair; reads (both find
 * forms and all) run without it, with a cancellation signal, and map each cursor row to an
 * UploadMediaEntity through the same eight-column conversion. The insertion, update and clear
 * statements are built once in the constructor and reused; the IN-list queries are assembled per
 * call.
 */
package unnamed;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UploadMediaDaoImpl extends UploadMediaDao {
   // Database shared by every statement and adapter below; all transactions in this class are
   // begun and ended on it.
   public final RoomDatabase __db;

   // Writes whole UploadMediaEntity rows, binding all eight columns in the order of its INSERT
   // list.
   public final EntityInsertionAdapter<UploadMediaEntity> __insertionAdapterOfUploadMediaEntity;

   // Writes UploadMediaPartial values onto existing rows, matching them by mid.
   public final EntityDeletionOrUpdateAdapter<UploadMediaPartial> __updateAdapterOfUploadMediaPartial;

   // One DELETE-all statement reused across clearAll calls; each call must acquire it and release
   // it when done.
   public final SharedSQLiteStatement __preparedStmtOfClearAll;

   // Builds the three reusable statement holders once; each anonymous subclass supplies its SQL
   // through createQuery and, for the adapters, maps an object onto the numbered placeholders in
   // bind.
   public UploadMediaDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfUploadMediaEntity = new EntityInsertionAdapter<UploadMediaEntity>(__db) {
         @Override
         public String createQuery() {
            // OR IGNORE means a row that would break a constraint, such as a duplicate key, is
            // skipped instead of failing the whole batch, so the other rows of the same call still
            // go in.
            return "INSERT OR IGNORE INTO `upload_media` (`mid`,`name`,`mediaURL`,`mpost`,`status`,`desc`,`file`,`reason`) VALUES (?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, UploadMediaEntity value) {
            // Placeholders 1 to 8 follow the column list above. mid and status are primitives
            // bound directly; each text column is checked first because bindString does not accept
            // null, so a null field is stored as SQL NULL.
            stmt.bindLong(1, value.getMid());
            if (value.getName() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getName());
            }
            if (value.getMediaURL() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.getMediaURL());
            }
            if (value.getMpost() == null) {
               stmt.bindNull(4);
            } else {
               stmt.bindString(4, value.getMpost());
            }
            stmt.bindLong(5, value.getStatus());
            if (value.getDesc() == null) {
               stmt.bindNull(6);
            } else {
               stmt.bindString(6, value.getDesc());
            }
            if (value.getFile() == null) {
               stmt.bindNull(7);
            } else {
               stmt.bindString(7, value.getFile());
            }
            if (value.getReason() == null) {
               stmt.bindNull(8);
            } else {
               stmt.bindString(8, value.getReason());
            }
         }
      };
      this.__updateAdapterOfUploadMediaPartial = new EntityDeletionOrUpdateAdapter<UploadMediaPartial>(__db) {
         @Override
         public String createQuery() {
            // Only mid, mediaURL, mpost, status and desc are set, so the stored row's name, file
            // and reason keep their values; OR ABORT makes a constraint violation fail this
            // statement.
            return "UPDATE OR ABORT `upload_media` SET `mid` = ?,`mediaURL` = ?,`mpost` = ?,`status` = ?,`desc` = ? WHERE `mid` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, UploadMediaPartial value) {
            stmt.bindLong(1, value.getMid());
            if (value.getMediaURL() == null) {
               stmt.bindNull(2);
            } else {
               stmt.bindString(2, value.getMediaURL());
            }
            if (value.getMpost() == null) {
               stmt.bindNull(3);
            } else {
               stmt.bindString(3, value.getMpost());
            }
            stmt.bindLong(4, value.getStatus());
            if (value.getDesc() == null) {
               stmt.bindNull(5);
            } else {
               stmt.bindString(5, value.getDesc());
            }
            // The WHERE placeholder gets the same mid as the SET, so mid is rewritten with its own
            // value; a partial whose mid has no row changes nothing and raises no error.
            stmt.bindLong(6, value.getMid());
          }
      };
      this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            // No WHERE clause: every row of the table is removed.
            final String _query = "DELETE FROM upload_media";
            return _query;
          }
      };
   }

   @Override
   public Object insert(final UploadMediaEntity[] media, Continuation<? super Long[]> p1) {
      return CoroutinesRoom.execute(__db, true, new Callable<Long[]>() {
         @Override
         public Long[] call() throws Exception {
            __db.beginTransaction();
            try {
              Long[] _result = __insertionAdapterOfUploadMediaEntity.insertAndReturnIdsArrayBox(media);
              // Marking success just before endTransaction is what commits; if the adapter throws,
              // this line is skipped and the finally block's endTransaction rolls everything back.
              __db.setTransactionSuccessful();
              return _result;
            } finally {
              __db.endTransaction();
            }
          }
      }, p1);
   }

   @Override
   public Object update(final UploadMediaPartial[] media, Continuation<? super Unit> p1) {
      return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            __db.beginTransaction();
            try {
              // handleMultiple runs the UPDATE once per element inside the transaction; the count
              // of changed rows it yields is dropped and callers only get Unit.
              __updateAdapterOfUploadMediaPartial.handleMultiple(media);
              __db.setTransactionSuccessful();
              return Unit.INSTANCE;
            } finally {
              __db.endTransaction();
            }
          }
      }, p1);
   }

   @Override
   public Object clearAll(Continuation<? super Unit> p1) {
      return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            // The shared statement is acquired before the transaction opens and released in the
            // finally only after endTransaction, so it goes back for reuse even when the delete
            // throws.
            final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
            __db.beginTransaction();
            try {
              // The deleted row count this returns is discarded.
              _stmt.executeUpdateDelete();
              __db.setTransactionSuccessful();
              return Unit.INSTANCE;
            } finally {
              __db.endTransaction();
              __preparedStmtOfClearAll.release(_stmt);
            }
          }
      }, p1);
   }

   @Override
   public Object delete(final int[] mid, Continuation<? super Unit> p1) {
      return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            // The SQL is built per call because the number of placeholders equals the array
            // length; for mid = {4, 9} it reads DELETE FROM UPLOAD_MEDIA WHERE mid IN (?,?) with 4
            // bound at index 1 and 9 at index 2. SQLite table names are case-insensitive, so
            // UPLOAD_MEDIA is the same table as upload_media.
            StringBuilder _stringBuilder = StringUtil.newStringBuilder();
            _stringBuilder.append("DELETE FROM UPLOAD_MEDIA WHERE mid IN (");
            final int _inputSize = mid.length;
            StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
            _stringBuilder.append(")");
            final String _sql = _stringBuilder.toString();
            final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
            int _argIndex = 1;
            for (int _item : mid) {
              _stmt.bindLong(_argIndex, _item);
              _argIndex++;
            }
            // Compiling and binding happen before beginTransaction; only the execution is inside
            // it, and setTransactionSuccessful is reached only if executeUpdateDelete returns
            // normally.
            __db.beginTransaction();
            try {
              _stmt.executeUpdateDelete();
              __db.setTransactionSuccessful();
              return Unit.INSTANCE;
            } finally {
              __db.endTransaction();
            }
          }
      }, p1);
   }

   @Override
   public Object find(final Integer[] mid, Continuation<? super UploadMediaEntity[]> p1) {
      // Unlike the writes, this query is built and bound on the calling thread before execute is
      // called; the Callable only runs it and reads the cursor.
      StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      _stringBuilder.append("SELECT * FROM upload_media WHERE mid IN (");
      final int _inputSize = mid.length;
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      final String _sql = _stringBuilder.toString();
      // The second argument is the placeholder count, which must match the number of binds below.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0+_inputSize);
      int _argIndex = 1;
      for (Integer _item : mid) {
        // A null entry binds SQL NULL, and mid IN (..., NULL) is never true for that entry, so it
        // matches no row and only the non-null ids count.
        if (_item == null) {
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindLong(_argIndex, _item);
        }
        _argIndex++;
      }
      // Passed to execute so that cancelling the calling coroutine can also cancel the query while
      // it runs.
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();

      // false: a read, so no transaction is opened around it.
      return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UploadMediaEntity[]>() {
         @Override
         public UploadMediaEntity[] call() throws Exception {
           final Cursor _cursor2 = DBUtil.query(__db, _statement, false, null);;
            try {
              // Column positions are resolved by name once per query; getColumnIndexOrThrow throws
              // if the result lacks one of these columns.
              final int _cursor2IndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor2, "mid");
              final int _cursor2IndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor2, "name");
              final int _cursor2IndexOfMediaURL = CursorUtil.getColumnIndexOrThrow(_cursor2, "mediaURL");
              final int _cursor2IndexOfMpost = CursorUtil.getColumnIndexOrThrow(_cursor2, "mpost");
              final int _cursor2IndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor2, "status");
              final int _cursor2IndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor2, "desc");
              final int _cursor2IndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor2, "file");
              final int _cursor2IndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor2, "reason");
              // The array is sized by the row count and filled in cursor order, one entry per row;
              // no match gives an empty array rather than null.
              final UploadMediaEntity[] _result = new UploadMediaEntity[_cursor2.getCount()];
              int _cursorIndexOfResult = 0;
              while(_cursor2.moveToNext()) {
                final UploadMediaEntity _item_1;
                final int _tmpMid;
                _tmpMid = _cursor2.getInt(_cursor2IndexOfMid);
                final String _tmpName;
                // Each text column is tested with isNull so SQL NULL becomes a Java null; mid and
                // status are read as int without such a test.
                if (_cursor2.isNull(_cursor2IndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor2.getString(_cursor2IndexOfName);
                }
                final String _tmpMediaURL;
                if (_cursor2.isNull(_cursor2IndexOfMediaURL)) {
                  _tmpMediaURL = null;
                } else {
                  _tmpMediaURL = _cursor2.getString(_cursor2IndexOfMediaURL);
                }
                final String _tmpMpost;
                if (_cursor2.isNull(_cursor2IndexOfMpost)) {
                  _tmpMpost = null;
                } else {
                  _tmpMpost = _cursor2.getString(_cursor2IndexOfMpost);
                }
                final int _tmpStatus;
                _tmpStatus = _cursor2.getInt(_cursor2IndexOfStatus);
                final String _tmpDesc;
                if (_cursor2.isNull(_cursor2IndexOfDesc)) {
                  _tmpDesc = null;
                } else {
                  _tmpDesc = _cursor2.getString(_cursor2IndexOfDesc);
                }
                final String _tmpFile;
                if (_cursor2.isNull(_cursor2IndexOfFile)) {
                  _tmpFile = null;
                } else {
                  _tmpFile = _cursor2.getString(_cursor2IndexOfFile);
                }
                final String _tmpReason;
                if (_cursor2.isNull(_cursor2IndexOfReason)) {
                  _tmpReason = null;
                } else {
                  _tmpReason = _cursor2.getString(_cursor2IndexOfReason);
                }
                // Constructor arguments follow the table's column order: mid, name, mediaURL,
                // mpost, status, desc, file, reason.
                _item_1 = new UploadMediaEntity(_tmpMid,_tmpName,_tmpMediaURL,_tmpMpost,_tmpStatus,_tmpDesc,_tmpFile,_tmpReason);
                _result[_cursorIndexOfResult] = _item_1;
                _cursorIndexOfResult++;
              }
              return _result;
            } finally {
              // Cursor closed and query released in finally so both are freed on success and on a
              // mapping exception; _statement must not be used after release.
              _cursor2.close();
              _statement.release();
            }
          }
      }, p1);
   }

   @Override
   public Object find(final int mid, Continuation<? super UploadMediaEntity> p1) {
      // LIMIT 1 keeps at most one row even if several share the mid.
      final String _sql = "SELECT * FROM upload_media WHERE mid=? LIMIT 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      _statement.bindLong(_argIndex, mid);
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();

      return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UploadMediaEntity>() {
         @Override
         public UploadMediaEntity call() throws Exception {
           final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
           try {
             final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
             final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
             final int _cursorIndexOfMediaURL = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaURL");
             final int _cursorIndexOfMpost = CursorUtil.getColumnIndexOrThrow(_cursor, "mpost");
             final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
             final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
             final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
             final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
             final UploadMediaEntity _result;
             // moveToFirst is false when no row matched, and the method then resolves to null
             // rather than throwing.
             if(_cursor.moveToFirst()) {
               final int _tmpMid;
               _tmpMid = _cursor.getInt(_cursorIndexOfMid);
               final String _tmpName;
               if (_cursor.isNull(_cursorIndexOfName)) {
                 _tmpName = null;
               } else {
                 _tmpName = _cursor.getString(_cursorIndexOfName);
               }
               final String _tmpMediaURL;
               if (_cursor.isNull(_cursorIndexOfMediaURL)) {
                 _tmpMediaURL = null;
               } else {
                 _tmpMediaURL = _cursor.getString(_cursorIndexOfMediaURL);
               }
               final String _tmpMpost;
               if (_cursor.isNull(_cursorIndexOfMpost)) {
                 _tmpMpost = null;
               } else {
                 _tmpMpost = _cursor.getString(_cursorIndexOfMpost);
               }
               final int _tmpStatus;
               _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
               final String _tmpDesc;
               if (_cursor.isNull(_cursorIndexOfDesc)) {
                 _tmpDesc = null;
               } else {
                 _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
               }
               final String _tmpFile;
               if (_cursor.isNull(_cursorIndexOfFile)) {
                 _tmpFile = null;
               } else {
                 _tmpFile = _cursor.getString(_cursorIndexOfFile);
               }
               final String _tmpReason;
               if (_cursor.isNull(_cursorIndexOfReason)) {
                 _tmpReason = null;
               } else {
                 _tmpReason = _cursor.getString(_cursorIndexOfReason);
               }
               _result = new UploadMediaEntity(_tmpMid,_tmpName,_tmpMediaURL,_tmpMpost,_tmpStatus,_tmpDesc,_tmpFile,_tmpReason);
             } else {
               _result = null;
             }
             return _result;
           } finally {
             _cursor.close();
             _statement.release();
           }
         }
      }, p1);
   }

   @Override
   public Object all(Continuation<? super UploadMediaEntity[]> p1) {
      // No placeholders, hence an argument count of 0 in acquire.
      final String _sql = "SELECT * FROM upload_media";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
      final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();

      return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UploadMediaEntity[]>() {
         @Override
         public UploadMediaEntity[] call() throws Exception {
           final Cursor _cursor3 = DBUtil.query(__db, _statement, false, null);;
            try {
              final int _cursor3IndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor3, "mid");
              final int _cursor3IndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor3, "name");
              final int _cursor3IndexOfMediaURL = CursorUtil.getColumnIndexOrThrow(_cursor3, "mediaURL");
              final int _cursor3IndexOfMpost = CursorUtil.getColumnIndexOrThrow(_cursor3, "mpost");
              final int _cursor3IndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor3, "status");
              final int _cursor3IndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor3, "desc");
              final int _cursor3IndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor3, "file");
              final int _cursor3IndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor3, "reason");
              // Same row mapping as the array form of find; an empty table yields a zero-length
              // array.
              final UploadMediaEntity[] _result = new UploadMediaEntity[_cursor3.getCount()];
              int _cursorIndexOfResult = 0;
              while(_cursor3.moveToNext()) {
                final UploadMediaEntity _item;
                final int _tmpMid;
                _tmpMid = _cursor3.getInt(_cursor3IndexOfMid);
                final String _tmpName;
                if (_cursor3.isNull(_cursor3IndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor3.getString(_cursor3IndexOfName);
                }
                final String _tmpMediaURL;
                if (_cursor3.isNull(_cursor3IndexOfMediaURL)) {
                  _tmpMediaURL = null;
                } else {
                  _tmpMediaURL = _cursor3.getString(_cursor3IndexOfMediaURL);
                }
                final String _tmpMpost;
                if (_cursor3.isNull(_cursor3IndexOfMpost)) {
                  _tmpMpost = null;
                } else {
                  _tmpMpost = _cursor3.getString(_cursor3IndexOfMpost);
                }
                final int _tmpStatus;
                _tmpStatus = _cursor3.getInt(_cursor3IndexOfStatus);
                final String _tmpDesc;
                if (_cursor3.isNull(_cursor3IndexOfDesc)) {
                  _tmpDesc = null;
                } else {
                  _tmpDesc = _cursor3.getString(_cursor3IndexOfDesc);
                }
                final String _tmpFile;
                if (_cursor3.isNull(_cursor3IndexOfFile)) {
                  _tmpFile = null;
                } else {
                  _tmpFile = _cursor3.getString(_cursor3IndexOfFile);
                }
                final String _tmpReason;
                if (_cursor3.isNull(_cursor3IndexOfReason)) {
                  _tmpReason = null;
                } else {
                  _tmpReason = _cursor3.getString(_cursor3IndexOfReason);
                }
                _item = new UploadMediaEntity(_tmpMid,_tmpName,_tmpMediaURL,_tmpMpost,_tmpStatus,_tmpDesc,_tmpFile,_tmpReason);
                _result[_cursorIndexOfResult] = _item;
                _cursorIndexOfResult++;
              }
              return _result;
            } finally {
              _cursor3.close();
              _statement.release();
            }
          }
      }, p1);
   }

   @Override
   public Object removeExcept(final Integer[] exclude, Continuation<? super Unit> p1) {
      // Like delete, this runs as a transactional write and builds its placeholder list per call
      // from the array length.
      return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            StringBuilder _stringBuilder = StringUtil.newStringBuilder();
            // Deletes every row whose mid is not listed: with exclude = {2, 5} and rows 1, 2, 3,
            // 5, rows 1 and 3 go. If exclude holds a null, mid NOT IN (..., NULL) is never true,
            // so no row is deleted.
            _stringBuilder.append("DELETE FROM upload_media WHERE mid NOT IN (");
            final int _inputSize = exclude.length;
            StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
            _stringBuilder.append(") ");
            final String _sql = _stringBuilder.toString();
            // As in delete, the statement is compiled and bound outside the transaction, and only
            // its execution is inside.
            final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
            int _argIndex = 1;
            for (Integer _item : exclude) {
              if (_item == null) {
                _stmt.bindNull(_argIndex);
              } else {
                _stmt.bindLong(_argIndex, _item);
              }
              _argIndex++;
            }
            __db.beginTransaction();
            try {
              _stmt.executeUpdateDelete();
              __db.setTransactionSuccessful();
              return Unit.INSTANCE;
            } finally {
              __db.endTransaction();
            }
          }
      }, p1);
   }

   // Room type converters this DAO needs: none, so the list is empty.
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
    }
}
