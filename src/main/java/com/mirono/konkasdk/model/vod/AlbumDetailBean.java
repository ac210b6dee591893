package com.mirono.konkasdk.model.vod;

import com.mirono.konkasdk.model.base.BaseBean;

/** The album of an album-detail reply. */
public class AlbumDetailBean extends BaseBean {
}
