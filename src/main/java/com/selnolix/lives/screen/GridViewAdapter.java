package com.selnolix.lives.screen;

import android.content.Context;

import java.util.ArrayList;

/** The way popup's grid: the available ways (TvWay), the one the page plays drawn selected. */
public class GridViewAdapter extends WayAdapter {
    private boolean picked;

    public GridViewAdapter(Context context, String current) {
        super(context, TvWay.getInstance().mAvaiList);
        ArrayList<TvWay.TvWayInfo> ways = TvWay.getInstance().mAvaiList;
        for (int i = 0; i < ways.size(); i++) {
            if (ways.get(i).name.equals(current)) {
                setSelected(i);
            }
        }
    }

    /** Set once the user picked a way in the grid. */
    public void setIsSelect(boolean picked) {
        this.picked = picked;
    }
}
