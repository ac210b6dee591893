package unnamed;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Gets the key events of a list item together with its holder. */
public interface OnItemKeyListener {
    boolean onItemKey(View view, int keyCode, KeyEvent event, RecyclerView.ViewHolder holder);
}
