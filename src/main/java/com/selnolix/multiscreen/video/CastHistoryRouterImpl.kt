package com.selnolix.multiscreen.video

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import unnamed.CastHistoryRouter

/**
 * The cast history (castHistoryRouter): the videos played on the TV by a user who is not signed in,
 * kept on the device, newest first. Each entry is a map of mid (the album id), name, poster and time,
 * as the cast-history page's channel hands them on.
 */
class CastHistoryRouterImpl : CastHistoryRouter {

    private class Store(context: Context) : SQLiteOpenHelper(context, "cast_history.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE history (mid TEXT PRIMARY KEY, name TEXT, poster TEXT, time INTEGER)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    private fun <T> db(context: Context, block: (SQLiteDatabase) -> T): T {
        val store = Store(context.applicationContext)
        try {
            return block(store.writableDatabase)
        } finally {
            store.close()
        }
    }

    override fun startActivity(context: Context) {
        context.startActivity(
            Intent().setClassName(context, "com.selnolix.multiscreen.newmodel.ui.CastHistoryPageActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /** Playing a video again moves it to the top. */
    override fun save(context: Context, aid: Long, name: String?, poster: String?) {
        val values = ContentValues().apply {
            put("mid", aid.toString())
            put("name", name)
            put("poster", poster)
            put("time", System.currentTimeMillis())
        }
        db(context) { it.insertWithOnConflict("history", null, values, SQLiteDatabase.CONFLICT_REPLACE) }
    }

    /** Page [page] (from 1) of [sizePerPage] entries. */
    override fun paginationGet(context: Context, page: Int, sizePerPage: Int): Any =
        query(context, "LIMIT ? OFFSET ?", arrayOf(sizePerPage.toString(), ((page - 1) * sizePerPage).toString()))

    override fun get(context: Context): Any = query(context, "", null)

    override fun remove(context: Context, mid: String) {
        db(context) { it.delete("history", "mid = ?", arrayOf(mid)) }
    }

    override fun removeAll(context: Context, mids: List<*>) {
        mids.forEach { remove(context, it.toString()) }
    }

    override fun clear(context: Context): Any = db(context) { it.delete("history", null, null) }

    private fun query(context: Context, limit: String, args: Array<String>?): List<Map<String, Any?>> {
        val entries = mutableListOf<Map<String, Any?>>()
        db(context) { db ->
            db.rawQuery("SELECT mid, name, poster, time FROM history ORDER BY time DESC, rowid DESC $limit", args).use {
                while (it.moveToNext()) {
                    entries.add(mapOf("mid" to it.getString(0), "name" to it.getString(1), "poster" to it.getString(2), "time" to it.getLong(3)))
                }
            }
        }
        return entries
    }
}
