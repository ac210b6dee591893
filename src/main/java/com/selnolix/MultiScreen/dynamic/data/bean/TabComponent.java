/*
 * Models a response envelope of a numeric code, a message and a data block. The data block carries
 * two server base addresses, a tab fresh-date value and a list of component entries. Each
 * component entry holds ids, names, a JSON address, tag text, fresh-date values, a weight and a
 * separate list of PosterContent objects. Nesting runs TabComponent to Data to
 * SimpleTabComponentEntity, and each annotated field is bound to its JSON key by @SerializedName.
 * The Java field names can therefore change freely, while the annotation values cannot.
 */
package com.selnolix.MultiScreen.dynamic.data.bean;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class TabComponent {
    /**
     * A primitive int, so an absent code reads as 0.
     */
    @SerializedName("code")
    private int mCode;
    @SerializedName("data")
    private Data mData;
    @SerializedName("msg")
    private String mMsg;

    public int getCode()
    {
        return this.mCode;
    }

    public Data getData()
    {
        return this.mData;
    }

    public String getMsg()
    {
        return this.mMsg;
    }

    public void setCode(int code)
    {
        this.mCode = code;
    }

    public void setData(Data data)
    {
        this.mData = data;
    }

    public void setMsg(String msg)
    {
        this.mMsg = msg;
    }

    /**
     * Static nested, so it can be created without a TabComponent instance, unlike Data.
     */
    public static class SimpleTabComponentEntity
    {
        /**
         * componentFreshDate and templateFreshDate are primitive longs, so missing values read as
         * 0.
         */
        @SerializedName("componentFreshDate")
        private long mComponentFreshDate;
        @SerializedName("componentId")
        private int mComponentId;
        @SerializedName("componentName")
        private String mComponentName;
        @SerializedName("jsonUrl")
        private String mJsonUrl;
        private List<PosterContent> mPosterContentList = new ArrayList<>();
        @SerializedName("tag")
        private String mTag;
        @SerializedName("tagMsg")
        private String mTagMsg;
        @SerializedName("templateFreshDate")
        private long mTemplateFreshDate;
        @SerializedName("templateId")
        private int mTemplateId;
        /**
         * Kept as a raw int; nothing here limits it to 0 or 1.
         */
        @SerializedName("theLastOne")
        private int mTheLastOne;
        /**
         * Primitive int, 0 when absent; nothing in this class orders entries by it.
         */
        @SerializedName("weight")
        private int mWeight;

        public long getComponentFreshDate()
        {
            return this.mComponentFreshDate;
        }

        public int getComponentId()
        {
            return this.mComponentId;
        }

        public String getComponentName()
        {
            return this.mComponentName;
        }

        public String getJsonUrl()
        {
            return this.mJsonUrl;
        }

        public List<PosterContent> getPosterContentList()
        {
            return this.mPosterContentList;
        }

        public String getTag()
        {
            return this.mTag;
        }

        public String getTagMsg()
        {
            return this.mTagMsg;
        }

        public long getTemplateFreshDate()
        {
            return this.mTemplateFreshDate;
        }

        public int getTemplateId()
        {
            return this.mTemplateId;
        }

        public int getTheLastOne()
        {
            return this.mTheLastOne;
        }

        public int getWeight()
        {
            return this.mWeight;
        }

        public void setComponentFreshDate(long componentFreshDate)
        {
            this.mComponentFreshDate = componentFreshDate;
        }

        public void setComponentId(int componentId)
        {
            this.mComponentId = componentId;
        }

        public void setComponentName(String componentName)
        {
            this.mComponentName = componentName;
        }

        public void setJsonUrl(String jsonUrl)
        {
            this.mJsonUrl = jsonUrl;
        }

        /**
         * Replaces the list reference, so passing null undoes the empty-list default.
         */
        public void setPosterContentList(List<PosterContent> posterContentList)
        {
            this.mPosterContentList = posterContentList;
        }

        public void setTag(String tag)
        {
            this.mTag = tag;
        }

        public void setTagMsg(String tagMsg)
        {
            this.mTagMsg = tagMsg;
        }

        public void setTemplateFreshDate(long templateFreshDate)
        {
            this.mTemplateFreshDate = templateFreshDate;
        }

        public void setTemplateId(int templateId)
        {
            this.mTemplateId = templateId;
        }

        public void setTheLastOne(int theLastOne)
        {
            this.mTheLastOne = theLastOne;
        }

        public void setWeight(int weight)
        {
            this.mWeight = weight;
        }
    }

    /**
     * Declared as a non-static inner class, so code building it with new needs an enclosing
     * TabComponent, as in response.new Data().
     */
    public class Data
    {
        @SerializedName("jsonServerUrl")
        private String mJsonServerUrl;
        @SerializedName("picServerUrl")
        private String mPicServerUrl;
        /**
         * Null when the key is missing; unlike mPosterContentList it has no empty default, so
         * callers must check before iterating.
         */
        @SerializedName("simpleTabComponentEntityList")
        private List<TabComponent.SimpleTabComponentEntity> mSimpleTabComponentEntityList;
        @SerializedName("tabFreshDate")
        private long mTabFreshDate;

        /**
         * Explicit no-argument constructor; as an inner class it still takes the enclosing
         * instance implicitly.
         */
        public Data() {}

        public String getJsonServerUrl()
        {
            return this.mJsonServerUrl;
        }

        public String getPicServerUrl()
        {
            return this.mPicServerUrl;
        }

        public List<TabComponent.SimpleTabComponentEntity> getSimpleTabComponentEntityList()
        {
            return this.mSimpleTabComponentEntityList;
        }

        public long getTabFreshDate()
        {
            return this.mTabFreshDate;
        }

        public void setJsonServerUrl(String jsonServerUrl)
        {
            this.mJsonServerUrl = jsonServerUrl;
        }

        public void setPicServerUrl(String picServerUrl)
        {
            this.mPicServerUrl = picServerUrl;
        }

        public void setSimpleTabComponentEntityList(List<TabComponent.SimpleTabComponentEntity> simpleTabComponentEntityList)
        {
            this.mSimpleTabComponentEntityList = simpleTabComponentEntityList;
        }

        public void setTabFreshDate(long tabFreshDate)
        {
            this.mTabFreshDate = tabFreshDate;
        }
    }
}
