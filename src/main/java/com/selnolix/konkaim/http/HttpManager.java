package com.selnolix.konkaim.http;

import com.selnolix.konkaim.http.bean.GetMailListBean;
import com.selnolix.konkaim.http.bean.GetMobile;
import com.selnolix.konkaim.http.bean.ResultModel;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.ak2;
import unnamed.gk2;
import unnamed.rf3;
import unnamed.tk2;

/**
 * Singleton front for KKServerAPI. Each public method forwards its arguments unchanged and
 * composes applySchedulers().
 */
public class HttpManager {
    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a
     * half-built instance.
     */
    private volatile static HttpManager INSTANCE;

    private static KKServerAPI mKKAPI;

    private HttpManager() {
        // Runs once, through getInstance only. The base URL is OFFICIAL_BASE_URL. The API paths
        // begin with "/", so they resolve from the host root.
        mKKAPI = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpClientFactory.INSTANCE.getOkHttpClient())
                .baseUrl(HttpConst.OFFICIAL_BASE_URL)
                .build()
                .create(KKServerAPI.class);
    }

    public static HttpManager getInstance() {
        if (INSTANCE == null) {
            synchronized (HttpManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The shared transformer subscribes and unsubscribes on rf3.io() and delivers results through
     * tk2.mainThread(). Every request method applies it.
     */
    private <T> gk2<T, T> applySchedulers() {
        return upstream -> upstream
                .subscribeOn(rf3.io())
                .observeOn(tk2.mainThread())
                .unsubscribeOn(rf3.io());
    }

    public ak2<ResultModel> checkMobile(String mobile) {
        return mKKAPI.checkMobile(mobile)
                .compose(applySchedulers());
    }

    public ak2<ResultModel> getAccIdByMobile(String mobile) {
        return mKKAPI.getAccIdByMobile(mobile)
                .compose(applySchedulers());
    }

    public ak2<ResultModel> getAccidAndTokenByMobile(String mobile) {
        return mKKAPI.getAccidAndTokenByMobile(mobile)
                .compose(applySchedulers());
    }

    public ak2<GetMailListBean> getMailList(String data) {
        return mKKAPI.getMailList(data)
                .compose(applySchedulers());
    }

    public ak2<GetMobile> getMobileByAccId(String accId) {
        return mKKAPI.getMobileByAccId(accId)
                .compose(applySchedulers());
    }

    public ak2<ResultModel> login(String mobile, String password) {
        return mKKAPI.login(mobile, password)
                .compose(applySchedulers());
    }

    public ak2<ResultModel> register(String mobile, String password, String smsCode) {
        return mKKAPI.register(mobile, password,smsCode)
                .compose(applySchedulers());
    }

    public ak2<ResultModel> resetPws(String mobile, String password, String smsCode) {
        return mKKAPI.resetPws(mobile, password,smsCode)
                .compose(applySchedulers());
    }

    public ak2<ResultModel> sendSmsCode(String mobile, String type) {
        return mKKAPI.sendSmsCode(mobile,type)
                .compose(applySchedulers());
    }
}
