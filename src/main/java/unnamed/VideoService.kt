package unnamed

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url
import rx.Observable

/** The video backend: requests to full URLs (ApiEndpoints) whose body the caller parses. */
interface VideoService {
    @GET
    operator fun get(@Url url: String): Observable<ResponseBody>

    /** The same request for a coroutine. */
    @GET
    suspend fun getKt(@Url url: String): ResponseBody

    @POST
    fun addCollect(@Url url: String, @Body params: RequestBody): Observable<ResponseBody>

    @POST
    fun delCollect(@Url url: String, @Body params: RequestBody): Observable<ResponseBody>

    @POST
    fun addHistory(@Url url: String, @Body params: RequestBody): Observable<ResponseBody>

    @POST
    fun getRecommend(@Header("Authorization") auth: String, @Url url: String, @Body params: RequestBody): Observable<ResponseBody>
}
