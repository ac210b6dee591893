package unnamed;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Url;
import rx.Observable;

/** The video backend: a GET of a full URL whose body the caller parses. */
public interface VideoService {
    @GET
    Observable<ResponseBody> get(@Url String url);
}
