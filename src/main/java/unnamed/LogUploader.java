/*
 * Uploads stored log files through the ISenderEngine. trySend schedules uploadNext on a background
 * task while fewer than 10 are pending. uploadNext takes the next file from the weakly held
 * LogFileStore, reads it, and sends its contents. On success it deletes the file and calls trySend
 * again, which chains through the queue. A failed response goes to the FailureHandler, whose
 * listener deletes or persists the file; an IOException persists it directly. Nothing is read or
 * sent until setUploader has supplied a store.
 */
package unnamed;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.krcom.logsdk.upload.ISenderEngine;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

public class LogUploader extends SenderEngineHolder {
    /**
     * Raised by trySend and lowered in uploadNext's finally block after a send attempt; shared by
     * the caller and the background threads.
     */
    public AtomicInteger pendingCount = new AtomicInteger(0);
    public FailureHandler<File> callback;
    /**
     * Held weakly, so once the store is collected getUploader returns null and every step that
     * uses it skips its work.
     */
    public WeakReference<LogFileStore> uploaderRef;

    public LogUploader(ISenderEngine engine) {
        super(engine);
    }


    /**
     * Returns null when there is no store or no file. An empty file is deleted and "" is returned,
     * which uploadNext treats as nothing to send.
     */
    public String readEvents(File eventsFromFile) {
        String events = null;
        if (getUploader() != null && eventsFromFile != null) {
            events = getUploader().readFile(eventsFromFile);
            if (events != null && events.isEmpty()) {

                getUploader().deleteFile(eventsFromFile);
            }
        }
        return events;
    }

    public void setUploader(LogFileStore uploader) {
        uploaderRef = new WeakReference<>(uploader);
    }

    /**
     * The listener deletes the file when the handler reports success and persists it otherwise.
     */
    public void setStorage(FailureHandler storage) {
        callback = storage;
        callback.setResultListener(new FailureHandler.ResultListener<File>() {
            @Override
            public void onResult(boolean success, File request) {
                if (success) {
                    getUploader().deleteFile(request);
                } else {
                    getUploader().persistFile(request);
                }
            }
        });
    }


    /**
     * With getPendingCount at 10, nothing is scheduled and only a debug line is logged; at 9 the
     * count rises to 10 and a task runs.
     */
    public void trySend() {
        if (getPendingCount() < 10) {
            pendingCount.getAndIncrement();
            try {
                AsyncTaskExecutor.executeTask(new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        uploadNext();

                        return null;
                    }
                });
            } catch (RejectedExecutionException e) {
                Logger.error("Could not send events. Executor rejected async task.", e);
            }
        } else {
            Logger.debug("LogUploader", "We have already 10 pending requests, not sending anything.");
        }
    }


    /**
     * Only a non-empty payload is sent, so a missing store, a missing file or an empty file leaves
     * the method without sending.
     */
    public void uploadNext() {
        if (getUploader() != null) {

            File eventsFromFile = getUploader().nextFile();

            String events = readEvents(eventsFromFile);

            if (!TextUtils.isEmpty(events)) {
                try {
                    if (engine.send(events).successd) {
                        if (getUploader() != null) {
                            getUploader().deleteFile(eventsFromFile);
                        }
                        // After a successful send, another upload is scheduled so the stored files
                        // keep draining.
                        trySend();
                    } else {
                        if (callback != null) {
                            // The payload and its file go to the handler, whose listener later
                            // deletes or persists the file.
                            callback.handle(events, eventsFromFile);
                        }
                    }
                } catch (IOException ioException) {
                    if (getUploader() != null) {
                        Logger.debug("LogUploader", "Persisting because of IOException: We're probably offline.");
                        getUploader().persistFile(eventsFromFile);
                    }
                } finally {
                    // Runs after every send attempt, including one that threw.
                    pendingCount.getAndDecrement();
                }
            }
        }
    }

    public LogFileStore getUploader() {
        return uploaderRef != null ? uploaderRef.get() : null;
    }

    public int getPendingCount() {
        return pendingCount.get();
    }
}
