/*
 * Turns server payloads and HTML fragments for the video screens into model objects. Most JSON
 * parsers strip a JavaScript assignment prefix such as "var yyitem=" from the text, parse the rest
 * with fastjson, and copy known keys onto a model that the caller passes in or that is built here.
 * Nested "cates" arrays become typed lists. parseJson does the same job generically by reflecting
 * over a class's declared fields. The HTML helpers form a chain: dislodgeHtmlTagAttribute strips
 * tag attributes, then getVideoDetailHtmlText splits the result into a description and an ordered
 * list of info entries, and getDescription cleans the description text.
 */
package com.elvatro.servicejar.video;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.selnolix.kkmultiScreen.data.entity.video.VideoDescModel;

/**
 * Json解析工具
 */
public class JsonParseUtils {
    /**
     * Log tag for the debug output in parseJson.
     */
    public static final String TAG = "JsonParseUtils";

    /**
     * 分类页面json数据解析（视频分类）
     *
     * @param data
     * @param childClass
     * @param json
     * @return
     */
    public static BaseJsonEntity parseCategoryJson(CategoryDataModel data, Class<? extends OnePointDataModel> childClass,
                                                   String json) {
        // When json is empty or data is null, nothing is parsed and data is returned unchanged
        // (possibly null). Otherwise the same object that was passed in is filled in place and
        // returned.
        if (!TextUtils.isEmpty(json) && data != null) {
            // replace removes every occurrence of the prefix, not only a leading one, so input
            // without the prefix is parsed as it is.
            String string = json.replace("var yyitem=", "");
            JSONObject jsonObj = JSON.parseObject(string);
            if (jsonObj != null) {
                data.setTitle(jsonObj.getString("title"));
                data.setFormat(jsonObj.getString("format"));
                // fastjson's getIntValue yields 0 for a missing total, while getInteger for page
                // yields null.
                data.setTotal(jsonObj.getIntValue("total"));
                data.setPage(jsonObj.getInteger("page"));
                data.setUrl(jsonObj.getString("url"));
                JSONArray jsonArray = jsonObj.getJSONArray("cates");
                if (jsonArray != null && !jsonArray.isEmpty()) {
                    // The array is turned back into JSON text by string concatenation and
                    // re-parsed into childClass elements. When cates is missing or empty, the
                    // model's existing cates list is left untouched.
                    data.setCates(JSON.parseArray(jsonArray + "", childClass));
                }
            }
        }
        return data;
    }

    /**
     * Same flow as the overload above, but it also copies view count, description, source site
     * name, image and lasted onto a VideoDataModel.
     */
    public static VideoDataModel parseCategoryJson(VideoDataModel data, Class<? extends OnePointDataModel> childClass,
                                                   String json) {
        if (!TextUtils.isEmpty(json) && data != null) {
            String string = json.replace("var yyitem=", "");
            JSONObject jsonObj = JSON.parseObject(string);
            if (jsonObj != null) {
                data.setTitle(jsonObj.getString("title"));
                data.setFormat(jsonObj.getString("format"));
                data.setTotal(jsonObj.getIntValue("total"));
                data.setPage(jsonObj.getInteger("page"));
                data.setUrl(jsonObj.getString("url"));
                data.setCountvi(jsonObj.getInteger("countvi"));
                data.setDescription(jsonObj.getString("description"));
                data.setFromSiteName(jsonObj.getString("fromSiteName"));
                data.setImg(jsonObj.getString("img"));
                data.setLasted(jsonObj.getString("lasted"));
                // tail defaults to true when the key is absent.
                if (jsonObj.containsKey("tail"))
                    data.setTail(jsonObj.getBoolean("tail"));
                else
                    data.setTail(true);
                JSONArray jsonArray = jsonObj.getJSONArray("cates");
                if (jsonArray != null && !jsonArray.isEmpty()) {
                    data.setCates(JSON.parseArray(jsonArray + "", childClass));
                }
            }
        }
        return data;
    }

    /**
     * Fills only tail and cates. Each cates element is built by hand from five keys (title, img,
     * playtype, format, url) instead of through fastjson's bean mapping.
     */
    public static VideoDataModel parseAllCategoryJson(VideoDataModel data, Class<VideoCate> childClass,String json){
        if(!TextUtils.isEmpty(json) && data != null){
            String string = json.replace("var yyitem=", "");
            JSONObject jsonObj = JSON.parseObject(string);
            if (jsonObj != null) {
                if (jsonObj.containsKey("tail"))
                    data.setTail(jsonObj.getBoolean("tail"));
                else
                    data.setTail(true);
                JSONArray jsonArray = jsonObj.getJSONArray("cates");
                if (jsonArray != null && !jsonArray.isEmpty()) {
                    // The list is presized to the array length; getJSONObject expects every
                    // element to be a JSON object.
                    List<VideoCate> mVCs = new ArrayList<VideoCate>(jsonArray.size());
                    for(int index =0 ;index< jsonArray.size(); index++){
                        JSONObject so = jsonArray.getJSONObject(index);
                        VideoCate vc = new VideoCate();
                        vc.setTitle(so.getString("title"));
                        vc.setImg(so.getString("img"));
                        vc.setPlaytype(so.getInteger("playtype"));
                        vc.setFormat(so.getString("format"));
                        vc.setUrl(so.getString("url"));
                        mVCs.add(vc);
                    }
                    data.setCates(mVCs);
                }
            }
        }
        return data;
    }
    /**
     * 首页-推荐页数据
     *
     * @param json
     * @return
     */
    public static List<CategoryDataModel> parseRecommendJson(String json) {
        // Stays null, not an empty list, when json is empty or the parsed array is empty, so
        // callers must check for null.
        List<CategoryDataModel> data = null;
        if (!TextUtils.isEmpty(json)) {
            // This variant strips "var yyitems=" (plural, with a space) and does not require it to
            // be at the start.
            String s = json.replace("var yyitems=", "");
            JSONArray jsonArray = JSON.parseArray(s);
            if (jsonArray != null && !jsonArray.isEmpty()) {
                data = new ArrayList<CategoryDataModel>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    CategoryDataModel childObk = new CategoryDataModel();
                    childObk.setFormat(jsonObj.getString("format"));
                    childObk.setTitle(jsonObj.getString("title"));
                    childObk.setUrl(jsonObj.getString("url"));
                    JSONArray jsonArr = jsonObj.getJSONArray("cates");
                    if (jsonArr != null && !jsonArr.isEmpty()) {
                        // Child entries always map to RecommendVideoCate, whatever the caller
                        // expects.
                        childObk.setCates(JSON.parseArray(jsonArr + "", RecommendVideoCate.class));
                    }
                    data.add(childObk);
                }
            }
        }
        return data;
    }

    /**
     * 首页-推荐页数据
     *
     * @param json
     * @return
     */
    public static List<CategoryDataModel> parseRecommendVideoData(String json) {
        List<CategoryDataModel> data = null;
        // Unlike parseRecommendJson, the text must start with "varyyitems=" written without a
        // space; otherwise null is returned without parsing.
        if (!TextUtils.isEmpty(json) && json.startsWith("varyyitems=")) {
            String s = json.replace("varyyitems=", "");
            JSONArray jsonArray = JSON.parseArray(s);
            if (jsonArray != null && !jsonArray.isEmpty()) {
                data = new ArrayList<CategoryDataModel>();
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    CategoryDataModel childObk = new CategoryDataModel();
                    childObk.setFormat(jsonObj.getString("format"));
                    childObk.setTitle(jsonObj.getString("title"));
                    childObk.setUrl(jsonObj.getString("url"));
                    JSONArray jsonArr = jsonObj.getJSONArray("cates");
                    if (jsonArr != null && !jsonArr.isEmpty()) {
                        childObk.setCates(JSON.parseArray(jsonArr + "", RecommendVideoCate.class));
                    }
                    data.add(childObk);
                }
            }
        }
        return data;
    }
    public static EpgBvpDataModel parseVideoDetailEpgJson(EpgBvpDataModel data,String json){
        // The "var yyitem" prefix must be at the start; otherwise data is returned untouched.
        if (data != null && !TextUtils.isEmpty(json) && json.startsWith("var yyitem")) {
            String s = json.replace("var yyitem=", "");
            JSONObject jsonObject = JSON.parseObject(s);
            if (jsonObject != null){
                // Only lasted is read from the top level; the seven per-entry fields go onto
                // BigVideoCateDataModel items.
                data.setLasted(jsonObject.getString("lasted"));
                JSONArray jsonArray = jsonObject.getJSONArray("cates");
                if (jsonArray != null && !jsonArray.isEmpty()){
                    List<BigVideoCateDataModel> vcs = new ArrayList<BigVideoCateDataModel>(jsonArray.size());
                    for (int i = 0 ; i < jsonArray.size() ;i++ ){
                        JSONObject object = jsonArray.getJSONObject(i);
                        BigVideoCateDataModel vc = new BigVideoCateDataModel();
                        vc.setCountvi(object.getInteger("countvi"));
                        vc.setFromSiteName(object.getString("fromSiteName"));
                        vc.setLasted(object.getString("lasted"));
                        vc.setUrl(object.getString("url"));
                        vc.setFormat(object.getString("format"));
                        vc.setTitle(object.getString("title"));
                        vc.setImg(object.getString("img"));
                        vcs.add(vc);
                    }
                    // The video cate list is replaced only when cates is non-empty.
                    data.setVideoCates(vcs);
                }
            }
        }
        return data;
    }
    /**
     * Json解析
     *
     * @param clazz
     * @param json
     * @return
     */
    public static BaseJsonEntity parseJson(Class<? extends OnePointDataModel> clazz,
                                           Class<? extends OnePointDataModel> object, String json) {
        // Returns null when the prefix is not at the start or when parsing yields no object.
        BaseJsonEntity result = null;
        if (!TextUtils.isEmpty(json) && json.startsWith("var yyitem")) {
            JSONObject jsonObject = JSON
                    .parseObject(json.replace("var yyitem=", ""));
            if (jsonObject != null) {
                Class<?> cls = clazz;
                try {
                    // clazz needs an accessible no-arg constructor and must be a BaseJsonEntity
                    // subclass; otherwise the cast throws ClassCastException, which is not caught
                    // here.
                    result = (BaseJsonEntity) cls.newInstance();
                    // Walks from clazz up its superclass chain and stops before BaseJsonEntity, so
                    // fields declared on BaseJsonEntity itself are never filled. For example, with
                    // C extends B extends BaseJsonEntity, C's declared fields are visited, then
                    // B's.
                    do {
                        DebugUtil.debug(TAG, "className:" + cls.getName());
                        // 全部属性
                        Field[] fields = cls.getDeclaredFields();
                        for (Field f : fields) {
                            DebugUtil.debug(TAG,
                                    "name:" + f.getName() + " | type:"
                                            + f.getType().toString());
                            // A field named cates gets the cates array parsed into elements of the
                            // object class, whatever the field's declared type.
                            if ("cates".equals(f.getName())) {
                                JSONArray jsonArray = jsonObject
                                        .getJSONArray("cates");
                                if (jsonArray != null && !jsonArray.isEmpty()) {
                                    f.setAccessible(true);
                                    f.set(result,
                                            JSON.parseArray(jsonArray + "", object));
                                }
                            } else if (f.getType().isPrimitive()) {
                                // Among primitive fields only int and boolean are filled, and only
                                // when the JSON has a key equal to the field name. Other primitive
                                // types are skipped.
                                if ((f.getType() == int.class || f.getType() == Integer.class) && jsonObject.containsKey(f
                                        .getName())) {
                                    f.setAccessible(true);
                                    DebugUtil.debug(TAG, f.getName() + "="
                                            + jsonObject.getIntValue(f.getName
                                            ()));
                                    f.setInt(result,
                                            jsonObject.getIntValue(f.getName()));
                                } else if (f.getType() == boolean.class && jsonObject.containsKey(f.getName())) {
                                    f.setAccessible(true);
                                    DebugUtil.debug(TAG, f.getName() + "="
                                            + jsonObject
                                            .getBooleanValue(f.getName
                                                    ()));
                                    f.setBoolean(result,jsonObject.getBooleanValue(f.getName()));
                                }
                            } else if (f.getType() == String.class && jsonObject.containsKey(f.getName())) {
                                // String fields are filled from the key with the same name. Fields
                                // of any other type keep whatever value the constructor gave them.
                                f.setAccessible(true);
                                DebugUtil.debug(TAG,
                                        f.getName() + "="
                                                + jsonObject.getString(f
                                                .getName
                                                        ()));
                                f.set(result,jsonObject.getString(f.getName
                                        ()));
                            }
                        }

                        cls = cls.getSuperclass();
                    } while (cls != null && cls != BaseJsonEntity.class);
                } catch (InstantiationException e) {
                    // If newInstance fails, result was never assigned, so null is returned.
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    // An access failure while filling discards the partly filled instance.
                    result = null;
                }

            }
        }
        return result;
    }

    /**
     * description must be non-null. The first split removes opening tags like "<p>" and closing
     * tags of two or more letters like "</div>". The remaining pieces are trimmed and joined with
     * no separator.
     */
    public static String analyzingDescription(String description) {
        // 首先去除html标签
        String[] spl = description.split("\\<[a-z|A-Z]+\\>|\\<\\/[a-z|A-Z]{2," +
                "}\\>");
        String tempStr = "";
        for (String s : spl) {
            if (!s.trim().equals("")) {
                tempStr = tempStr + s.trim();
            }
        }

        // The "<br/>" forms that are left (with optional spaces before the slash) and lowercase
        // closing tags become CRLF. Closing tags of two or more letters were already split out
        // above, so this mostly catches one-letter ones like "</p>".
        tempStr = tempStr.replaceAll("\\<br\\ *\\/\\>|\\<\\/[a-z]+\\>", "\\\r\\\n");
        // '.' does not match CR or LF, so this greedy pattern cannot cross the inserted line
        // breaks; on each line it cuts from the first '<' to the last '>'.
        spl = tempStr.split("\\<.*\\>");
        tempStr = "";
        for (String s : spl) {
            if (!s.trim().equals("")) {
                // In pieces that span lines, runs of three or more whitespace characters collapse
                // to a single CRLF. Each kept piece is trimmed and followed by CRLF, so a
                // non-empty result ends with CRLF.
                if (s.contains("\r\n"))
                    s = s.replaceAll("\\s{3,}", "\r\n");
                tempStr = tempStr + s.trim() + "\r\n";
            }
        }
        return tempStr;
    }

    public static String changeHtmlTagToBlank(String htmlTag) {
        if (TextUtils.isEmpty(htmlTag)) {
        }
        return null;
    }
    /**
     * Returns null for empty input. Tabs and newlines are removed. For each tag, everything from its
     * first space up to the '>' is deleted, e.g. "<div class=x>" becomes "<div>". A space just
     * before '>' ("<br >") is kept.
     */
    public static String dislodgeHtmlTagAttribute(String str) {
        if (TextUtils.isEmpty(str))
            return null;
        // Deletions only touch text after position i, so the scan can continue from the same index
        // in the rebuilt buffer.
        StringBuffer buffer = new StringBuffer(str.replaceAll("[\n\t]", ""));
        String removed = null;
        for (int i = 0; i < buffer.length(); i++) {
            if (buffer.charAt(i) == '<') {
                boolean isIndexOf = false;
                int j = 0;
                int tempIndex = 0;
                // 找到标签结束位置，记录第一个空格（属性开始）的位置
                while ((i + j) < buffer.length() && buffer.charAt(i + j) != '>') {
                    if (!isIndexOf && buffer.charAt(i + j) == ' ') {
                        tempIndex = i + j;
                        isIndexOf = true;
                    }
                    j++;
                }
                // The space is kept as the cut start only if it lies before the last character
                // ahead of '>'. Trace of "<a b>": '>' is at i+j=4 and the space is at 2; 2 < 3
                // holds, so delete(2,4) leaves "<a>".
                tempIndex = tempIndex < i + j - 1 ? tempIndex : -1;
                if (isIndexOf && tempIndex > -1) {
                    // delete's end bound is exclusive, so the '>' itself stays.
                    removed = buffer.delete(tempIndex, i + j).toString();
                    buffer = new StringBuffer(removed);
                }
            }
        }
        return buffer.toString().trim();
    }

    /**
     * 获取视频详播放页的实体条目
     *
     * @param htmlStr
     * @return
     */
    public static VideoDescModel getVideoDetailHtmlText(String htmlStr) {
        // Returns null only for empty input; otherwise a new model is always returned.
        VideoDescModel model = null;
        if (TextUtils.isEmpty(htmlStr))
            return model;
        // 过滤标签属性
        String orgString = dislodgeHtmlTagAttribute(htmlStr);
        // Removes uppercase anchor tags only. Tag matching here and below is case-sensitive.
        orgString = orgString.replaceAll("<A>|</A>","");
        // 首先测试是不是必须要进行数据解析的模板
        model = new VideoDescModel();
        // A lowercase "<div>" at the start marks a description-only template. Otherwise the text
        // is split on uppercase "<DIV>": the part before the first one holds the info list and the
        // second part holds the description.
        if (!orgString.startsWith("<div>")) {
            String[] detailStr = orgString.split("<DIV>");
            if (detailStr.length >= 2) {
                model.setDesc(getDescription(detailStr[1]));
            }

            String str = detailStr[0].replaceAll("<UL>|</UL>", "");
            // Drops the first four characters after trimming. If fewer than four characters
            // remain, substring throws StringIndexOutOfBoundsException.
            str = str.trim().substring(4);
            String[] infos = str.split("<LI>");
            int i = 0;
            for (String s : infos) {
                // Strips opening and closing tags whose names are one to six word characters, e.g.
                // "<SPAN>" and "</LI>", and writes each result back into infos by index.
                infos[i] = s.replaceAll("</{0,1}\\w{1,6}>", "");
                i++;
            }
            model.setInfos(infos);
            i = 0;
            // Entries map by position to actor, area, director, type, writer, company, supervisor,
            // display time and other name. With three entries, only actor, area and director are
            // set, and the rest keep the model's current values.
            model.setActor(infos.length > 0 ? infos[i++] : model.getActor());

            model.setArea(infos.length > i ? infos[i++] : model.getArea());
            model.setDirector(infos.length > i ? infos[i++] : model.getDirector());
            model.setType(infos.length > i ? infos[i++] : model.getType());
            model.setWriter(infos.length > i ? infos[i++] : model.getWriter());

            model.setCompany(infos.length > i ? infos[i++] : model.getCompany());
            model.setSupervisor(infos.length > i ? infos[i++] : model.getSupervisor());
            model.setDisplayTime(infos.length > i ? infos[i++] : model.getDisplayTime());
            model.setOtherName(infos.length > i ? infos[i++] : model.getOtherName());
        } else {
            model.setDesc(getDescription(orgString));
        }
        return model;
    }

    /**
     * Strips short tags and trims. It then removes the leading five-character plot synopsis label
     * and a trailing four-character details label, whichever are present.
     */
    private static String getDescription(String description) {
        description = description.replaceAll("</{0,1}\\w{1,6}>", "");
        description = description.trim();
        if (description.startsWith("剧情简介:"))
            description = description.substring(5);
        if (description.endsWith("视频详情") || description.endsWith("显示详情"))
            description = description.substring(0, description.length() - 4);
        return description;
    }
}
