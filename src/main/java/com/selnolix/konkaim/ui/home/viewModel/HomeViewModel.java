package com.selnolix.konkaim.ui.home.viewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.HashMap;

/** What the IM home screen shares with its pages: sign-in state and requests to refresh a list. */
public class HomeViewModel extends ViewModel {
    private final MutableLiveData<Boolean> login = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> showGoLoginDialog = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> refreshRecords = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> refreshFriends = new MutableLiveData<>(false);
    private final MutableLiveData<HashMap<String, RecentContact>> contactTimeData = new MutableLiveData<>();

    public MutableLiveData<Boolean> isLogin() {
        return login;
    }

    public MutableLiveData<Boolean> getShowGoLoginDialog() {
        return showGoLoginDialog;
    }

    public MutableLiveData<Boolean> getRefreshRecords() {
        return refreshRecords;
    }

    public MutableLiveData<Boolean> getRefreshFriends() {
        return refreshFriends;
    }

    public MutableLiveData<HashMap<String, RecentContact>> getContactTimeData() {
        return contactTimeData;
    }
}
