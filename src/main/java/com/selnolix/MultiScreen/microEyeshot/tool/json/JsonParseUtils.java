/*
 * Turns server replies into the app's video data models. The JSON methods first remove every "var
 * yyitem=" or "var yyitems=" text, so a body served as a script assignment parses with fastjson as
 * a plain object or array. They then copy known keys into a model, and nested "cates" arrays are
 * parsed into an item class the caller chooses. parseJson does the same job by reflection over
 * declared fields. The HTML helpers strip tag attributes and tags to pull a plain description and
 * an ordered list of info items out of a detail page, reading label strings from the application
 * resources.
 */
package com.selnolix.MultiScreen.microEyeshot.tool.json;

import com.selnolix.kkmultiScreen.data.entity.video.OnePointDataModel;
import com.selnolix.kkmultiScreen.data.entity.video.CategoryDataModel;
import com.selnolix.kkmultiScreen.data.entity.video.VideoDescModel;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class JsonParseUtils {
	/**
	 * Log tag for parseJson's per-field trace.
	 */
	public static final String TAG = "JsonParseUtils";

	/**
	 * 解析分类数据
	 * @param model 分类数据实体类
	 * @param clazzCate 返回数据实体类类型
	 * @param jsonText 返回的json数据
	 * @return 推荐分类数据
	 */
	public static BaseJsonEntity parseCategoryJson(CategoryDataModel model,
												   Class<? extends OnePointDataModel> clazzCate, String jsonText) {
		// The passed model is filled in place and returned; empty or null text returns it
		// untouched, and a null model returns null.
		if (!TextUtils.isEmpty(jsonText)) {
			if (model != null) {
				JSONObject mJson = JSON.parseObject(jsonText.replace("var yyitem=", ""));
				if (mJson != null) {
					CategoryDataModel mCategoryDataModel = model;
					mCategoryDataModel.setTitle(mJson.getString("title"));// 分类标题
					mCategoryDataModel.setFormat(mJson.getString("format"));// 分类列表显示模式 如：category_folw
					// getIntValue gives 0 for a missing total, whereas getInteger for page gives
					// null.
					mCategoryDataModel.setTotal(mJson.getIntValue("total"));// 该分类列表下子分类的总数量
					mCategoryDataModel.setPage(mJson.getInteger("page"));// 当前分类页
					mCategoryDataModel.setUrl(mJson.getString("url"));// 分类url链接
					JSONArray mJsonArray = mJson.getJSONArray("cates");
					// cates is set only when the array has entries, so an absent or empty array
					// keeps whatever list the model already held.
					if (mJsonArray != null && !mJsonArray.isEmpty()) {
						// The array is turned back into text and parsed again so each element
						// becomes an instance of clazzCate rather than a JSONObject.
						mCategoryDataModel.setCates(JSON.parseArray(mJsonArray + "", clazzCate));
					}
				}
			}
		}
		return model;
	}
	
	/**
	 * 解析分类数据
	 * @param model 分类数据实体类
	 * @param clazzCate 返回数据实体类类型
	 * @param jsonText 返回的json数据
	 * @return 推荐分类数据
	 */
	public static VideoDataModel parseCategoryJson(VideoDataModel model,
												   Class<? extends OnePointDataModel> clazzCate, String jsonText) {
		// Same steps as the CategoryDataModel overload plus five extra keys; a caller passing a
		// VideoDataModel gets this overload because it is the more specific match.
		if (!TextUtils.isEmpty(jsonText)) {
			if (model != null) {
				JSONObject mJson = JSON.parseObject(jsonText.replace("var yyitem=", ""));
				if (mJson != null) {
					VideoDataModel mCategoryDataModel = model;
					mCategoryDataModel.setTitle(mJson.getString("title"));// 分类标题
					mCategoryDataModel.setFormat(mJson.getString("format"));// 分类列表显示模式 如：category_folw
					mCategoryDataModel.setTotal(mJson.getIntValue("total"));// 该分类列表下子分类的总数量
					mCategoryDataModel.setPage(mJson.getInteger("page"));// 当前分类页
					mCategoryDataModel.setUrl(mJson.getString("url"));// 分类url链接

					mCategoryDataModel.setCountvi(mJson.getInteger("countvi"));
					mCategoryDataModel.setDescription(mJson.getString("description"));
					mCategoryDataModel.setFromSiteName(mJson.getString("fromSiteName"));
					mCategoryDataModel.setImg(mJson.getString("img"));
					mCategoryDataModel.setLasted(mJson.getString("lasted"));
					JSONArray mJsonArray = mJson.getJSONArray("cates");
					if (mJsonArray != null && !mJsonArray.isEmpty()) {
						mCategoryDataModel.setCates(JSON.parseArray(mJsonArray + "", clazzCate));
					}
				}
			}
		}
		return model;
	}
	
	/**
	 * 解析推荐内容数据
	 * @param jsonText 需要解析的json数据
	 * @return 推荐内容数据
	 */
	public static List<CategoryDataModel> parseRecommendJson(String jsonText) {
		// Returns null, not an empty list, when the text is empty or the array has no entries.
		// Example: 'var yyitems=[{"title":"A","cates":[]}]' yields a one-item list whose model has
		// title A and cates left unset.
		List<CategoryDataModel> list = null;
		if (!TextUtils.isEmpty(jsonText)) {
			JSONArray mJsonArray = JSON.parseArray(jsonText.replace("var yyitems=", ""));// JSONArray数组
			if (mJsonArray != null && !mJsonArray.isEmpty()) {
				list = new ArrayList<CategoryDataModel>();
				for (int i = 0; i < mJsonArray.size(); i++) {
					JSONObject jsonObj = mJsonArray.getJSONObject(i);
					CategoryDataModel model = new CategoryDataModel();// 实例化数据类
					model.setFormat(jsonObj.getString("format"));// 格式
					model.setTitle(jsonObj.getString("title"));// 标题
					model.setUrl(jsonObj.getString("url"));// 链接
					JSONArray cateJsonArray = jsonObj.getJSONArray("cates");
					if (cateJsonArray != null && !cateJsonArray.isEmpty()) {
						// Nested items of every recommendation entry are parsed as
						// RecommendVideoCate; this method takes no item class.
						model.setCates(JSON.parseArray(cateJsonArray + "", RecommendVideoCate.class));
					}
					list.add(model);
				}
			}
		}
		return list;
	}
	
	
	
	/**
	 * 解析服务器返回的json数据
	 * @param clazz
	 * @param jsonText
	 * @return 解析后的数据
	 */
	public static BaseJsonEntity parseJson(Class<? extends OnePointDataModel> clazz, 
			Class<? extends OnePointDataModel> clazzCate, String jsonText) {
		// Builds a fresh clazz instance with its no-argument constructor and fills it by matching
		// JSON keys to Java field names. Returns null for empty text, for a reply that parses to
		// null, or for a class that cannot be instantiated or accessed.
		BaseJsonEntity obj = null;
		if (!TextUtils.isEmpty(jsonText)) {
			JSONObject mJson = JSON.parseObject(jsonText.replace("var yyitem=", ""));
			if (mJson != null) {
				try {
					obj = clazz.newInstance();
					Class<?> tempClazz = clazz;
					// Walks from clazz up through each superclass until BaseJsonEntity or the top.
					// Example: for RecommendFocusCateModel and {"def":"hd","score":"8"}, the first
					// pass sets def and score, leaves img null, then moves on to
					// OnePointDataModel's fields.
					do {
						Log.i(TAG, "className:" + tempClazz.getName());
						Field[] fields = tempClazz.getDeclaredFields();
						for (Field field : fields) {
							Log.i(TAG, "name:" + field.getName() + " | type:" + field.getType().toString());
							// A field named cates receives the JSON array as a list of clazzCate,
							// whatever its declared type; an absent or empty array leaves it
							// untouched.
							if ("cates".equals(field.getName())) {
								JSONArray mJsonArray = mJson.getJSONArray("cates");
								if (mJsonArray != null && !mJsonArray.isEmpty()) {
									field.setAccessible(true);
									field.set(obj, JSON.parseArray(mJsonArray + "", clazzCate));
								}
							}else if (field.getType().isPrimitive()) {
								if (field.getType() == int.class || field.getType() == Integer.class) {
									// A key absent from the reply leaves the field at its
									// constructor value, such as 0 for an int.
									if (mJson.containsKey(field.getName())) {
										field.setAccessible(true);
										Log.i(TAG, field.getName() + "=" + mJson.getIntValue(field.getName()));
										field.setInt(obj, mJson.getIntValue(field.getName()));
									}
								}else if (field.getType() == boolean.class) {
									if (mJson.containsKey(field.getName())) {
										field.setAccessible(true);
										Log.i(TAG, field.getName() + "=" + mJson.getBooleanValue(field.getName()));
										field.setBoolean(obj, mJson.getBooleanValue(field.getName()));
									}
								}
							}else if (field.getType() == String.class) {
								if (mJson.containsKey(field.getName())) {
									field.setAccessible(true);
									Log.i(TAG, field.getName() + "=" + mJson.getString(field.getName()));
									field.set(obj, mJson.getString(field.getName()));
								}
							}
						}
						// Moving to the superclass reaches inherited fields, since
						// getDeclaredFields returns only those of the current class.
						tempClazz = tempClazz.getSuperclass();
					} while (tempClazz != null && tempClazz != BaseJsonEntity.class);
					
				} catch (InstantiationException e) {
					e.printStackTrace();
					obj = null;
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					obj = null;
				}
			}
		}
		return obj;
	}
	
	/**
	 * 正则解析出简介
	 * @param oldStr 待解析字符串
	 * @return 解析后的简介
	 */
	public static String analyzingDescription(String oldStr) {
		// 第一次处理，让title在前 ,actor
		String[] strArrs = oldStr.split("\\<[a-z|A-Z]+\\>|\\<\\/[a-z|A-Z]{2,}\\>");
		// Opening tags made of letters and closing tags of two or more letters are cut first and
		// the non-blank trimmed pieces joined; single-letter closing tags such as </p> survive
		// into the next pass. Example: "<p>Hi</p><p>There</p>" joins to "Hi</p>There</p>", turns
		// into Hi, CRLF, There, CRLF, and is returned as that.
		String str = "";
		for (String strArr : strArrs) {
			if (!strArr.trim().equals("")) {
				str += strArr.trim();
			}
		}
		// 二次处理，正常
		String newStr = str.replaceAll("\\<br\\ *\\/\\>|\\<\\/[a-z]+\\>", "\\\r\\\n");
		String desStr = "";
		// The greedy pattern removes everything from the first < to the last > on one line,
		// because . does not cross line breaks.
		String[] arrays = newStr.split("\\<.*\\>");
		for (String arr : arrays) {
			if (!arr.trim().equals("")) {
				if (arr.contains("\r\n")) {
					// Runs of three or more whitespace characters collapse to one CRLF; a lone
					// CRLF is only two characters and stays.
					arr = arr.replaceAll("[\\s\t\r\n]{3,}", "\r\n");
				}
				// Each kept piece is trimmed and followed by CRLF, so a non-empty result ends in
				// CRLF.
				desStr += arr.trim() + "\r\n";
			}
		}
		return desStr;
	}
	
	public static String changeHtmlTagToBlank(String text){
		if (TextUtils.isEmpty(text)) {
			
		}
		return null;
	}
	
	/**
	 * 从html标签中去除属性
	 * @param text
	 */
	public static String dislodgeHtmlTagAttribute(String text) {
		if (!TextUtils.isEmpty(text)) {
			// Newlines and tabs are removed first. For each '<', the scan finds the first space
			// before the next '>' and deletes from that space up to the '>', keeping the tag name.
			// Example: '<a href="x">T</a>' has its space at 2 and '>' at 11, and delete(2, 11)
			// leaves "<a>T</a>".
			int i = 0;// 字符统计量
			boolean flag = true;// String操作标志
			StringBuffer sb = new StringBuffer(text.replaceAll("[\n\t]", ""));

			while (flag && i < sb.length()) {
				char c = sb.charAt(i);// 当前字符
				if (c == '<') {// 开始读标签
					int j = i;
					while (j < sb.length() && sb.charAt(j) != '>') {// 读到标签结束
						if (sb.charAt(j) == ' ') {
							i = j;
							while (j < sb.length() && sb.charAt(j) != '>') {// 读标签
								j++;
							}
							// Deletion needs at least two characters between the space and the
							// '>', so "<br >" keeps its space.
							if (i < (j - 1)) {
								sb = sb.delete(i, j);
							}
							// After a deletion i points at the tag's '>', and the outer i++ moves
							// past it.
							break;
						}
						j++;
					}
				}
				i++;
			}

			return sb.toString().trim();
		}
		// Empty or null input gives null, not an empty string.
		return null;
	}
	
	
	public static VideoDescModel getVideoDetailHtmlText(String text) {
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		// Attributes are stripped first so tags compare as bare names, and then uppercase <A> tags
		// are removed while their text is kept.
		String str = dislodgeHtmlTagAttribute(text).replaceAll("<A>|</A>", "");
		VideoDescModel mVideoDescModel = new VideoDescModel();
		// The check is case-sensitive: a lowercase leading <div> makes the whole text the
		// description, while the else branch splits on uppercase <DIV>.
		if (str.startsWith("<div>")) {
			mVideoDescModel.setDesc(getDescription(str));
		}else {
			String[] div = str.split("<DIV>");
			if (div.length >= 2) {
				mVideoDescModel.setDesc(getDescription(div[1]));
			}
			// The part before the first <DIV> is the info list. substring(4) drops as many leading
			// characters as the <LI> separator has, so at least four must remain after trimming.
			String[] info = div[0].replaceAll("<UL>|</UL>", "").trim().substring(4).split("<LI>");
			for (int i = 0; i < info.length; i++) {
				info[i] = info[i].replaceAll("</{0,1}\\w{1,6}>", "");
			}
			mVideoDescModel.setInfos(info);
			// Items fill actor, area, director, type, writer, company, supervisor, display time
			// and other name in that order. index advances only while items remain, so the later
			// fields keep their current values, and items past the ninth stay only in infos.
			// Example: three items set only actor, area and director.
			int index = 0;
			mVideoDescModel.setActor(info.length > index ? info[index++] : mVideoDescModel.getActor());
			mVideoDescModel.setArea(info.length > index ? info[index++] : mVideoDescModel.getArea());
			mVideoDescModel.setDirector(info.length > index ? info[index++] : mVideoDescModel.getDirector());
			mVideoDescModel.setType(info.length > index ? info[index++] : mVideoDescModel.getType());
			mVideoDescModel.setWriter(info.length > index ? info[index++] : mVideoDescModel.getWriter());
			mVideoDescModel.setCompany(info.length > index ? info[index++] : mVideoDescModel.getCompany());
			mVideoDescModel.setSupervisor(info.length > index ? info[index++] : mVideoDescModel.getSupervisor());
			mVideoDescModel.setDisplayTime(info.length > index ? info[index++] : mVideoDescModel.getDisplayTime());
			mVideoDescModel.setOtherName(info.length > index ? info[index] : mVideoDescModel.getOtherName());
		}
		return mVideoDescModel;
	}
	
	private static String getDescription(String src){
		// Removes tags of one to six word characters. A leading mes_discription label then loses
		// five characters and a trailing mes_display_detail label loses four. Both labels are read
		// through MyApplication.instance, which must already be set.
		String summary = src.replaceAll("</{0,1}\\w{1,6}>", "").trim();
		if (summary.startsWith(MyApplication.instance.getString(R.string.mes_discription))) {
			summary = summary.substring(5);
		}
		if (summary.endsWith(MyApplication.instance.getString(R.string.mes_display_detail))) {
			summary = summary.substring(0, summary.length() - 4);
		}
		return summary;
	}
}
