package unnamed;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** The model search page's hot words and keyword tips, loaded off the main thread and delivered on it. */
public class SearchDataLoader {

    public void loadHotoData(Subscriber<List<String>> subscriber) {
        load(ModelSearchApi::hotKeywords, subscriber);
    }

    public void loadAutoData(Subscriber<List<String>> subscriber, String keyword) {
        load(() -> ModelSearchApi.autoKeywords(keyword), subscriber);
    }

    private static void load(java.util.concurrent.Callable<List<String>> call, Subscriber<List<String>> subscriber) {
        Observable.fromCallable(call).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
