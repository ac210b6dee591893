/*
 * Groups one top-level discussion entry with its replies by pairing a DiscussLevelA with a list of
 * DiscussLevelB. Neither field has a default, so both start out null.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import java.util.List;

public class Comment {

    public DiscussLevelA discussLevelA;
    public List<DiscussLevelB> discussLevelBs;

    public DiscussLevelA getDiscussLevelA() {
        return discussLevelA;
    }

    public List<DiscussLevelB> getDiscussLevelBs() {
        return discussLevelBs;
    }

    public void setDiscussLevelA(DiscussLevelA discussLevelA) {
        this.discussLevelA = discussLevelA;
    }

    public void setDiscussLevelBs(List<DiscussLevelB> discussLevelBs) {
        this.discussLevelBs = discussLevelBs;
    }
}
