package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemClickListener {
    public abstract void onItemClick(RecyclerView.ViewHolder holder, int position);

    /**
     * Optional hook; long clicks do nothing unless a subclass overrides this.
     */
    public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {
    }
}
