/*
 * ViewModel that exposes its own AppInfoRepository's LiveData list of APPInfo, and forwards
 * requestTvAppInfo to that repository instance.
 */
package com.selnolix.multiscreen.app_manager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.selnolix.router.bean.APPInfo;

import java.util.List;

import unnamed.AppInfoRepository;

public final class AppSpeciesViewModel extends ViewModel {

    public AppInfoRepository repository = new AppInfoRepository();

    public LiveData<List<APPInfo>> getGetTvAppInfo() {
        return repository.getGetTvAppInfo();
    }

    public void requestTvAppInfo() {
        repository.requestTvAppInfo();
    }
}
