package unnamed;

/**
 * Extends the base message with three ints appended into its serialized form.
 */
public final class BaseMessageWithInts extends BaseMessage {

    public final int primaryInt;

    public final int secondaryInt;

    public final int tertiaryInt;


    public BaseMessageWithInts(BaseMessageWithIntsBuilder baseMessageWithIntsBuilder) {
        super(baseMessageWithIntsBuilder);
        primaryInt = BaseMessageWithIntsBuilder.getPrimaryInt(baseMessageWithIntsBuilder);
        secondaryInt = BaseMessageWithIntsBuilder.getSecondaryInt(baseMessageWithIntsBuilder);
        tertiaryInt = BaseMessageWithIntsBuilder.getTertiaryInt(baseMessageWithIntsBuilder);
    }

    public int getSecondaryInt() {
        return this.secondaryInt;
    }

    /**
     * Serializes the base message and writes the three ints big-endian at offsets 16, 20 and 24.
     */
    @Override
    public byte[] toByteArray() {
        byte[] bytes = super.toByteArray();
        ByteUtils.intToBigEndian(this.primaryInt, bytes, 16);
        ByteUtils.intToBigEndian(this.secondaryInt, bytes, 20);
        ByteUtils.intToBigEndian(this.tertiaryInt, bytes, 24);
        return bytes;
    }

    /**
     * All three ints default to 0 when their setters are not called.
     */
    public static class BaseMessageWithIntsBuilder extends BaseMessageBuilder {
        public int primaryInt = 0;
        public int secondaryInt = 0;
        public int tertiaryInt = 0;

        public BaseMessageWithIntsBuilder() {
            super(0);
        }

        /**
         * Returns the base type, so callers must cast to read the ints.
         */
        public BaseMessage build() {
            return new BaseMessageWithInts(this);
        }

        public static int getPrimaryInt(BaseMessageWithIntsBuilder builder) {
            return builder.primaryInt;
        }

        public static int getSecondaryInt(BaseMessageWithIntsBuilder builder) {
            return builder.secondaryInt;
        }

        public static int getTertiaryInt(BaseMessageWithIntsBuilder builder) {
            return builder.tertiaryInt;
        }

        @Override
        public BaseMessageBuilder self() {
            return this.asBuilder();
        }

        public BaseMessageWithIntsBuilder asBuilder() {
            return this;
        }

        public BaseMessageWithIntsBuilder setSecondaryInt(int secondaryInt) {
            this.secondaryInt = secondaryInt;
            return this;
        }

        public BaseMessageWithIntsBuilder setTertiaryInt(int tertiaryInt) {
            this.tertiaryInt = tertiaryInt;
            return this;
        }

        public BaseMessageWithIntsBuilder setPrimaryInt(int primaryInt) {
            this.primaryInt = primaryInt;
            return this;
        }

    }

    public int getTertiaryInt() {
        return tertiaryInt;
    }

    public int getPrimaryInt() {
        return primaryInt;
    }
}
