package com.selnolix.family_message.room

/** The database's user access; the board reads none of it yet. */
interface UserDao
