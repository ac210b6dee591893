/*
 * Turns a JSON field that may be an object, array, string or other value into a SubContent holding
 * its text, or into null when the field carries nothing. Primitives give their string value, and
 * objects and arrays are written back out as JSON text. One leading and one trailing double quote
 * are then stripped before the emptiness checks.
 */
package com.selnolix.MultiScreen.dynamic.data.json;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import unnamed.SubContent;

/**
 * 当返回json的某个字段可能是对象，但也可能是空字符串、字符串等其他类型，则用此类来做adapter
 */
public class KKMaybeNullObjectAdapter implements JsonDeserializer<SubContent> {

    @Override
    public SubContent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // json节点为null时，转成null对象
        if (json == null || json.isJsonNull()) return null;

        String jsonStr;
        // A JSON string primitive yields its content without the surrounding quotes, so "abc"
        // gives abc, whereas an object such as {"a":1} keeps its full text.
        if (json.isJsonPrimitive())
            jsonStr = json.getAsString();
        else
            jsonStr = json.toString();
        if (TextUtils.isEmpty(jsonStr))
            return null;
        // 去除第一个'"'符号
        if (jsonStr.startsWith("\""))
            jsonStr = jsonStr.substring(1);
        // Checked again because a lone quote character becomes empty after the first strip.
        if (TextUtils.isEmpty(jsonStr))
            return null;
        // 去除最后一个'"'符号
        if (jsonStr.endsWith("\""))
            jsonStr = jsonStr.substring(0, jsonStr.length() - 1);
        // Empty containers and leftovers made only of quotes count as absent; for example, string
        // content of four double quotes loses one quote at each end, leaves two, and returns null
        // here.
        if (TextUtils.isEmpty(jsonStr) || jsonStr.equals("\"\"") ||
                jsonStr.equals("{}") || jsonStr.equals("[]") || jsonStr.equals("''"))
            return null;
        try {
            SubContent subContent = new SubContent();
            subContent.setSubContent(jsonStr);
            return subContent;
        } catch (Throwable t) {
            // 解析json对象出错时返回null
        }
        return null;
    }
}
