/*
 * Holds one DiscussLevelA together with a list of DiscussLevelB items, and has no logic of its
 * own.
 */
package com.selnolix.MultiScreen.microEyeshot.data;

import com.selnolix.kkmultiScreen.data.entity.video.DiscussLevelA;
import java.util.List;

/**
 * 评论
 */

public class Comment {
    private DiscussLevelA discussLevelA;
    private List<DiscussLevelB> discussLevelBs;

    public DiscussLevelA getDiscussLevelA() {
        return discussLevelA;
    }

    public void setDiscussLevelA(DiscussLevelA discussLevelA) {
        this.discussLevelA = discussLevelA;
    }

    public List<DiscussLevelB> getDiscussLevelBs() {
        return discussLevelBs;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through the getter.
     */
    public void setDiscussLevelBs(List<DiscussLevelB> discussLevelB) {
        this.discussLevelBs = discussLevelB;
    }
}
