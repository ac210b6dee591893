package com.selnolix.MultiScreen.microEyeshot.tool.json;

/**
 * Json解析父类
 */
public class BaseJsonEntity {

}
