/*
 * Declares the Room data access for video records. Inserts replace any row with a conflicting key,
 * and the Kotlin suspend methods appear here with a trailing Continuation.
 */
package unnamed;

import kotlin.Metadata;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Metadata
@Dao
public interface VideoRecordDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insert(VideoRecord videoRecord, Continuation<? super Unit> continuation);

    /**
     * The only insert without a Continuation, so Java callers get a blocking call.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllByJava(List<VideoRecord> videoRecords);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertAll(List<VideoRecord> videoRecords, Continuation<? super Unit> continuation);

    /**
     * Returns every record whose aid column equals the argument, or an empty list when none match.
     */
    @Query("SELECT * FROM video_record WHERE aid = :aid")
    Object query(String aid, Continuation<? super List<VideoRecord>> continuation);
}
