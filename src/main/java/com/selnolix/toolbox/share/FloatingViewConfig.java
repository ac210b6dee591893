package com.selnolix.toolbox.share;

/** Where the mirror's floating button sits on the screen and how far it keeps from the edges. */
public final class FloatingViewConfig {

    public enum GRAVITY { RIGHT_CENTER }

    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;
    public final int paddingBottom;
    public final GRAVITY gravity;

    private FloatingViewConfig(Builder builder) {
        paddingLeft = builder.paddingLeft;
        paddingTop = builder.paddingTop;
        paddingRight = builder.paddingRight;
        paddingBottom = builder.paddingBottom;
        gravity = builder.gravity;
    }

    public static final class Builder {
        private int paddingLeft;
        private int paddingTop;
        private int paddingRight;
        private int paddingBottom;
        private GRAVITY gravity = GRAVITY.RIGHT_CENTER;

        public Builder setPaddingLeft(int padding) {
            paddingLeft = padding;
            return this;
        }

        public Builder setPaddingTop(int padding) {
            paddingTop = padding;
            return this;
        }

        public Builder setPaddingRight(int padding) {
            paddingRight = padding;
            return this;
        }

        public Builder setPaddingBottom(int padding) {
            paddingBottom = padding;
            return this;
        }

        public Builder setGravity(GRAVITY gravity) {
            this.gravity = gravity;
            return this;
        }

        public FloatingViewConfig build() {
            return new FloatingViewConfig(this);
        }
    }
}
