/*
 * Reply for getMovieInfo: MovieInfoBean entries fetched by a mids string, in the same shape as
 * MovieListInfo.
 */
package com.mirono.konkasdk.model.vod;

import com.mirono.konkasdk.model.base.BaseListInfo;

import java.util.List;

/**
 * 根据mids获取电影详情数据实体类
 */

public class MovieInfo extends BaseListInfo {


    private List<MovieInfoBean> movielist;

    public List<MovieInfoBean> getMovielist() {
        return movielist;
    }

    public void setMovielist(List<MovieInfoBean> movielist) {
        this.movielist = movielist;
    }
}
