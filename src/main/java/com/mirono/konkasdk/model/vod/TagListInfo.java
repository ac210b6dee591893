package com.mirono.konkasdk.model.vod;

import com.mirono.konkasdk.model.base.BaseInfo;

/** Reply of the tag calls (top tags, or the tags under one). */
public class TagListInfo extends BaseInfo {
}
