// Stand-in for the NetEase nrtc media engine (not served; a device and a renderer), for CodecPolicy.
package com.netease.nrtc.config;

public final class ConfigKeys {
    public static final class Key<T> {
        public final String name;

        public Key(String name) {
            this.name = name;
        }
    }

    public static final Key<String> DECODER_POLICY = new Key<>("decoder_policy");
    public static final Key<String> ENCODER_POLICY = new Key<>("encoder_policy");
    public static final Key<String> DECODER_TYPE = new Key<>("decoder_type");
    public static final Key<String> ENCODER_TYPE = new Key<>("encoder_type");
    public static final Key<Integer> MAX_SESSIONS = new Key<>("max_sessions");
}
