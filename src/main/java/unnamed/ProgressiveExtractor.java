package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface ProgressiveExtractor {

    interface Factory {
        ProgressiveExtractor createProgressiveMediaExtractor();
    }

    void disableSeekingOnMp3Streams();

    long getCurrentInputPosition();

    void init(DataSource dataSource, Uri uri, Map<String, List<String>> map, long position, long length, ExtractorOutput extractorOutput) throws IOException;

    int read(PositionHolder positionHolder) throws IOException;

    void release();
    void seek(long position, long timeUs);
}
