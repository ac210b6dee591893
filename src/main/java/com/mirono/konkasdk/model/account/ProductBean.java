package com.mirono.konkasdk.model.account;

import com.mirono.konkasdk.model.base.BaseBean;

/** A product that plays a video, as the play-auth and user-product replies list it. */
public class ProductBean extends BaseBean {
}
