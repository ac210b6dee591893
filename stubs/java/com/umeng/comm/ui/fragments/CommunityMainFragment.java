package com.umeng.comm.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** Stand-in for the Umeng community SDK's main page: the community's feed is not rebuilt, the page only shows its title. */
public class CommunityMainFragment extends Fragment {
    private int backButtonVisibility = View.GONE;

    public void setBackButtonVisibility(int visibility) {
        backButtonVisibility = visibility;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView page = new TextView(inflater.getContext());
        page.setText("Community");
        return page;
    }
}
