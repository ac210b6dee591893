package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

/** The video classifications' list of the other version (MoreVideoClassifyActivity): ClassifyListAdapter under its kk name. */
public class ClassifyAdapter extends ClassifyListAdapter {
    public ClassifyAdapter(Context context, Map<String, ArrayList> groups) {
        super(context, groups);
    }
}
