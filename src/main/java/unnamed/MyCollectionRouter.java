package unnamed;

import android.content.Context;

/** Router of the collection module, with the members the code calls on it. */
public interface MyCollectionRouter {
    void startActivity(Context context);
}
