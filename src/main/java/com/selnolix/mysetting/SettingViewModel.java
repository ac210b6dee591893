/*
 * Holds the settings screen's state as LiveData: five switch flags, a cache text, a qqGroup text
 * and a login flag. Each holder starts at a fixed value: control notice and control icon on, the
 * other three switches off, both strings empty, and loggedIn false. The class only keeps these
 * holders and does not load or save them.
 */
package com.selnolix.mysetting;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Metadata;

@Metadata
public final class SettingViewModel extends ViewModel {
    /**
     * Final and assigned only in the constructor, so isLogin returns the same holder for the life
     * of the model; only its value can change.
     */
    public final MutableLiveData<Boolean> loggedIn;
    public MutableLiveData<Boolean> controlNoticeChecked = new MutableLiveData<>(Boolean.TRUE);
    public MutableLiveData<Boolean> vibrateChecked = new MutableLiveData<>(Boolean.FALSE);
    public MutableLiveData<Boolean> controlIconChecked = new MutableLiveData<>(Boolean.TRUE);
    public MutableLiveData<Boolean> imageChecked = new MutableLiveData<>(Boolean.FALSE);
    public MutableLiveData<Boolean> fileRefreshChecked = new MutableLiveData<>(Boolean.FALSE);
    /**
     * An empty string, not null, until something sets it.
     */
    public MutableLiveData<String> cache = new MutableLiveData<>("");
    public MutableLiveData<String> qqGroup = new MutableLiveData<>("");

    public SettingViewModel() {
        this.loggedIn = new MutableLiveData<>(Boolean.FALSE);
    }

    public final MutableLiveData<Boolean> getControlNoticeChecked() {
        return this.controlNoticeChecked;
    }

    /**
     * Each setter swaps the whole LiveData object, so observers attached to the old holder see
     * none of the values posted to the new one.
     */
    public final void setControlNoticeChecked(MutableLiveData<Boolean> controlNoticeChecked) {
        this.controlNoticeChecked = controlNoticeChecked;
    }

    public final MutableLiveData<Boolean> getVibrateChecked() {
        return this.vibrateChecked;
    }

    public final void setVibrateChecked(MutableLiveData<Boolean> vibrateChecked) {
        this.vibrateChecked = vibrateChecked;
    }

    public final MutableLiveData<Boolean> getControlIconChecked() {
        return this.controlIconChecked;
    }

    public final void setControlIconChecked(MutableLiveData<Boolean> controlIconChecked) {
        this.controlIconChecked = controlIconChecked;
    }

    public final MutableLiveData<Boolean> getImageChecked() {
        return this.imageChecked;
    }

    public final void setImageChecked(MutableLiveData<Boolean> imageChecked) {
        this.imageChecked = imageChecked;
    }

    public final MutableLiveData<Boolean> getFileRefreshChecked() {
        return this.fileRefreshChecked;
    }

    public final void setFileRefreshChecked(MutableLiveData<Boolean> fileRefreshChecked) {
        this.fileRefreshChecked = fileRefreshChecked;
    }

    public final MutableLiveData<String> getCache() {
        return this.cache;
    }

    public final void setCache(MutableLiveData<String> cache) {
        this.cache = cache;
    }

    public final MutableLiveData<String> getQqGroup() {
        return this.qqGroup;
    }

    public final void setQqGroup(MutableLiveData<String> qqGroup) {
        this.qqGroup = qqGroup;
    }

    public final MutableLiveData<Boolean> isLogin() {
        return this.loggedIn;
    }
}
