/*
 * Exposes the backend endpoints as Observables whose requests run on the io scheduler and whose
 * results arrive on the Android main thread. getInstance reads the backend.url system property on
 * every call and builds a new instance when the value differs from the one the current instance
 * was built with. Each public method forwards its arguments to the matching KKServerAPI call and
 * composes applySchedulers, so nothing is sent until the returned Observable is subscribed.
 */
package com.selnolix.konkaim.http;

import com.selnolix.konkaim.http.bean.GetMailListBean;
import com.selnolix.konkaim.http.bean.GetMobile;
import com.selnolix.konkaim.http.bean.ResultModel;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class HttpManager {
    private volatile static HttpManager INSTANCE;

    /**
     * Static, so each rebuild in the constructor also redirects HttpManager references obtained
     * earlier to the newest base URL.
     */
    private static KKServerAPI mKKAPI;

    /**
     * Kept only so getInstance can compare it with the current backend.url value.
     */
    private final String baseUrl;

    private HttpManager(String baseUrl) {
        // Runs through getInstance only. The API paths begin with "/", so they resolve from the
        // host root.
        this.baseUrl = baseUrl;
        // Gson maps response bodies to the bean types, the RxJava2 adapter makes each call return
        // an Observable, and the shared OkHttpClient supplies timeouts and logging.
        mKKAPI = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpClientFactory.INSTANCE.getOkHttpClient())
                .baseUrl(baseUrl)
                .build()
                .create(KKServerAPI.class);
    }

    /** The base URL is the backend.url setting, else OFFICIAL_BASE_URL, read at each call. */
    public static HttpManager getInstance() {
        // For example, with backend.url unset this is OFFICIAL_BASE_URL; setting the property to
        // another address later makes the next call replace INSTANCE.
        String baseUrl = System.getProperty("backend.url", HttpConst.OFFICIAL_BASE_URL);
        // The unlocked check keeps the usual path free of locking, and volatile on INSTANCE lets
        // other threads see a fully built instance.
        if (INSTANCE == null || !INSTANCE.baseUrl.equals(baseUrl)) {
            synchronized (HttpManager.class) {
                // Checked again under the lock, so two threads racing with the same URL create
                // only one instance.
                if (INSTANCE == null || !INSTANCE.baseUrl.equals(baseUrl)) {
                    INSTANCE = new HttpManager(baseUrl);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The shared transformer subscribes and unsubscribes on Schedulers.io() and delivers results through
     * AndroidSchedulers.mainThread(). Every request method applies it.
     */
    private <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
    }

    public Observable<ResultModel> checkMobile(String mobile) {
        return mKKAPI.checkMobile(mobile)
                .compose(applySchedulers());
    }

    public Observable<ResultModel> getAccIdByMobile(String mobile) {
        return mKKAPI.getAccIdByMobile(mobile)
                .compose(applySchedulers());
    }

    public Observable<ResultModel> getAccidAndTokenByMobile(String mobile) {
        return mKKAPI.getAccidAndTokenByMobile(mobile)
                .compose(applySchedulers());
    }

    /**
     * The data string is sent unchanged as the single form field named data.
     */
    public Observable<GetMailListBean> getMailList(String data) {
        return mKKAPI.getMailList(data)
                .compose(applySchedulers());
    }

    public Observable<GetMobile> getMobileByAccId(String accId) {
        return mKKAPI.getMobileByAccId(accId)
                .compose(applySchedulers());
    }

    public Observable<ResultModel> login(String mobile, String password) {
        return mKKAPI.login(mobile, password)
                .compose(applySchedulers());
    }

    public Observable<ResultModel> register(String mobile, String password, String smsCode) {
        return mKKAPI.register(mobile, password,smsCode)
                .compose(applySchedulers());
    }

    public Observable<ResultModel> resetPws(String mobile, String password, String smsCode) {
        return mKKAPI.resetPws(mobile, password,smsCode)
                .compose(applySchedulers());
    }

    public Observable<ResultModel> sendSmsCode(String mobile, String type) {
        return mKKAPI.sendSmsCode(mobile,type)
                .compose(applySchedulers());
    }
}
