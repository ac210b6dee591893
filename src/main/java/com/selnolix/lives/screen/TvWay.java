package com.selnolix.lives.screen;

import java.util.ArrayList;
import java.util.List;

/**
 * The TV's screen ways for the legacy TV-screen page: the first is the TV's own screen; the page
 * marks the way it plays, and the way popup lists the available ones (addAvaiList adds one by name).
 */
public class TvWay {
    private static TvWay instance;

    public final List<TvWayInfo> mTvWayList = new ArrayList<>();
    public final ArrayList<TvWayInfo> mAvaiList = new ArrayList<>();
    /** The ids the TV's way list (0x4202) gives the ways after the TV's own, in mTvWayList's order: none is known. */
    public final byte[] businessIds = {};

    public static class TvWayInfo {
        public final String name;
        /** The page plays this way. */
        public boolean active;
        /** The way may be picked in the popup. */
        public boolean available;

        public TvWayInfo(String name) {
            this.name = name;
        }
    }

    private TvWay() {
        mTvWayList.add(new TvWayInfo("TV"));
    }

    public static synchronized TvWay getInstance() {
        if (instance == null) {
            instance = new TvWay();
        }
        return instance;
    }

    public void addAvaiList(String name) {
        mAvaiList.add(new TvWayInfo(name));
    }
}
