/*
 * A header message that passes 2 to the base builder and adds sequence and checksum fields.
 * toBytes takes the base class's byte array and writes the reserved zero, the sequence and the
 * checksum as big-endian ints at offsets 16, 20 and 24. That array must therefore be at least 28
 * bytes long.
 */
package unnamed;

public final class PacketHeader extends BaseMessage {

    public final int reserved = 0;
    public final int sequence;
    public final int checksum;

    public PacketHeader(Builder builder) {
        super(builder);
        this.sequence = builder.sequence;
        this.checksum = builder.checksum;
    }

    @Override
    public byte[] toBytes() {
        byte[] dst = super.toBytes();
        ByteUtils.intToBigEndian(reserved, dst, 16);
        ByteUtils.intToBigEndian(sequence, dst, 20);
        ByteUtils.intToBigEndian(checksum, dst, 24);
        return dst;
    }

    public int getSequence() {
        return sequence;
    }

    public int getChecksum() {
        return checksum;
    }

    public static class Builder extends BaseMessage.BaseMessageBuilder<PacketHeader, Builder> {
        /**
         * Both fields stay 0 in the built header unless their setters are called.
         */
        public int sequence = 0;
        public int checksum = 0;

        public Builder() {
            super(2);
        }

        public Builder setSequence(int sequence) {
            this.sequence = sequence;
            return this;
        }

        public Builder setChecksum(int checksum) {
            this.checksum = checksum;
            return this;
        }

        public BaseMessage build() {
            return new PacketHeader(this);
        }

        @Override
        public Builder sealBuilder() {
            return this;
        }
    }
}
