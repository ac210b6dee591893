package com.selnolix.family_message.room

import androidx.lifecycle.LiveData
import unnamed.FamilyMessage

/** The messages sent from this phone (table Message); FamilyMessageDataBase_Impl runs the SQL. */
interface MessageDao {
    /** Stores the message, replacing the row with its id; an id of 0 gets a new one. */
    fun insert(message: FamilyMessage)
    fun insertAll(messages: List<FamilyMessage>)
    fun delete(message: FamilyMessage)
    fun setMessageIdAndSendStateByCreateTime(createTime: Long, messageId: String, templateId: Int, sendState: Int)
    fun deleteMessageByCreateTime(createTime: Long)
    fun deleteMessageByDeviceId(deviceId: String)

    /** The user's messages to that TV, oldest first. */
    fun getMessagesByUserAndDeviceId(userId: String, deviceId: String): LiveData<List<FamilyMessage>>
}
