package unnamed

import com.selnolix.repository.entity.AppDetailResponse
import com.selnolix.router.bean.APPInfo
import com.selnolix.repository.entity.RecommendResponse
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/** The app store's detail page: an app's details and the apps recommended beside it (backend.url). */
object AppRepository {
    private interface Service {
        @GET("appstore/app/detail")
        fun getDetail(@Query("appId") appId: Int): Observable<AppDetailResponse>

        @GET("appstore/app/recommend")
        fun getRecommend(@Query("classifyId") classifyId: Int): Observable<RecommendResponse>
    }

    /** Built per call: the base address is the setting at the time of the call. */
    private val service: Service
        get() = Retrofit.Builder()
            .baseUrl(System.getProperty("backend.url", "https://api.app.example") + "/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()
            .create(Service::class.java)

    fun getDetail(appId: Int): Observable<AppDetailResponse> =
        service.getDetail(appId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /** The model detail page's store entry (the app store's XML detail); the channel names the store. */
    fun loadDetail(channel: String?, appId: String?): Observable<ResponseData<APPInfo>> =
        Observable.fromCallable { ModelSearchApi.appDetail(appId) }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    @JvmStatic
    fun getInstance(): AppRepository = this

    fun getRecommend(classifyId: Int): Observable<RecommendResponse> =
        service.getRecommend(classifyId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
