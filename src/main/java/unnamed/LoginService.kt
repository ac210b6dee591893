package unnamed

import com.alibaba.fastjson.JSONObject
import com.selnolix.login.bean.BizProductBean
import com.selnolix.login.bean.BizUserBean
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url
import rx.Observable

/** The account service (ServerConfig's base URL) and the video business calls made with full URLs. */
interface LoginService {
    /** Sends a sign-in code to the phone. */
    @POST("api/sms/send")
    fun sms(@Body body: JSONObject): Observable<ResponseBody>

    /** Binds a phone (with its code) to a third-party account. */
    @POST("api/user/bindThird")
    fun bindThird(@Body body: JSONObject): Observable<ResponseBody>

    /** The account of a third-party sign-in (HTTP 4xx with status 4002 while no phone is bound). */
    @POST("api/user/infoByThird")
    fun userInfoByThird(@Body body: JSONObject): Observable<ResponseBody>

    /** The account of a user id. */
    @POST("api/user/info")
    fun userInfo(@Body body: JSONObject): Observable<ResponseBody>

    @GET
    fun bizUser(@Url url: String): Observable<BizUserBean>

    @GET
    fun bizProducts(@Url url: String): Observable<BizProductBean>

    @GET
    fun get(@Url url: String): Observable<ResponseBody>
}
