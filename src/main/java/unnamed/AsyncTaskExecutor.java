/*
 * Starts a parameterless AsyncTask on sExecutor when it is set, or otherwise on AsyncTask's shared
 * thread pool. At API 12 or lower it falls back to plain execute().
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.Executor;

public class AsyncTaskExecutor {


    public static Executor sExecutor;

    @SuppressLint("InlinedApi")
    public static void executeTask(AsyncTask<Void, ?, ?> task){
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
            Executor exeRet = sExecutor != null ? sExecutor : AsyncTask.THREAD_POOL_EXECUTOR;
            task.executeOnExecutor(exeRet, new Void[0]);
        } else {
            task.execute(new Void[0]);
        }
    }
}
