package com.selnolix.mysocket;

import android.content.Context;
import android.content.ServiceConnection;

import unnamed.MySocketRouter;

/** The TV link module's router: starts, binds, stops and unbinds its MultiService. */
public class MySocketRouterImpl implements MySocketRouter {
    @Override
    public void actionStart(Context context) {
        MultiService.actionStart(context);
    }

    @Override
    public boolean actionBind(Context context, ServiceConnection connection) {
        return MultiService.actionBind(context, connection);
    }

    @Override
    public void actionStop(Context context) {
        MultiService.actionStop(context);
    }

    @Override
    public void actionUnBind(Context context, ServiceConnection connection) {
        MultiService.actionUnBind(context, connection);
    }
}
