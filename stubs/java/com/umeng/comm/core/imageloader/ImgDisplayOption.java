package com.umeng.comm.core.imageloader;

/** Stand-in for the Umeng community SDK (not served by a registry): only what SelectTopicAdapter uses. How an image is shown; the stand-in has one plain option. */
public class ImgDisplayOption {
    public static ImgDisplayOption getTopicIconOption() {
        return new ImgDisplayOption();
    }
}
