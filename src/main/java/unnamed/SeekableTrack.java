/*
 * Maps playback times to seek points through the track's seek table of sample numbers and offsets,
 * returning the entry at or before the target, plus the following entry when the two bracket it.
 */
package unnamed;

public final class SeekableTrack implements SeekMap {
    public final StreamMetadata track;
    public final long startTimeUs;

    public SeekableTrack(StreamMetadata track, long startTimeUs) {
        this.track = track;
        this.startTimeUs = startTimeUs;
    }

    /**
     * Turns a sample number into microseconds through the sample rate, e.g. sample 88200 at 44100
     * Hz gives 2000000.
     */
    public final SeekPoint getSeekPoint(long timeUs, long offset) {
        return new SeekPoint(timeUs * 1000000L / track.sampleRate, startTimeUs + offset);
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDurationUs() {
        return track.getDurationUs();
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        Assertions.checkStateNotNull(track.seekTable);
        StreamMetadata track = this.track;
        StreamMetadata.SeekTable stz = track.seekTable;
        long[] timeUsTable = stz.sampleNumbers;
        long[] offsetTable = stz.offsets;
        // Floor search; a target before the first entry gives -1, which falls back to sample 0 at
        // offset 0 below.
        int sampleIndex = Util.binarySearchFloor(timeUsTable, track.getSampleNumber(timeUs), true, false);
        long sampleTimeUs = sampleIndex == -1 ? 0 : timeUsTable[sampleIndex];
        long sampleOffset = sampleIndex == -1 ? 0 : offsetTable[sampleIndex];
        SeekPoint firstSeekPoint = getSeekPoint(sampleTimeUs, sampleOffset);

        // One point suffices on an exact time hit or at the last entry, where no later entry
        // exists.
        if (firstSeekPoint.timeUs == timeUs || sampleIndex == timeUsTable.length - 1) {
            return new SeekMap.SeekPoints(firstSeekPoint);
        } else {
            SeekPoint secondSeekPoint = getSeekPoint(timeUsTable[sampleIndex + 1], offsetTable[sampleIndex + 1]);
            return new SeekMap.SeekPoints(firstSeekPoint, secondSeekPoint);
        }
    }
}
