/*
 * Declares reading from an extractor input, starting a seek to a target, and building a seek map,
 * which may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.IOException;

public interface Extractor {

    long read(ExtractorInput input) throws IOException;

    void startSeek(long target);

    @Nullable
    SeekMap createSeekMap();

}
