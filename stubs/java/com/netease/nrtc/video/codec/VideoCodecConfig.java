// Stand-in for the NetEase nrtc media engine (not served; a device and a renderer), for CodecPolicy.
package com.netease.nrtc.video.codec;

import com.netease.nrtc.video.policy.CodecPolicy;

public final class VideoCodecConfig {
    public static final class CodecSpec {
        public final int type;
        public final CodecPolicy.HwCodecType hwType;

        public CodecSpec(int type) {
            this(type, null);
        }

        public CodecSpec(int type, CodecPolicy.HwCodecType hwType) {
            this.type = type;
            this.hwType = hwType;
        }
    }

    /** A number, as the settings write it; anything else is 0. */
    public static int parseType(String type) {
        try {
            return Integer.parseInt(type.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
