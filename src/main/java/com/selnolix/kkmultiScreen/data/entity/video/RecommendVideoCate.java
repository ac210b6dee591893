package com.selnolix.kkmultiScreen.data.entity.video;

import android.text.TextUtils;

import java.io.Serializable;

	public class RecommendVideoCate extends OnePointDataModel implements
		Serializable {
	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	public static final long serialVersionUID = 7247714666080613254L;

	/**
	 * 视频分类模块界面的数据模型
	 */
		public int cat_id;
		/**
		 * Because OnePointDataModel is not Serializable, its fields are not written when this
		 * object is serialized. They are rebuilt by its public no-arg constructor.
		 */
		public String id;
		/**
		 * title, format, url and dimension hide the same-named base fields. The overrides below
		 * use these copies, so the base fields keep their defaults.
		 */
		public String title = "";
		public String img;
		public String format = "";
		public String url = "";
		public String brief;
		// 水平海报
		public String cross_poster;
		// 垂直海报
		public String vertical_poster;
		public String lasted;
		public String dimension;// 维度

		// 综合评分
		public String score;
		public String source;
		// 视频源类型
		public String sourceid;

		public String getBrief() {
			return brief;
		}

		public int getCat_id() {
			return cat_id;
		}

		public String getCross_poster() {
			return cross_poster;
		}

		@Override
		public String getDimension() {
			return dimension;
		}

		@Override
		public String getFormat() {
			return format;
		}

		public String getId() {
			return id;
		}

		/**
		 * Trims and stores the trimmed value. Null is returned as null.
		 */
		public String getImg() {
			if (null != img) {
				img = img.trim();
			}
			return img;
		}

		public String getLasted() {
			return lasted;
		}

		public String getScore() {
			return score;
		}

		public String getSource() {
			// Replaces a null or empty source with "0" and stores it.
			if(TextUtils.isEmpty(source)){
				source="0";
			}
			return source;
		}

		public String getSourceid() {
			return sourceid;
		}

		@Override
		public String getTitle() {
			return title;
		}

		/**
		 * Returns the value as set, without the trim the base getUrl applies.
		 */
		@Override
		public String getUrl() {
			return url;
		}

		public String getVertical_poster() {
			return vertical_poster;
		}

		/**
		 * @param brief
		 *            the brief to set
		 */
		public void setBrief(String brief) {
			this.brief = brief;
		}

		/**
		 * @param cat_id
		 *            the cat_id to set
		 */
		public void setCat_id(int cat_id) {
			this.cat_id = cat_id;
		}

		/**
		 * @param cross_poster
		 *            the cross_poster to set
		 */
		public void setCross_poster(String cross_poster) {
			this.cross_poster = cross_poster;
		}

		@Override
		public void setDimension(String dimension) {
			this.dimension = dimension;
		}

		@Override
		public void setFormat(String format) {
			this.format = format;
		}

		/**
		 * @param id
		 *            the id to set
		 */
		public void setId(String id) {
			this.id = id;
		}

		/**
		 * @param img
		 *            the img to set
		 */
		public void setImg(String img) {
			this.img = img;
		}

		/**
		 * @param lasted
		 *            the lasted to set
		 */
		public void setLasted(String lasted) {
			this.lasted = lasted;
		}

		/**
		 * @param score
		 *            the score to set
		 */
		public void setScore(String score) {
			this.score = score;
		}

		/**
		 * @param source
		 *            the source to set
		 */
		public void setSource(String source) {
			this.source = source;
		}

		/**
		 * @param sourceid
		 *            the sourceid to set
		 */
		public void setSourceid(String sourceid) {
			this.sourceid = sourceid;
		}

		@Override
		public void setTitle(String title) {
			this.title = title;
		}

		@Override
		public void setUrl(String url) {
			this.url = url;
		}

		/**
		 * @param vertical_poster
		 *            the vertical_poster to set
		 */
		public void setVertical_poster(String vertical_poster) {
			this.vertical_poster = vertical_poster;
		}
	}
