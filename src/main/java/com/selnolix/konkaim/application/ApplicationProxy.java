package com.selnolix.konkaim.application;

import android.app.Application;

/**
 * The IM module's hook in a host application: the other version's application hands itself over
 * at start, and the IM module keeps it as the application it runs in.
 */
public class ApplicationProxy {

    public static Application host;

    public ApplicationProxy(Application application) {
        host = application;
    }
}
