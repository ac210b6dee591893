/*
 * Declares a Room database, version 3, with one entity and its DAO. The companion hands out one
 * shared instance per process. It is built on first request with double-checked locking over a
 * volatile static field.
 */
package com.selnolix.multiscreen.newmodel.upload.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;
import unnamed.UploadMediaDao;
import unnamed.UploadMediaEntity;

@Database(
        entities = {UploadMediaEntity.class},
        version = 3,
        exportSchema = false
)
@Metadata
public abstract class UploadDatabase extends RoomDatabase {
    public abstract UploadMediaDao uploadMediaDao();

    public static final UploadDatabase.Companion Companion = new UploadDatabase.Companion((DefaultConstructorMarker)null);
    // Volatile so a thread reading outside the lock sees either null or a fully built database.
    public static volatile UploadDatabase instance;

    @Metadata
    public static final class Companion {
        public Companion() {
        }

        public final UploadDatabase instance(Context context) {
            if (UploadDatabase.instance == null) {
                synchronized (Companion.class) {
                    // Another thread may have built the database while this one waited for the lock
                    if (UploadDatabase.instance == null) {
                        // Only the first caller's context is used; later calls ignore their
                        // argument. Without a matching migration, a version change drops and
                        // recreates the tables, losing stored upload rows.
                        UploadDatabase.instance = Room.databaseBuilder(context, UploadDatabase.class, "upload_database")
                                .fallbackToDestructiveMigration().build();
                    }
                }
            }
            return UploadDatabase.instance;
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
