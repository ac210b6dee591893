/*
 * Stores and reads VideoRecord rows in the video_record table through Room. Every insert shares
 * one insertion adapter whose statement replaces any row it conflicts with, inside a transaction
 * committed only if the insert returns normally; the suspend variants run that work through
 * CoroutinesRoom.execute, while insertAllByJava runs it on the calling thread. query binds the
 * aid, runs through the same helper with cancellation support, and maps each row back into a
 * VideoRecord.
 */
package unnamed;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class VideoRecordDao_Impl implements VideoRecordDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<VideoRecord> __insertionAdapterOfVideoRecord;

  public VideoRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds values in the placeholder order of the statement: aid and mid may be null, while
    // playto and create_time are always bound as longs.
    this.__insertionAdapterOfVideoRecord = new EntityInsertionAdapter<VideoRecord>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `video_record` (`aid`,`mid`,`playto`,`create_time`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoRecord value) {
        if (value.getAid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAid());
        }
        if (value.getMid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMid());
        }
        stmt.bindLong(3, value.getPlayto());
        stmt.bindLong(4, value.getCreateTime());
      }
    };
  }

  /**
   * No type converters are needed, since every column maps to a String or long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final VideoRecord record,
      Continuation<? super Unit> p1) {
    // true runs the callable in a transaction; the explicit begin and end nest inside it, and
    // endTransaction in finally rolls back if the insert throws before setTransactionSuccessful.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfVideoRecord.insert(record);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public void insertAllByJava(List<VideoRecord> records) {
    // Rejects calls made from within a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so a failure on any record leaves none of
      // them committed.
      __insertionAdapterOfVideoRecord.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object insertAll(final List<VideoRecord> records,
      Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfVideoRecord.insert(records);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object query(final String aid, Continuation<? super List<VideoRecord>> p1) {
    final String _sql = "SELECT * FROM video_record WHERE aid = ?";
    // Takes a pooled query with one argument slot; it goes back to the pool in the finally block
    // after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (aid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, aid);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false because a read needs no transaction; the signal lets coroutine cancellation abort the
    // query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<VideoRecord>>() {
      @Override
      public List<VideoRecord> call() throws Exception {
        // The cursor is closed in finally even if mapping a row throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once by name and throw if a column is missing from the
          // result.
          final int _cursorIndexOfAid = CursorUtil.getColumnIndexOrThrow(_cursor, "aid");
          final int _cursorIndexOfMid = CursorUtil.getColumnIndexOrThrow(_cursor, "mid");
          final int _cursorIndexOfPlayto = CursorUtil.getColumnIndexOrThrow(_cursor, "playto");
          final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
          // Sized to the row count; an aid with no rows yields an empty list.
          final List<VideoRecord> _result = new ArrayList<VideoRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VideoRecord _item;
            final String _tmpAid;
            // SQL NULL in aid or mid becomes null; playto and create_time are read directly as
            // longs.
            if (_cursor.isNull(_cursorIndexOfAid)) {
              _tmpAid = null;
            } else {
              _tmpAid = _cursor.getString(_cursorIndexOfAid);
            }
            final String _tmpMid;
            if (_cursor.isNull(_cursorIndexOfMid)) {
              _tmpMid = null;
            } else {
              _tmpMid = _cursor.getString(_cursorIndexOfMid);
            }
            final long _tmpPlayto;
            _tmpPlayto = _cursor.getLong(_cursorIndexOfPlayto);
            final long _tmpCreateTime;
            _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
            _item = new VideoRecord(_tmpAid,_tmpMid,_tmpPlayto,_tmpCreateTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }
}
