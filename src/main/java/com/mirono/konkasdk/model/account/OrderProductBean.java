package com.mirono.konkasdk.model.account;

import com.mirono.konkasdk.model.base.BaseBean;

/** The product of an order, as the active-coupon and product-history replies hold it. */
public class OrderProductBean extends BaseBean {
}
