/*
 * Callback contract for request results. AsyncHttpFactory.execute calls the raw-byte onSuccess and
 * onFailure and onProgress from its response handler; the other two result methods pair a JSON
 * string with a parsed BaseJsonEntity, and onParseResponse turns a response string into that
 * entity.
 */
package com.selnolix.MultiScreen.microEyeshot.tool;

import com.selnolix.MultiScreen.microEyeshot.tool.json.BaseJsonEntity;

import org.apache.http.Header;

public interface AsyncHttpResultInteface {

    void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

    void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

    /**
     * 请求失败返回的数据
     */
    void onFailure(int statusCode, Header[] headers, Throwable error, String jsonString, BaseJsonEntity where);


    /**
     * 请求成功返回的数据
     */
    void onSuccess(int statusCode, Header[] headers, String jsonString, com.selnolix.MultiScreen.microEyeshot.tool.json.BaseJsonEntity where);

    /**
     * 网络下载的进度
     *
     * @param bytesWritten 已写入的字节数
     * @param totalSize    总字节数
     */
    void onProgress(int bytesWritten, int totalSize);

    /**
     * response解析
     */
    BaseJsonEntity onParseResponse(String responseBody, boolean jsonSerializer) throws Throwable;

}
