/*
 * Acts as the view holder for the list's bottom footer row. The constructor looks up the poster
 * view and its button once, and styles the button as grey 12-size text on a transparent
 * background. On each bind it sets the footer text and a click handler that forwards to the
 * listener stored in the holder. Its size estimate feeds the recycled-pool memory accounting.
 */
package com.selnolix.MultiScreen.dynamic.views;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.selnolix.MultiScreen.dynamic.R;
import com.selnolix.MultiScreen.dynamic.data.bean.TabComponent;

import unnamed.BottomBtnClickListener;
import unnamed.TabSelectionChecker;

public class BottomViewHolder extends BaseViewHolder<TabComponent.SimpleTabComponentEntity> {

    public BottomBtnClickListener bottomBtnClickListener;

    public BottomPosterView bottomPosterView;
    public Button button;

    public BottomViewHolder(View v) {
        super(v);
        v.getContext();
        bottomPosterView = (BottomPosterView) v.findViewById(R.id.Bottom_ViewHolder_BottomPosterView);
        // The button is looked up inside bottomPosterView, not the item view, so it must be a
        // descendant of the poster view.
        button = (Button) bottomPosterView.findViewById(R.id.Bottom_ViewHolder_Btn);
        button.setTextColor(Color.parseColor("#ffa2a2a2"));
        button.setTextSize(12);
        button.setBackgroundColor(Color.parseColor("#00000000"));
    }

    public void updateMessageText(boolean isLoginSucceed) {
    }

    public View getBottomPosterView() {
        return bottomPosterView;
    }

    @Override
    public long getTheoryMemorySize() {
        // Counts 4 bytes per pixel: a 200x50 view gives 40,000. Before layout the width and height
        // are 0, so the estimate is 0.
        return bottomPosterView == null ? 0 : bottomPosterView.getWidth() * bottomPosterView.getHeight() * 4;
    }

    @Override
    public void freeDrawableReference() {

    }

    public void setBottomBtnClickListener(BottomBtnClickListener bottomBtnClickListener) {
        this.bottomBtnClickListener = bottomBtnClickListener;
    }

    @Override
    public void onBind(TabComponent.SimpleTabComponentEntity componentEntity, int position, RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter, TabSelectionChecker checker) {
        bottomPosterView.setComponentPosition(position);
        button.setText("—哎呀~我是有底线的—");

        // A new listener replaces the old one on every bind. The holder's field is read only at
        // click time, so a listener set after binding still takes effect.
        bottomPosterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until setBottomBtnClickListener has been given a non-null
                // listener.
                if (getBottomBtnClickListener(BottomViewHolder.this) != null) {
                    getBottomBtnClickListener(BottomViewHolder.this).onBottomBtnClick();
                }
            }
        });
    }
    public static BottomBtnClickListener getBottomBtnClickListener(BottomViewHolder holder){
        return holder.bottomBtnClickListener;
    }


}
