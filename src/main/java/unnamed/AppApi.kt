package unnamed

import com.selnolix.repository.entity.ClassifyAppResponse
import com.selnolix.repository.entity.ClassifyResponse
import com.selnolix.repository.entity.SearchAppWithPkgResponse
import com.selnolix.repository.entity.TopicAppResponse
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/** The app store backend, with the calls the code makes; answers arrive on the main thread. */
object AppApi {
    private interface Service {
        @GET("appstore/app/searchAppWithPackageName")
        fun searchAppWithPackageName(@Query("packageName") packageName: String): Observable<SearchAppWithPkgResponse>

        @GET("appstore/classify/list")
        fun getClassifyList(@Query("classifyId") classifyId: Int): Observable<ClassifyResponse>

        @GET("appstore/app/category")
        fun getCategoryApp(@Query("categoryId") categoryId: Int, @Query("pageNumber") pageNumber: Int,
                           @Query("pageSize") pageSize: Int): Observable<ClassifyAppResponse>

        @GET("appstore/topic/apps")
        fun getTopicApp(@Query("id") id: Int): Observable<TopicAppResponse>
    }

    /** The screens reach the same calls as AppApi.h and AppApi.instance. */
    val h get() = this
    val instance get() = this

    /** Built per call: the base address is the setting at the time of the call. */
    private val service: Service
        get() = Retrofit.Builder()
            .baseUrl(System.getProperty("backend.url", "https://api.app.example") + "/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()
            .create(Service::class.java)

    fun searchAppWithPackageName(packageName: String): Observable<SearchAppWithPkgResponse> =
        service.searchAppWithPackageName(packageName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /** The categories under classifyId (0: the top level). */
    fun getClassifyList(classifyId: Int): Observable<ClassifyResponse> =
        service.getClassifyList(classifyId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun getCategoryApp(categoryId: Int, pageNumber: Int, pageSize: Int): Observable<ClassifyAppResponse> =
        service.getCategoryApp(categoryId, pageNumber, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun getTopicApp(id: Int): Observable<TopicAppResponse> =
        service.getTopicApp(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
