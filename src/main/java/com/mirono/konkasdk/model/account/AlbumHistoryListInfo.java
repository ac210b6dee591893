package com.mirono.konkasdk.model.account;

import com.mirono.konkasdk.model.base.BaseListInfo;

/** One page of the play history of one album. */
public class AlbumHistoryListInfo extends BaseListInfo {
}
