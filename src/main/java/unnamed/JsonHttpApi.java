package unnamed;

import com.alibaba.fastjson.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Url;

@FunctionalMarker
public interface JsonHttpApi {

    @GET
    ObservableSource<ApiResponse> get(@Url String url);

    @POST
    ObservableSource<ApiResponse> postWithJson(@Url String url, @Body JSONObject json);

    @HTTP(hasBody = true, method = "DELETE")
    ObservableSource<ApiResponse> delWithJson(@Url String url, @Body JSONObject json);
}
