package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class ComponentDatabaseHelper extends SQLiteOpenHelper {
    public static boolean tempStoreSet = false;
    public Context context;

    public ComponentDatabaseHelper(Context context) {
        super(context, "component.db", null,PackageInfoUtil.getVersionCode(context));
        this.context = context;
    }

    public final void ensureTempDirectory(SQLiteDatabase db) {
        synchronized (getClass()) {
            if (!tempStoreSet) {
                String dataDir = "/data/data/" + context.getPackageName() + "/databases/main";
                File dir = new File(dataDir);
                boolean bRet = dir.mkdirs(); //建立database目录
                AppLog.d("initCache",bRet + "   " + dataDir);
                db.execSQL(String.format("PRAGMA temp_store_directory = '%s'", dataDir));
                tempStoreSet = true;
            }
        }
    }

    @Override
    public synchronized void close() {
        super.close();
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = super.getReadableDatabase();
        ensureTempDirectory(db);
        return db;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = super.getWritableDatabase();
        ensureTempDirectory(db);
        return db;
    }

    public final void dropAndRecreate(SQLiteDatabase db) {
        if (db != null) {
            db.execSQL("drop table if exists component");
            db.execSQL("drop table if exists tabHitCache");
            // Both tables are rebuilt empty, so existing rows are discarded rather than migrated.
            onCreate(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropAndRecreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropAndRecreate(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(ComponentStore.CREATE_TABLE);
        db.execSQL(TabHitCache.CREATE_TABLE_SQL);
        AppLog.i("onCreate:",ComponentStore.CREATE_TABLE);
        AppLog.i("onCreate:",TabHitCache.CREATE_TABLE_SQL);
    }
}
