/*
 * Reply for getMovieListInfo: one page of the movies under an album aid, held as MovieInfoBean
 * entries like MovieInfo.
 */
package com.mirono.konkasdk.model.vod;

import com.mirono.konkasdk.model.base.BaseListInfo;

import java.util.List;

/**
 * <p/>
 * 获取系列电影（电影列表）
 */

public class MovieListInfo extends BaseListInfo {


    private List<MovieInfoBean> movielist;

    public List<MovieInfoBean> getMovielist() {
        return movielist;
    }

    public void setMovielist(List<MovieInfoBean> movielist) {
        this.movielist = movielist;
    }
}
