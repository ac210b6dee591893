package unnamed;

import android.content.Context;

import java.util.List;

/** Router of the cast history module, with the members the code calls on it. */
public interface CastHistoryRouter {
    void startActivity(Context context);

    /** Keeps a video the user played on the TV (kept on the device for users who are not signed in). */
    void save(Context context, long aid, String name, String poster);

    Object paginationGet(Context context, int page, int sizePerPage);

    void remove(Context context, String mid);

    void removeAll(Context context, List<?> mids);

    Object clear(Context context);

    Object get(Context context);
}
