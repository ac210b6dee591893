package com.hpplay.callback;

/** Stand-in for the old hpplay cast SDK (not served), which the com/hpplay/link screens are written on: told when the SDK's link window closes. */
public interface HpplayWindowPlayCallBack {
    void onHpplayWindowDismiss();
}
