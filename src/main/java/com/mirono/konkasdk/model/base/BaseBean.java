package com.mirono.konkasdk.model.base;

import java.io.Serializable;

/**
 * Base of the records that the video service's lists hold.
 */
public class BaseBean implements Serializable {
}
