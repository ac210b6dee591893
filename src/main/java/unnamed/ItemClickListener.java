/*
 * Click callback for list items; subclasses must handle clicks, while long clicks do nothing by
 * default.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemClickListener {
    public abstract void onItemClick(View view, int position);

    public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {
    }
}
