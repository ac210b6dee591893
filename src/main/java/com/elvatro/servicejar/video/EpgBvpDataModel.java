package com.elvatro.servicejar.video;

import java.util.List;

/** A video's programme page: when it was last updated and its episodes or issues (videoCates). */
public class EpgBvpDataModel extends CategoryDataModel {
    public String lasted = "";
    public List<BigVideoCateDataModel> videoCates;

    public String getLasted() {
        return lasted;
    }

    public void setLasted(String lasted) {
        this.lasted = lasted;
    }

    public List<BigVideoCateDataModel> getVideoCates() {
        return videoCates;
    }

    public void setVideoCates(List<BigVideoCateDataModel> videoCates) {
        this.videoCates = videoCates;
    }
}
