/*
 * Runs the default-query repository call on a background thread with Anko's doAsync, then reports
 * the result on the UI thread through a two-method callback.
 */
package com.selnolix.MultiScreen.dynamic.data

import android.content.Context

import com.selnolix.repository.entity.QueryDefaultBean

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import unnamed.QueryDefaultRepository

class Ktproxy {
    companion object {
        fun getQueryDefaultProxy(context: Context, callBack: QueryDefaultCallback) {
            doAsync {
                val queryDefault =
                    QueryDefaultRepository.getQueryDefault(context = context)
                uiThread {
                    // A null result and any nonzero code both count as failure. For example, code
                    // 1 goes to onError with its msg, or with an empty string when msg is null.
                    if (queryDefault == null || queryDefault.code != 0) {
                        callBack.onError(queryDefault?.msg ?: "")
                    }
                    else {
                        callBack.onSuccess(queryDefault)
                    }
                }
            }
        }
        interface QueryDefaultCallback {
            fun onSuccess(bean: QueryDefaultBean)
            fun onError(msg: String)
        }
    }
}
