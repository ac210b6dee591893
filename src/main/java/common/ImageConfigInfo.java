package common;

/**
 * The TV's image configuration reply, kept in MyApplication.imageConfig (also named
 * __.ImageConfig in the legacy sources). Filled by the receiver of the TV's replies.
 */
public class ImageConfigInfo {
}
