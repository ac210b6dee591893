/*
 * Describes one video inside a channel, with actors, area, category, episode counts, info text,
 * intro, language, poster, rating, id, type, year, VIP type and a list of VideoCate entries. It
 * adds these on top of OnePointDataModel, keeping the inherited url, format and dimension. It
 * declares its own title field, which hides the parent's; getTitle and setTitle are overridden to
 * use this class's field.
 */
package com.selnolix.kkmultiScreen.data.entity.video;

import java.util.List;
import com.selnolix.MultiScreen.data.entity.video.VideoCate;

public class TaijieVideoData extends OnePointDataModel {
	/**
	 * 
	 * 频道（电影、电视剧、动漫、综艺）中的具体视频统一的Model
	 * 
	 */

	// 演员
	public String actors;
	// 地区
	public String area;
	// 类型
	public String category_id;
	// 当前第几集
	public String cur_episode;
	// 资源说明
	public String infotext;
	// 简介
	public String intro;
	// 语言
	public String language;
	/**
	 * Both episode fields are Strings, so comparing max_episode with cur_episode as numbers
	 * requires parsing them first.
	 */
	public String max_episode;
	// 海报url
	public String poster;
	// 评分
	public String rating;
	// 视频标题
	public String title;
	// 唯一标识
	public String _id;
	// 类型
	public String type;
	// 年份
	public String year;
	/**
	 * A String here, while MovieSource keeps its VIP type as an int.
	 */
	public String vip_type;
	/**
	 * null until setmList stores the list reference it is given.
	 */
	public List<VideoCate> mList;

	/**
	 * @return the actors
	 */
	public String getActors() {
		return actors;
	}

	public String getArea() {
		return area;
	}

	public String getCategory_id() {
		return category_id;
	}

	public String getCur_episode() {
		return cur_episode;
	}

	public String getInfotext() {
		return infotext;
	}

	/**
	 * @return the intro
	 */
	public String getIntro() {
		return intro;
	}

	public String getLanguage() {
		return language;
	}

	public String getMax_episode() {
		return max_episode;
	}

	public String getPoster() {
		return poster;
	}

	public String getRating() {
		return rating;
	}

	/**
	 * Returns this class's title, which starts as null; code that reads the title field through a
	 * OnePointDataModel reference sees the parent's field instead, which stays "".
	 */
	@Override
	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getVip_type() {
		return vip_type;
	}

	public String getYear() {
		return year;
	}

	public String get_id() {
		return _id;
	}

	public List<VideoCate> getmList() {
		return mList;
	}

	/**
	 * @param actors
	 *            the actors to set
	 */
	public void setActors(String actors) {
		this.actors = actors;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	/**
	 * @param cur_episode
	 *            the cur_episode to set
	 */
	public void setCur_episode(String cur_episode) {
		this.cur_episode = cur_episode;
	}

	public void setInfotext(String infotext) {
		this.infotext = infotext;
	}

	/**
	 * @param intro
	 *            the intro to set
	 */
	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * @param max_episode
	 *            the max_episode to set
	 */
	public void setMax_episode(String max_episode) {
		this.max_episode = max_episode;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	/**
	 * Writes only this class's title field, so the parent's field keeps its "" default.
	 */
	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVip_type(String vip_type) {
		this.vip_type = vip_type;
	}

	public void setYear(String year) {
		this.year = year;
	}

	/**
	 * @param _id
	 *            the _id to set
	 */
	public void set_id(String _id) {
		this._id = _id;
	}

	public void setmList(List<VideoCate> mList) {
		this.mList = mList;
	}
}
