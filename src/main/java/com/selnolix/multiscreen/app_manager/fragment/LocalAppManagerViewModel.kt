package com.selnolix.multiscreen.app_manager.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.selnolix.router.bean.APPInfo
import unnamed.AppInfoRepository

/** The TV's installed apps for LocalAppManagerFragment, like the other app-manager view models. */
class LocalAppManagerViewModel : ViewModel() {
    private val repository = AppInfoRepository()

    val getTvAppInfo: LiveData<List<APPInfo>> get() = repository.getTvAppInfo

    fun requestTvAppInfo() = repository.requestTvAppInfo()
}
