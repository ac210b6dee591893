package unnamed

import com.selnolix.repository.entity.SearchAppWithPkgResponse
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
    }

    private val service: Service by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("backend.url", "https://api.app.example") + "/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()
            .create(Service::class.java)
    }

    fun searchAppWithPackageName(packageName: String): Observable<SearchAppWithPkgResponse> =
        service.searchAppWithPackageName(packageName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
