/*
 * Reply holder for getMovieDetailInfo, wrapping the single MovieDetailBean found for an aid and
 * mid pair.
 */
package com.mirono.konkasdk.model.vod;

import com.mirono.konkasdk.model.base.BaseInfo;

/**
 * 根据aid和mid获取电影详情数据实体类
 */

public class MovieDetailInfo extends BaseInfo {

    private MovieDetailBean movie;

    public MovieDetailBean getMovie() {
        return movie;
    }

    public void setMovie(MovieDetailBean movie) {
        this.movie = movie;
    }
}
