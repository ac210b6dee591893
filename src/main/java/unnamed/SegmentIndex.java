/*
 * Declares lookups for numbered segments: a segment's address, start time and duration, plus the
 * first number, counts, availability and the time-to-number mapping, several of them depending on
 * the period duration and the current Unix time in microseconds.
 */
package unnamed;

public interface SegmentIndex {
    y80 getSegmentUrl(long segmentIndex);

    long getTimeUs(long segmentIndex);

    long getDurationUs(long segmentIndex, long periodDurationUs);

    boolean isExplicit();

    long getSegmentCount(long periodDurationUs);

    long getFirstSegmentNum();

    long getAvailableSegmentCount(long periodDurationUs, long nowUnixTimeUs);

    long getNextSegmentAvailableTimeUs(long periodDurationUs, long nowUnixTimeUs);

    long getSegmentNum(long timeUs, long periodDurationUs);

    long getFirstAvailableSegmentNum(long periodDurationUs, long nowUnixTimeUs);
}
