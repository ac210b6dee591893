package com.mirono.konkasdk.model.account;

import com.mirono.konkasdk.model.base.BaseListInfo;

/** One page of the user's coupons. */
public class CouponListInfo extends BaseListInfo {
}
