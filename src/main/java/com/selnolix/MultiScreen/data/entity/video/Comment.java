/*
 * Pairs one DiscussLevelA with a list of DiscussLevelB entries; because DiscussLevelB extends
 * DiscussLevelA, each entry in the list also has every field of the first one.
 */
package com.selnolix.MultiScreen.data.entity.video;

import com.selnolix.kkmultiScreen.data.entity.video.DiscussLevelA;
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
