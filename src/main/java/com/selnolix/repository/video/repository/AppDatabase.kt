/*
 * Declares the Room database that holds VideoRecord rows. It exposes one lazily built,
 * process-wide instance, from which callers obtain the VideoRecordDao.
 */
package com.selnolix.repository.video.repository

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.selnolix.repository.RepositoryApplication
import kotlin.LazyThreadSafetyMode
import unnamed.VideoRecord
import unnamed.VideoRecordDao

@Database(entities = [VideoRecord::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    companion object {
        /**
         * Built under a lock on first access, so concurrent first callers share one database; it
         * reads RepositoryApplication.INSTANCE at that moment.
         */
        val db: AppDatabase by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            Room.databaseBuilder(
                RepositoryApplication.INSTANCE.applicationContext,
                AppDatabase::class.java, "multiscreen_db"
            ).build()
        }
    }

    /**
     * Room generates this body.
     */
    abstract fun videoRecordDao(): VideoRecordDao
}
