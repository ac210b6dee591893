/*
 * Holds one component of a template: ids, weight, update time, title and its poster lists. The
 * string component id is also offered as an int, parsed on first request and cached.
 */
package com.selnolix.MultiScreen.dynamic.data.bean;

import java.util.List;

public class ComponentData {

    private String template_id ;
    private int weight;
    private String template_update_time;
    private String component_id;
    /**
     * -3250 marks the int id as not yet computed; getIntComponentId replaces it on its first call.
     */
    private int component_id_int = -3250;
    private String title_name;
    private List<PosterContentList> posterInfoList;


    public String getComponent_id() {
        return component_id;
    }

    public void setComponent_id(String component_id) {
        this.component_id = component_id;
    }

    /**
     * 获得int型的id
     */
    public int getIntComponentId() {
        // The parsed value is cached, including -1 from a failed parse, and setComponent_id does
        // not clear it; if component_id itself parses to -3250, this check stays true and parsing
        // repeats on each call.
        if (component_id_int == -3250) {//没有请求过
            component_id_int = getComponentIDFromString(component_id);
        }
        return component_id_int;
    }

    /**
     * Null or non-numeric text makes Integer.valueOf throw, which is caught, so e.g. "12" gives 12
     * and "a1" gives -1.
     */
    private int getComponentIDFromString(String component_id) {
        try {
           return Integer.valueOf(component_id);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return -1;
    }

    public List<PosterContentList> getPosterInfoList() {
        return posterInfoList;
    }

    public void setPosterInfoList(List<PosterContentList> posterInfoList) {
        this.posterInfoList = posterInfoList;
    }

    public String getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }

    public String getTemplate_update_time() {
        return template_update_time;
    }

    public void setTemplate_update_time(String template_update_time) {
        this.template_update_time = template_update_time;
    }

    public String getTitle_name() {
        return title_name;
    }

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }


}
