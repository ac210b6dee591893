package unnamed;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

/** The video backend: requests to full URLs (ApiEndpoints) whose body the caller parses. */
public interface VideoService {
    @GET
    Observable<ResponseBody> get(@Url String url);

    @POST
    Observable<ResponseBody> addCollect(@Url String url, @Body RequestBody params);

    @POST
    Observable<ResponseBody> delCollect(@Url String url, @Body RequestBody params);

    @POST
    Observable<ResponseBody> addHistory(@Url String url, @Body RequestBody params);

    @POST
    Observable<ResponseBody> getRecommend(@Header("Authorization") String auth, @Url String url, @Body RequestBody params);
}
