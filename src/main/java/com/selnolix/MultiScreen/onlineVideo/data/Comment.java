/*
 * Pairs one DiscussLevelA with its list of DiscussLevelB replies. Both fields start null and are
 * set only through setters, and the getter hands back the stored list reference itself.
 */
package com.selnolix.MultiScreen.onlineVideo.data;

import com.selnolix.kkmultiScreen.data.entity.video.DiscussLevelA;
import java.util.List;

//评论的数据实体
public class Comment {
    private  DiscussLevelA discussLevelA;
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

    public void setDiscussLevelBs(List<DiscussLevelB> discussLevelBs) {
        this.discussLevelBs = discussLevelBs;
    }
}
