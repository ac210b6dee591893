package unnamed;

/**
 * A wrapper around an {@link ExtractorInput} that provides a fixed position offset.
 */
public final class OffsetInput extends ForwardingInput {

    public final long positionOffset;

    /**
     * @param input The {@link ExtractorInput} to wrap.
     * @param positionOffset The start position offset in the wrapped {@code input}.
     */
    public OffsetInput(ExtractorInput input, long positionOffset) {
        super(input);
        // The wrapped input must already be at or past the offset, so reported positions start
        // non-negative.
        Assertions.checkArgument(input.getPosition() >= positionOffset);
        this.positionOffset = positionOffset;
    }

    @Override
    public long getLength() {
        // Length, position and peek position are all shifted by the same offset.
        return super.getLength() - positionOffset;
    }

    @Override
    public long getPosition() {
        return super.getPosition() - positionOffset;
    }

    @Override
    public long getPeekPosition() {
        return super.getPeekPosition() - positionOffset;
    }

    @Override
    public <E extends Throwable> void setRetryPosition(long position, E e) throws E {
        // A retry position given in offset coordinates is translated back for the wrapped input.
        super.setRetryPosition(position + positionOffset, e);
    }

}
