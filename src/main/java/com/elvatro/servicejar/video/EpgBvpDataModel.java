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

    /** parseJson fills cates with the entry class it is given: BigVideoCateDataModel for a programme. */
    @SuppressWarnings("unchecked")
    @Override
    public List<BigVideoCateDataModel> getCates() {
        return (List<BigVideoCateDataModel>) super.getCates();
    }

    public List<BigVideoCateDataModel> getVideoCates() {
        return videoCates;
    }

    public void setVideoCates(List<BigVideoCateDataModel> videoCates) {
        this.videoCates = videoCates;
    }
}
