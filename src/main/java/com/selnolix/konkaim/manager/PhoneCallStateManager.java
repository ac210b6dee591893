/*
 * Holds one process-wide call state that starts at StateEnum.IDLE. Callers read and replace it
 * through instance(), and the class applies no transition checks.
 */
package com.selnolix.konkaim.manager;

import com.selnolix.konkaim.constant.StateEnum;

public class PhoneCallStateManager {
    private static PhoneCallStateManager mInstance;
    private StateEnum state = StateEnum.IDLE;

    public static PhoneCallStateManager instance() {
        if (null == mInstance) {
            synchronized (PhoneCallStateManager.class) {
                if (null == mInstance) {
                    mInstance = new PhoneCallStateManager();
                }
            }
        }
        return mInstance;
    }

    public StateEnum getState() {
        return state;
    }

    /**
     * Any value, including null, is stored exactly as given.
     */
    public void setState(StateEnum state) {
        this.state = state;
    }
}
