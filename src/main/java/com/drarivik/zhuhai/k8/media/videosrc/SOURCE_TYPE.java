package com.drarivik.zhuhai.k8.media.videosrc;

/**
 * Kind of stream a Fragment holds; set by the parsers that fill the fragments.
 */
public enum SOURCE_TYPE {
}
