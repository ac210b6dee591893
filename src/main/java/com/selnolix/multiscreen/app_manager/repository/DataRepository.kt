/*
 * Reads the installed-app map from APPInteractiveManager into a new list and posts it to the
 * caller's LiveData; INSTANCE holds one lazily created repository.
 */
package com.selnolix.multiscreen.app_manager.repository

import androidx.lifecycle.MutableLiveData
import com.selnolix.router.bean.APPInfo
import unnamed.APPInteractiveManager

/**
 * 应用数据仓库
 */
class DataRepository private constructor() {
    /**
     * 获取TV应用列表
     */
    fun getTvAppInfoBeans(
            liveData: MutableLiveData<List<APPInfo>>
    ) {
        val appInfoBeans: MutableList<APPInfo> = mutableListOf()
        appInfoBeans.addAll(APPInteractiveManager.getInstance().installedAPP.values.toList())
        // postValue lets this run off the main thread, and observers receive the list later on the
        // main thread.
        liveData.postValue(appInfoBeans)
    }

    companion object {
        val INSTANCE: DataRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            DataRepository()
        }
    }
}
