package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class BaseDbTask extends AnimatorBase {
    private static final String TAG = PushSdkConstants.TAG;
    public SQLiteDatabase database;

    public Cursor cursor;

    public ContentValues contentValues;

    public TaskListener callback;

    public BaseDbTask() {
        super(1);
    }

    public BaseDbTask(ContentValues cv) {
        this();
        this.contentValues = cv;
    }

    public abstract void onExecute();

    @Override
    public final int getTaskType() {
        return -2147483640;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.database = ServiceProvider2.getInstance().getDbHelper().getWritableDatabase();
        onExecute();
        if (this.callback != null) {
            com.igexin.b.a.b.c.b().a(this.callback);
            com.igexin.b.a.b.c.b().c();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (this.cursor != null && !this.cursor.isClosed())
            try {
                this.cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public void onRecycle() {
    }

    @Override
    public void cancel() {
        this.canceled = true;
    }
}
