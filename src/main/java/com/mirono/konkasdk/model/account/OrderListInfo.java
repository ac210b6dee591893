package com.mirono.konkasdk.model.account;

import com.mirono.konkasdk.model.base.BaseListInfo;

/** One page of the user's orders. */
public class OrderListInfo extends BaseListInfo {
}
