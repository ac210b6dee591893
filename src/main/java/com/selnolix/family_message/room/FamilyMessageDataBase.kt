package com.selnolix.family_message.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.selnolix.family_message.FamilyMessageApplication
import unnamed.FamilyMessage
import unnamed.TemplateEntity

/** The family message board's local store: the messages sent from this phone and the surprise templates. */
@Database(entities = [FamilyMessage::class, TemplateEntity::class], version = 1, exportSchema = false)
abstract class FamilyMessageDataBase : RoomDatabase() {
    abstract fun getTemplateDao(): TemplateDao
    abstract fun getMessageDao(): MessageDao
    abstract fun getUserDao(): UserDao

    companion object {
        @Volatile
        private var instance: FamilyMessageDataBase? = null

        @JvmStatic
        fun getInstance(): FamilyMessageDataBase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(FamilyMessageApplication.mContext, FamilyMessageDataBase::class.java, "family_message")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build().also { instance = it }
        }
    }
}
