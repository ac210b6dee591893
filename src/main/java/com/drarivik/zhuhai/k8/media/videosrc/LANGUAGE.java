package com.drarivik.zhuhai.k8.media.videosrc;

/**
 * Audio language of a video source; the parsers here offer none yet (getSupportLang gives null).
 */
public enum LANGUAGE {
}
