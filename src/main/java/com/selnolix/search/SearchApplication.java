/*
 * Keeps the application context in a static field once onCreate runs, and exposes it through
 * Companion, whose getter throws if it is read before that.
 */
package com.selnolix.search;

import android.app.Application;
import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

@Metadata
public final class SearchApplication extends Application
{

    public static Context mContext;
    public static final Companion Companion;

    @Override
    public void onCreate()
    {
        super.onCreate();
        // The application context lives as long as the process, so holding it in a static field
        // keeps no Activity alive.
        Context context = this.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
        mContext = context;
    }

    static
    {
        Companion = new Companion(null);
    }

    @Metadata
    public static final class Companion
    {

        public final Context getMContext()
        {
            Context context = SearchApplication.mContext;
            // Reading before onCreate has stored a context throws
            // UninitializedPropertyAccessException naming mContext.
            if(context == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("mContext");
            }

            return context;
        }

        public final void setMContext(Context context)
        {
            // A null argument is rejected, so this setter never stores null.
            Intrinsics.checkNotNullParameter(context, "<set-?>");
            SearchApplication.mContext = context;
        }

        public Companion()
        {
        }

        public Companion(DefaultConstructorMarker marker)
        {
            this();
        }
    }
}
