package unnamed;

import com.selnolix.repository.video.repository.AppDatabase;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

@Metadata
public final class VideoHistoryLocalRepository {
    public final String tag = "VideoHistoryLocalRepository:: ";

    public final Object addHistory(final String videoId, final String videoName, final long playedTime, Continuation<? super Unit> continuation) {
        // Each record is stamped with the current wall-clock time in milliseconds.
        Object result = AppDatabase.Companion.getDb().videoRecordDao().insert(new VideoRecord(videoId, videoName, playedTime,
                System.currentTimeMillis()), continuation);

        // If the insert suspends, the suspension marker must go back to the caller; otherwise it
        // finished and Unit is returned.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    public final String getTAG() {
        return this.tag;
    }
}
