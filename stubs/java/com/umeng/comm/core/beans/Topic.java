package com.umeng.comm.core.beans;

/** Stand-in for the Umeng community SDK (not served by a registry): only what SelectTopicAdapter uses. A topic of the community. */
public class Topic {
    public String name;
    public String icon;
    public String desc;
    public long feedCount;
    public long fansCount;
}
