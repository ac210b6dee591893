/*
 * Subclasses the push SDK's PushService without adding any behavior.
 */
package com.selnolix.push_getui;

import com.igexin.sdk.PushService;

public final class GTPushService extends PushService {
}
