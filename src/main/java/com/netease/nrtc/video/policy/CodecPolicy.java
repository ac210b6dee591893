/*
 * Chooses how video is encoded and decoded (hardware with a buffer, hardware with a texture, or
 * software) and maps network type and frame size to numeric level values. Two PolicyParser
 * subclasses read a comma-separated table of resolution class to policy code, taken from config or
 * a built-in default, into a map. The resolve methods bucket the pixel count into LOW, 480P, 720P
 * or 1080P, look the bucket up, and then drop the choice to HW_H264_DISABLE when the hardware
 * helper reports it unavailable. The result is wrapped in a CodecSpec. init must run before
 * anything else: it creates both shared flags and the session pool, enables both hardware helpers
 * and loads both tables.
 */
package com.netease.nrtc.video.policy;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nrtc.base.Assertions;
import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.config.ConfigKeys;
import com.netease.nrtc.config.ConfigReader;
import com.netease.nrtc.utility.NetworkUtils;
import com.netease.nrtc.utility.network.NetworkTypeDetector;
import com.netease.nrtc.video.channel.quality.QualityLevel;
import com.netease.nrtc.video.codec.VideoCodecConfig;
import com.netease.nrtc.video.codec.VideoCodecConfig.CodecSpec;
import com.netease.nrtc.video.codec.VideoHardwareDecoderHelper;
import com.netease.nrtc.video.codec.VideoHardwareEncoderHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class CodecPolicy {
    /**
     * Null until init. When true, resolveDecodeType skips the table and forces hardware buffer
     * decoding.
     */
    private static AtomicBoolean hwEnabled;
    /**
     * Null until init. When true and quality is High, resolveEncodeType forces hardware buffer
     * encoding.
     */
    private static AtomicBoolean softwareFallback;
    /**
     * Created at class load, but its table map stays empty until init loads it. Until then every
     * lookup falls back to POLICY_NOP, which means HW_H264_DISABLE.
     */
    private static DecoderPolicy decodePolicy = new DecoderPolicy();
    private static EncoderPolicy encodePolicy = new EncoderPolicy();
    /**
     * Null until init. Calling init again replaces the pool, so ids handed out earlier are
     * forgotten.
     */
    private static EncoderSlotPool encoderSlots;

    /**
     * Lets the outer class reach the nested policy's private check.
     */
    private static boolean capTexAllowed(CodecPolicy.EncoderPolicy policy, int width, int height, int frameRate) {
        return policy.isCapTexAllowed(width, height, frameRate);
    }

    /**
     * Returns a positive id, or -1 when the configured session limit is reached. Each id received
     * should be handed back through releaseSession to free its slot.
     */
    public static int acquireSession(int frameRate, int desiredWidth, int desiredHeight) {
        return encoderSlots.allocateSlot(frameRate, desiredWidth, desiredHeight);
    }

    /**
     * The effective mapping is 1→2, 2→3, 3→5, 4→6, 5→10, 6→8, 7→11, and any other input gives 6.
     */
    public static int adjustLevel(int level) {
        byte defaultLevel = 6;
        switch (level) {
            case 1:
                defaultLevel = 2;
                break;
            case 2:
                defaultLevel = 3;
                break;
            case 3:
                defaultLevel = 5;
                break;
            case 5:
                defaultLevel = 10;
                break;
            case 6:
                defaultLevel = 8;
                break;
            case 7:
                defaultLevel = 11;
        }

        // lookupLevel returns the same values for 1 to 7, so the switch result only matters for
        // other inputs, which get the default 6.
        return lookupLevel(level, defaultLevel);
    }

    public static CodecSpec selectEncoder(Context context, int encSpec, int width, int height, QualityLevel quality, boolean alternateSoftware) {
        return encodePolicy.selectEncoder(context, encSpec, width, height, quality, alternateSoftware);
    }

    /**
     * With adjustLevel(4)=6 and adjustLevel(5)=10, a level above 6 on other network types drops to
     * 5 if conservative or 6 if not. Any level still above 10 drops to 6 or 10.
     */
    private static int clampLevel(Context context, int level, boolean conservative) {
        int networkType = NetworkTypeDetector.getNetworkType(context.getApplicationContext());
        // Above level 4 is only kept on network types 10 and 20
        if (level > adjustLevel(4) && networkType != 10 && networkType != 20) {
            level = conservative ? adjustLevel(3) : adjustLevel(4);
        }

        // Example: level 11 on network type 10 with conservative=false passes the first check
        // unchanged, then is capped here to 10.
        return level > adjustLevel(5) ? (conservative ? adjustLevel(4) : adjustLevel(5)) : level;
    }

    /**
     * decSpec is passed through to DecoderPolicy.createDecoder.
     */
    public static CodecSpec createDecoder(int decSpec, int width, int height, boolean softwareOnly) {
        return decodePolicy.createDecoder(decSpec, width, height, softwareOnly);
    }

    private static int getDefaultLevel() {
        int networkType = NetworkUtils.getType();
        // Type 1 gives 3, type 2 gives 6, and any other type gives 11.
        return networkType == 1 ? adjustLevel(2) : (networkType == 2 ? adjustLevel(4) : adjustLevel(7));
    }

    public static int getFallbackLevel(boolean conservative) {
        // Returns 5 for both values of the argument.
        return 5;
    }

    public static AtomicBoolean getHwEnabledFlag() {
        return hwEnabled;
    }

    public static AtomicBoolean getSoftwareFallbackFlag() {
        return softwareFallback;
    }

    /**
     * Type 2 gives adjustLevel(3)=5, type 1 gives adjustLevel(2)=3, and any other type gives
     * adjustLevel(4)=6.
     */
    public static int getLevel(Context context, boolean conservative) {
        int networkType = NetworkUtils.getType();
        int level;
        if (networkType != 2) {
            if (networkType != 1) {
                level = 4;
            } else {
                level = 2;
            }

            level = adjustLevel(level);
        } else {
            level = adjustLevel(3);
        }

        // For the three values produced above (3, 5 or 6), neither clamp condition triggers, so
        // the level comes back unchanged.
        return clampLevel(context, level, conservative);
    }

    public static int getLevel(boolean useMaxLevel) {
        // 11 is the same value as adjustLevel(7).
        return useMaxLevel ? 11 : getDefaultLevel();
    }

    public static int getNetworkTier() {
        int networkType = NetworkUtils.getType();
        // Type 1 maps to tier 0, type 2 to tier 1, and everything else to tier 2.
        return networkType == 1 ? 0 : (networkType != 2 ? 2 : 1);
    }

    public static int getResolutionLevel(int width, int height) {
        int pixels = width * height;
        // The product is handed to Assertions.checkArgument as pixels > 0, so a zero or negative
        // dimension fails that check.
        Assertions.checkArgument(pixels > 0);
        int level;
        // Pixel bounds, for example: 38400 is 240x160, 101376 is 352x288, 153600 is 480x320,
        // 307200 is 640x480, 518400 is 960x540, 921600 is 1280x720 and 2073600 is 1920x1080.
        if ((long) pixels <= 38400L) {
            level = 1;
        } else if ((long) pixels <= 101376L) {
            level = 2;
        } else if ((long) pixels <= 153600L) {
            level = 3;
        } else if ((long) pixels <= 307200L) {
            level = 4;
        } else if ((long) pixels <= 518400L) {
            // Levels here are not ordered by size. 960x540 gives 6, 1280x720 gives 5, 1920x1080
            // gives 7, and anything larger gives 5 again.
            level = 6;
        } else if ((long) pixels <= 921600L) {
            level = 5;
        } else if ((long) pixels <= 2073600L) {
            level = 7;
        } else {
            level = 5;
        }

        return level;
    }

    public static boolean isSoftwareFallback() {
        return softwareFallback.get();
    }

    /**
     * The flags and pool must exist before any getter or setter touches them; calling get on a
     * null AtomicBoolean throws NullPointerException.
     */
    public static void init() {
        hwEnabled = new AtomicBoolean(false);
        softwareFallback = new AtomicBoolean(false);
        encoderSlots = new EncoderSlotPool();
        VideoHardwareDecoderHelper.enable();
        VideoHardwareEncoderHelper.enable();
        // Tables are loaded last. Loading again merges into the existing maps rather than clearing
        // them.
        encodePolicy.loadPolicyTable();
        decodePolicy.loadPolicyTable();
    }

    public static boolean isDecoderHwAvailable() {
        return VideoHardwareDecoderHelper.isAvailable();
    }

    public static boolean isDecoderHwSupported() {
        return VideoHardwareDecoderHelper.isSupported();
    }

    public static boolean isEncoderHwAvailable() {
        return VideoHardwareEncoderHelper.isAvailable();
    }

    public static boolean isEncoderHwSupported() {
        return VideoHardwareEncoderHelper.isSupported();
    }

    public static boolean isHwCapTexSupported(int width, int height, int frameRate) {
        // Returns false for frames above 1920x1080, and otherwise reads the capTex bit of the
        // bucket's encode policy.
        return capTexAllowed(encodePolicy, width, height, frameRate);
    }

    public static boolean isHwEnabled() {
        return hwEnabled.get();
    }

    public static boolean isMaxLevel(int stream) {
        return stream == 4;
    }

    /**
     * Returns the mapped value for 1 to 7 and defaultLevel for any other input. Example:
     * lookupLevel(9, 4) returns 4.
     */
    public static int lookupLevel(int level, int defaultLevel) {
        if(level != 1) {
            if(level != 2) {
                if(level != 3) {
                    if(level != 4) {
                        if(level != 5) {
                            if(level != 6) {
                                if(level == 7) {
                                    return 11;
                                } else {
                                    return defaultLevel;
                                }
                            } else {
                                return 8;
                            }
                        } else {
                            return 10;
                        }
                    } else {
                        return 6;
                    }
                } else {
                    return 5;
                }
            } else {
                return 3;
            }
        } else {
            return 2;
        }
    }

    public static int pickHigherPolicy(int first, int second) {
        // Compares the adjusted values but returns the raw input, and a tie goes to second.
        // Example: first=5 (adjusted 10) and second=6 (adjusted 8) returns 5.
        return adjustLevel(first) <= adjustLevel(second)?second:first;
    }

    public static void releaseSession(int id) {
        // Removing an id that is not held does nothing.
        encoderSlots.releaseSlot(id);
    }

    /**
     * Only toggles the helper. While the hwEnabled flag is set, resolveDecodeType enables the
     * helper again on its next call.
     */
    public static void setDecoderHwEnabled(boolean enabled) {
        if(enabled) {
            VideoHardwareDecoderHelper.enable();
        } else {
            VideoHardwareDecoderHelper.disable();
        }
    }

    /**
     * Only toggles the helper. The fallback-plus-High path in resolveEncodeType enables it again.
     */
    public static void setEncoderHwEnabled(boolean enabled) {
        if(enabled) {
            VideoHardwareEncoderHelper.enable();
        } else {
            VideoHardwareEncoderHelper.disable();
        }
    }

    public static void setHwEnabled(boolean enabled) {
        hwEnabled.set(enabled);
    }

    public static void setSoftwareFallback(boolean enabled) {
        softwareFallback.set(enabled);
    }

    /**
     * Extends the raw PolicyParser type, so the map values are Object and have to be cast to
     * DecodePolicy.
     */
    public static class DecoderParser extends CodecPolicy.PolicyParser {
        private DecoderParser() {
        }

        /**
         * A key that is missing from the map resolves to POLICY_NOP, that is HW_H264_DISABLE.
         */
        public CodecPolicy.HwCodecType getDecodeType(String key) {
            CodecPolicy.DecoderPolicy.DecodePolicy entry = (CodecPolicy.DecoderPolicy.DecodePolicy)this.getPolicies().get(key);
            if(entry == null) {
                entry = CodecPolicy.DecoderPolicy.DecodePolicy.POLICY_NOP;
            }

            return entry.getDecType();
        }

        /**
         * Matches the parsed integer against each constant's code. Example: "4" gives
         * POLICY_HW_H264_BUF, while "3" or "abc" give POLICY_NOP.
         */
        public CodecPolicy.DecoderPolicy.DecodePolicy parseDecodePolicy(String policy) {
            try {
                int value = Integer.parseInt(policy);
                CodecPolicy.DecoderPolicy.DecodePolicy[] candidates = CodecPolicy.DecoderPolicy.DecodePolicy.values();
                int count = candidates.length;
                int index = 0;

                while (index < count) {
                    CodecPolicy.DecoderPolicy.DecodePolicy candidate = candidates[index];
                    if (candidate.getPolicy() == value) {
                        return candidate;
                    }

                    ++index;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return CodecPolicy.DecoderPolicy.DecodePolicy.POLICY_NOP;
        }

        @Override
        public Object parseValue(String value) {
            return this.parseDecodePolicy(value);
        }
    }

    /**
     * Owns the decoder table and turns frame size plus flags into a decoder CodecSpec.
     */
    public static class DecoderPolicy {
        private static final String policyTable;
        private CodecPolicy.DecoderParser decodeParser;

        // Default table of resolution class to decode policy value
        static {
            Locale locale = Locale.CHINESE;
            Object[] args = new Object[]{"1080P", DecodePolicy.POLICY_HW_H264_TEX.getPolicy(), "720P", DecodePolicy.POLICY_HW_H264_BUF.getPolicy(), "480P", DecodePolicy.POLICY_SW.getPolicy(), "LOW", DecodePolicy.POLICY_SW.getPolicy()};
            // Produces "1080P=16,720P=4,480P=2,LOW=2".
            policyTable = String.format(locale, "%s=%d,%s=%d,%s=%d,%s=%d", args);
        }


        private DecoderPolicy() {
            this.decodeParser = new DecoderParser();
        }

        /**
         * Codes 16, 4, 2 and 0 are the numbers written in the table strings. Both POLICY_SW and
         * POLICY_NOP map to HW_H264_DISABLE.
         */
        public enum DecodePolicy {
            POLICY_HW_H264_TEX(16, CodecPolicy.HwCodecType.HW_H264_TEX),
            POLICY_HW_H264_BUF(4, CodecPolicy.HwCodecType.HW_H264_BUF),
            POLICY_SW(2, CodecPolicy.HwCodecType.HW_H264_DISABLE),
            POLICY_NOP(0, CodecPolicy.HwCodecType.HW_H264_DISABLE);

            public CodecPolicy.HwCodecType decType;
            public int policy;

            private DecodePolicy(int policy, CodecPolicy.HwCodecType decType) {
                this.policy = policy;
                this.decType = decType;
            }

            public CodecPolicy.HwCodecType getDecType() {
                return this.decType;
            }

            public int getPolicy() {
                return this.policy;
            }

            public boolean isHwBuf() {
                return this.decType == CodecPolicy.HwCodecType.HW_H264_BUF;
            }

            public boolean isHwTex() {
                return this.decType == CodecPolicy.HwCodecType.HW_H264_TEX;
            }
        }

        public void loadPolicyTable() {
            // A value from config replaces the default string as a whole; keys missing from it
            // fall back to POLICY_NOP, not to the defaults.
            String policies = ConfigReader.getOrDefault(ConfigKeys.DECODER_POLICY, policyTable);
            this.decodeParser.loadPolicies(policies);
        }

        public CodecSpec createDecoder(int decSpec, int width, int height, boolean softwareOnly) {
            if(softwareOnly) {
                // Code 2 is the same spec that the table path builds for HW_H264_DISABLE.
                return new CodecSpec(2);
            }

            // A configured decoder type overrides the policy table
            ConfigKeys.Key key = ConfigKeys.DECODER_TYPE;
            if(ConfigReader.contains(key)) {
                String type = (String)ConfigReader.getValue(key);
                // An empty configured type falls through to the table.
                if(StringUtils.isNotEmpty(type)) {
                    return new CodecSpec(VideoCodecConfig.parseType(type));
                }
            }

            CodecPolicy.HwCodecType decodeType = this.resolveDecodeType(width, height);
            // Only the hardware branch carries the HwCodecType, which tells buffer and texture
            // decoding apart.
            return decodeType == CodecPolicy.HwCodecType.HW_H264_DISABLE?new CodecSpec(2):new CodecSpec(4, decodeType);
        }

        /**
         * Example with the default table: 1280x720 (921600) falls in 720P, code 4, which gives
         * HW_H264_BUF; 640x480 (307200) falls in 480P, code 2, which gives DISABLE.
         */
        private CodecPolicy.HwCodecType resolveDecodeType(int width, int height) {
            CodecPolicy.HwCodecType decodeType = CodecPolicy.HwCodecType.HW_H264_DISABLE;
            boolean forceHw = CodecPolicy.isHwEnabled();
            if(!forceHw) {
                long pixels = width * height;
                if(pixels <= 153600L) {
                    decodeType = this.decodeParser.getDecodeType("LOW");
                } else if(pixels <= 307200L) {
                    decodeType = this.decodeParser.getDecodeType("480P");
                } else if(pixels <= 921600L) {
                    decodeType = this.decodeParser.getDecodeType("720P");
                } else if(pixels <= 2073600L) {
                    // Frames larger than 2073600 pixels match no bucket and keep HW_H264_DISABLE.
                    decodeType = this.decodeParser.getDecodeType("1080P");
                }
            } else {
                // The forced path enables the helper itself, so the availability check below sees
                // the enabled state.
                VideoHardwareDecoderHelper.enable();
                decodeType = CodecPolicy.HwCodecType.HW_H264_BUF;
            }

            // Whatever was chosen, an unavailable hardware decoder turns the result into software
            // decoding.
            return VideoHardwareDecoderHelper.isAvailable()?decodeType:CodecPolicy.HwCodecType.HW_H264_DISABLE;
        }
    }

    /**
     * Raw PolicyParser subclass that stores EncodePolicy values and casts them back on lookup.
     */
    public static class EncoderParser extends CodecPolicy.PolicyParser {
        private EncoderParser() {
        }

        /**
         * Parses the same way as the decoder parser. A number or string with no matching code
         * gives POLICY_NOP.
         */
        public CodecPolicy.EncoderPolicy.EncodePolicy parseEncodePolicy(String policy) {
            try {
                int value = Integer.parseInt(policy);
                CodecPolicy.EncoderPolicy.EncodePolicy[] candidates = CodecPolicy.EncoderPolicy.EncodePolicy.values();
                int count = candidates.length;
                int index = 0;

                while (index < count) {
                    CodecPolicy.EncoderPolicy.EncodePolicy candidate = candidates[index];
                    if (candidate.getPolicy() == value) {
                        return candidate;
                    }

                    ++index;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return CodecPolicy.EncoderPolicy.EncodePolicy.POLICY_NOP;
        }

        public CodecPolicy.HwCodecType getEncodeType(String key) {
            CodecPolicy.EncoderPolicy.EncodePolicy entry = (CodecPolicy.EncoderPolicy.EncodePolicy)this.getPolicies().get(key);
            if(entry == null) {
                entry = CodecPolicy.EncoderPolicy.EncodePolicy.POLICY_NOP;
            }

            return entry.getEncType();
        }

        @Override
        public Object parseValue(String value) {
            return this.parseEncodePolicy(value);
        }

        /**
         * A missing key gives POLICY_NOP, whose capTex bit is false.
         */
        public boolean isCapTexSupported(String key) {
            CodecPolicy.EncoderPolicy.EncodePolicy entry = (CodecPolicy.EncoderPolicy.EncodePolicy)this.getPolicies().get(key);
            if(entry == null) {
                entry = CodecPolicy.EncoderPolicy.EncodePolicy.POLICY_NOP;
            }

            return entry.isCapTex();
        }
    }

    /**
     * Owns the encoder table and turns frame size, quality and flags into an encoder CodecSpec.
     */
    public static class EncoderPolicy {
        private static final String policyTable;
        private CodecPolicy.EncoderParser encodeParser;

        // Default table of resolution class to encode policy value
        static {
            Locale locale = Locale.CHINESE;
            Object[] args = new Object[]{"1080P", EncodePolicy.POLICY_CAP_TEX_ENC_HW_H264_TEX.getPolicy(), "720P", EncodePolicy.POLICY_CAP_TEX_ENC_HW_H264_TEX.getPolicy(), "480P", EncodePolicy.POLICY_CAP_BUF_ENC_SW_H264_BUF.getPolicy(), "LOW", EncodePolicy.POLICY_CAP_BUF_ENC_SW_H264_BUF.getPolicy()};
            // Produces "1080P=16,720P=16,480P=2,LOW=2".
            policyTable = String.format(locale, "%s=%d,%s=%d,%s=%d,%s=%d", args);
        }

        private EncoderPolicy() {
            this.encodeParser = new EncoderParser();
        }

        /**
         * Only code 16 sets capTex.
         */
        public enum EncodePolicy {
            POLICY_CAP_TEX_ENC_HW_H264_TEX(16, CodecPolicy.HwCodecType.HW_H264_TEX, true),
            POLICY_CAP_BUF_ENC_HW_H264_BUF(4, CodecPolicy.HwCodecType.HW_H264_BUF, false),
            POLICY_CAP_BUF_ENC_SW_H264_BUF(2, CodecPolicy.HwCodecType.HW_H264_DISABLE, false),
            POLICY_NOP(0, CodecPolicy.HwCodecType.HW_H264_DISABLE, false);

            public boolean capTex;
            public CodecPolicy.HwCodecType encType;
            public int policy;

            private EncodePolicy(int policy, CodecPolicy.HwCodecType encType, boolean capTex) {
                this.policy = policy;
                this.encType = encType;
                this.capTex = capTex;
            }

            public CodecPolicy.HwCodecType getEncType() {
                return this.encType;
            }

            public int getPolicy() {
                return this.policy;
            }

            public boolean isCapTex() {
                return this.capTex;
            }
        }

        public void loadPolicyTable() {
            // As with the decoder, a configured value replaces the whole default table.
            String polices = ConfigReader.getOrDefault(ConfigKeys.ENCODER_POLICY, policyTable);
            this.encodeParser.loadPolicies(polices);
        }

        /**
         * encSpec is not read here. The config override applies only to High quality; other
         * qualities always go through the table.
         */
        public CodecSpec selectEncoder(Context context, int encSpec, int width, int height, QualityLevel quality, boolean alternateSoftware) {
            // For high quality a configured encoder type overrides the policy table
            if(QualityLevel.High == quality) {
                ConfigKeys.Key key = ConfigKeys.ENCODER_TYPE;
                String type;
                if(ConfigReader.contains(key)) {
                    type = (String)ConfigReader.getValue(key);
                    // An empty configured type falls through to the table path.
                    if(StringUtils.isNotEmpty(type)) {
                        return new CodecSpec(VideoCodecConfig.parseType(type));
                    }
                }
            }

            CodecPolicy.HwCodecType encodeType = this.resolveEncodeType(context, width, height, quality);
            CodecSpec spec;
            if(encodeType == CodecPolicy.HwCodecType.HW_H264_DISABLE) {
                byte codecType;
                if(alternateSoftware) {
                    // Codes 5 and 1 are the two software choices, picked by alternateSoftware.
                    codecType = 5;
                } else {
                    codecType = 1;
                }

                spec = new CodecSpec(codecType);
            } else {
                // Unlike the decoder path, the hardware spec carries no HwCodecType.
                spec = new CodecSpec(4);
            }

            return spec;
        }

        private CodecPolicy.HwCodecType resolveEncodeType(Context context, int width, int height, QualityLevel quality) {
            CodecPolicy.HwCodecType encodeType = CodecPolicy.HwCodecType.HW_H264_DISABLE;
            // The flag returned by isSoftwareFallback, together with High quality, selects
            // hardware buffer encoding and enables the encoder helper.
            if(CodecPolicy.isSoftwareFallback() && quality == QualityLevel.High) {
                encodeType = CodecPolicy.HwCodecType.HW_H264_BUF;
                VideoHardwareEncoderHelper.enable();
            } else {
                // Example with the default table: 1920x1080 (2073600) falls in 1080P, code 16,
                // which gives HW_H264_TEX; 640x360 (230400) falls in 480P, code 2, which gives
                // DISABLE.
                long pixels = width * height;
                if(pixels <= 153600L) {
                    encodeType = this.encodeParser.getEncodeType("LOW");
                } else if(pixels <= 307200L) {
                    encodeType = this.encodeParser.getEncodeType("480P");
                } else if(pixels <= 921600L) {
                    encodeType = this.encodeParser.getEncodeType("720P");
                } else if(pixels <= 2073600L) {
                    encodeType = this.encodeParser.getEncodeType("1080P");
                }
            }

            // An unavailable hardware encoder always yields software encoding.
            return VideoHardwareEncoderHelper.isAvailable()?encodeType:CodecPolicy.HwCodecType.HW_H264_DISABLE;
        }

        /**
         * Example with the default table: 1280x720 falls in 720P, code 16, so the result is true;
         * 640x480 falls in 480P, code 2, so the result is false.
         */
        private boolean isCapTexAllowed(int width, int height, int frameRate) {
            long pixels = width * height;
            if(pixels <= 153600L) {
                return this.encodeParser.isCapTexSupported("LOW");
            } else if(pixels <= 307200L) {
                return this.encodeParser.isCapTexSupported("480P");
            } else if(pixels <= 921600L) {
                return this.encodeParser.isCapTexSupported("720P");
            } else {
                return pixels <= 2073600L? this.encodeParser.isCapTexSupported("1080P"):false;
            }
        }
    }

    /**
     * Counts open encoder sessions against a limit read from config. Both methods synchronize on
     * the pool, so the set and the limit change together.
     */
    public static class EncoderSlotPool {
        private Set<Integer> activeIds = new HashSet<>();
        private AtomicInteger idCounter = new AtomicInteger(0);
        private int maxSlots = Integer.MAX_VALUE;

        // Returns a new session id, or -1 when the configured limit is reached
        public synchronized int allocateSlot(int frameRate, int desiredWidth, int desiredHeight) {
            // The limit is read again on every call. Lowering it below the number of open sessions
            // makes allocation return -1 until enough ids are released.
            this.maxSlots = ConfigReader.getOrDefault(ConfigKeys.MAX_SESSIONS, Integer.MAX_VALUE);
            if(this.activeIds.size() < this.maxSlots) {
                // Ids start at 1 and are never reused, so a released id does not come back.
                int id = idCounter.incrementAndGet();
                activeIds.add(id);
                return id;
            } else {
                return -1;
            }
        }

        public synchronized void releaseSlot(int id) {
            // Removing an id that is not held leaves the set unchanged.
            this.activeIds.remove(id);
        }
    }

    /**
     * HW_H264_DISABLE stands for the software path in both the encoder and decoder specs.
     */
    public static enum HwCodecType {
        HW_H264_BUF,
        HW_H264_TEX,
        HW_H264_DISABLE;

        private HwCodecType() {
        }
    }

    /**
     * Subclasses supply parseValue. The map only grows or overwrites; nothing removes entries.
     */
    public abstract static class PolicyParser<T> {
        private Map<String, T> policies;

        public PolicyParser() {
            this.policies = new HashMap();
        }

        public Map<String, T> getPolicies() {
            return this.policies;
        }

        // Parses "key=value" pairs separated by commas
        public void loadPolicies(String table) {
            // A null or empty table leaves the existing map unchanged.
            if(!TextUtils.isEmpty(table)) {
                String[] entries = table.split(",");
                int count = entries.length;

                for(int index = 0; index < count; ++index) {
                    String entry = entries[index];
                    if(!TextUtils.isEmpty(entry)) {
                        // Only exact key=value pairs are stored. "LOW=" splits into one part and
                        // "a=b=c" into three, so both are skipped. Keys are not trimmed, so "
                        // 720P" never matches "720P". A repeated key keeps its last value.
                        String[] pair = entry.split("=");
                        if(pair.length == 2) {
                            this.policies.put(pair[0], this.parseValue(pair[1]));
                        }
                    }
                }

            }
        }

        /**
         * Converts a value string for storage. Both subclasses return a NOP constant instead of
         * failing.
         */
        public abstract T parseValue(String value);
    }
}
