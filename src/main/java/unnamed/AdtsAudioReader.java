/*
 * Splits a stream of packet payloads into audio frames for a track output, using a three-state
 * machine. consume loops over each payload: it hunts for a sync pattern, collects a four-byte
 * header, then copies frame bytes until frameSize is reached. Each complete frame is committed
 * with the running timestamp. createTracks must run before consume, and packetStarted sets the
 * time that later frames advance from.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

public final class AdtsAudioReader implements ElementaryStreamReader {
    private static final int STATE_FINDING_SAMPLE = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_SAMPLE = 2;
    public int bytesRead;
    public TrackOutput output;

    public int frameSize;
    public long frameDurationUs;
    public long timeUs;
    public String formatId;
    @Nullable
    public final String language;

    public boolean formatSet;
    public boolean syncPending;
    public final AudioHeaderUtil.Header header;
    public final IcyMetadata headerScratch;
    public int state;


    public AdtsAudioReader() {
        this(null);
    }

    public AdtsAudioReader(@Nullable String language) {
        state = STATE_FINDING_SAMPLE;
        headerScratch = new IcyMetadata(4);
        // The first header byte is preset to 0xFF because finding sync means that byte was just
        // seen; on a match, only the second byte is stored.
        headerScratch.getData()[0] = -1;
        header = new AudioHeaderUtil.Header();
        this.language = language;
    }

    /**
     * Clears sync progress and any half-read header so the next consume starts searching afresh;
     * timeUs stays as it is until packetStarted sets it.
     */
    @Override
    public void seek() {
        state = STATE_FINDING_SAMPLE;
        bytesRead = 0;
        syncPending = false;
    }

    @Override
    public void createTracks(ExtractorOutput extractorOutput, PayloadReader.TrackIdGenerator idGenerator) {
        idGenerator.generateNewId();
        formatId = idGenerator.getFormatId();
        output = extractorOutput.track(idGenerator.getTrackId(), 1);
    }

    @Override
    public void packetStarted(long pesTimeUs, int flags) {
        timeUs = pesTimeUs;
    }

    @Override
    public void packetFinished() {
    }

    @Override
    public void consume(IcyMetadata data) {
        Assertions.checkStateNotNull(output);
        while (data.bytesLeft() > 0) {
            switch (state) {
                case STATE_FINDING_SAMPLE:
                    findSyncWord(data);
                    break;
                case STATE_READING_HEADER:
                    readHeader(data);
                    break;
                case STATE_READING_SAMPLE:
                    readFrameData(data);
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    public final void findSyncWord(IcyMetadata icyMetadata) {
        byte[] dataArr = icyMetadata.getData();
        int position = icyMetadata.getPosition();
        int limit = icyMetadata.limit();
        while (position < limit) {
            int next = position + 1;
            int value = dataArr[position] & 255;
            // A match needs the previous byte to have been 0xFF and the top three bits of this
            // byte to be set, e.g. 0xFF followed by 0xFB. syncPending carries this across calls,
            // so a 0xFF that ends one payload still pairs with the first byte of the next.
            boolean found = this.syncPending && (dataArr[position] & 224) == 224;
            this.syncPending = value == 255;
            if (found) {
                icyMetadata.setPosition(next);
                this.syncPending = false;
                this.headerScratch.getData()[1] = dataArr[position];
                // Two header bytes are now known, so readHeader only has to collect two more.
                this.bytesRead = 2;
                this.state = 1;
                return;
            }
            position = next;
        }
        // With no sync in this payload, all of it is skipped.
        icyMetadata.setPosition(limit);
    }

    @RequiresNonNull({"output"})
    public final void readFrameData(IcyMetadata icyMetadata) {
        // bytesRead already counts the four header bytes, so frameSize covers the header plus the
        // body. For example, frameSize 417 leaves 413 more bytes; if only 200 remain in the
        // payload, those 200 are copied and the rest waits for the next payload.
        int bytesToRead = Math.min(icyMetadata.bytesLeft(), this.frameSize - this.bytesRead);
        this.output.sampleData(icyMetadata, bytesToRead);
        int total = this.bytesRead + bytesToRead;
        this.bytesRead = total;
        if (total < this.frameSize) {
            return;
        }
        // The frame is complete: it is committed with the current time, which then moves on by one
        // frame duration.
        this.output.sampleMetadata(this.timeUs, 1, this.frameSize, 0, null);
        this.timeUs += this.frameDurationUs;
        this.bytesRead = 0;
        this.state = 0;
    }

    @RequiresNonNull({"output"})
    public final void readHeader(IcyMetadata icyMetadata) {
        // Fills headerScratch starting at index bytesRead, so a header split across payloads is
        // finished on the next call.
        int bytesToRead = Math.min(icyMetadata.bytesLeft(), 4 - this.bytesRead);
        icyMetadata.readBytes(this.headerScratch.getData(), this.bytesRead, bytesToRead);
        int total = this.bytesRead + bytesToRead;
        this.bytesRead = total;
        if (total < 4) {
            return;
        }
        this.headerScratch.setPosition(0);
        if (!this.header.setForHeaderData(this.headerScratch.readInt())) {
            this.bytesRead = 0;
            this.state = 1;
            return;
        }
        this.frameSize = this.header.frameSize;
        // The format is sent only once. For example, 1152 samples per frame at 44100 Hz gives
        // 1152000000 / 44100 = 26122 microseconds per frame after integer division.
        if (!this.formatSet) {
            this.frameDurationUs = (this.header.samplesPerFrame * 1000000L) / this.header.sampleRate;
            Format formatBuild = new Format.Builder().setId(this.formatId).setSampleMimeType(this.header.mimeType).setMaxInputSize(4096).setChannelCount(this.header.channels).setSampleRate(this.header.sampleRate).setLanguage(this.language).build();
            this.output.format(formatBuild);
            this.formatSet = true;
        }
        this.headerScratch.setPosition(0);
        // The header bytes go out ahead of the body, so the committed sample holds the whole
        // frame.
        this.output.sampleData(this.headerScratch, 4);
        this.state = 2;
    }
}
