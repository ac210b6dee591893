/*
 * Fetches the text behind video URLs over HTTP and attaches it to the given entities. getLasted
 * and getVideoLasted each create one DefaultHttpClient, pass it to parse for every URL and shut
 * its connection manager down in a finally block. getLasted returns the fetched entities mapped by
 * URL. getVideoLasted goes further and turns each body into a lasted string and an episode count.
 * parse returns the response body decoded as UTF-8, or null when anything fails. All of these
 * calls block on the network.
 */
package com.elvatro.servicejar.video;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class GetVideoLasted {

    /**
     * Entities with an empty URL are skipped. When several entities share a URL, only the first is
     * fetched and mapped; later ones are left untouched. A null list yields an empty map.
     */
    public static final HashMap<String, UpdateCheckValueEntity> getLasted(List<UpdateCheckValueEntity> vedios) {
        HttpClient httpClient = new DefaultHttpClient();
        HashMap<String, UpdateCheckValueEntity> hashCheck = new HashMap<String, UpdateCheckValueEntity>();
        try {
            for (int i = 0; vedios != null && i < vedios.size(); i++) {
                UpdateCheckValueEntity vedio = vedios.get(i);
                if(!TextUtils.isEmpty(vedio.getVideoUrl())&&!hashCheck.containsKey(vedio.getVideoUrl())){
                	String json = parse(vedio.getVideoUrl(), httpClient);
                	vedio.setValue(json);
                	// The value may be null if parse failed, and the entity is still put in the
                	// map.
                	hashCheck.put(vedio.getVideoUrl(), vedio);
                }
            }
        } finally {
            // Runs even if the loop throws, so the client's connections are always released.
            httpClient.getConnectionManager().shutdown();
        }
        return hashCheck;
    }

    /**
     * Works in two passes. The first pass stores each raw response body in the video's lasted
     * field while the client is open. The second pass, after shutdown, parses that body and
     * overwrites it.
     */
    public static final void getVideoLasted(List<VideoDataOfUser> vedios) {
        HttpClient httpClient = new DefaultHttpClient();
        try {
            for (int i = 0; vedios != null && i < vedios.size(); i++) {
                VideoDataOfUser vedio = vedios.get(i);
                if (!TextUtils.isEmpty(vedio.getmUrl_source())) {
                    String json = parse(vedio.getmUrl_source(), httpClient);
                    vedio.setVideoLasted(json);
                }
            }
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

        // Videos whose fetch returned null or empty text are skipped here and keep that value.
        for (int i = 0; vedios != null && i < vedios.size(); i++) {
            VideoDataOfUser vedio = vedios.get(i);
            String json = vedio.getVideoLasted();
            if (!TextUtils.isEmpty(json)) {
                EpgBvpDataModel dataModel = new EpgBvpDataModel();
                JsonParseUtils.parseVideoDetailEpgJson(dataModel, json);
                if (dataModel != null) {
                    // The model's lasted value is set first, then replaced by the first category's
                    // lasted value when categories exist. The count changes only in that second
                    // case. For example, model "10" and a first category with "12" and countvi 24
                    // end up as lasted "12" and count 24.
                    vedio.setVideoLasted(dataModel.getLasted());
                    List<BigVideoCateDataModel> bigVideoCateDataModels = dataModel.getVideoCates();
                    if (bigVideoCateDataModels != null && !bigVideoCateDataModels.isEmpty()) {
                        BigVideoCateDataModel bigVideoCateDataModel = bigVideoCateDataModels.get(0);
                        vedio.setVideoLasted(bigVideoCateDataModel.getLasted());
                        vedio.setVideoCount(bigVideoCateDataModel.getCountvi());
                    }
                }
            }
        }
    }

    /**
     * Reads the entire response stream in 4096-byte chunks into memory and decodes it as UTF-8.
     * Any exception, such as a bad URL, a network error or a null entity, is printed and makes the
     * method return null.
     */
    public static final String parse(String url, HttpClient httpClient) {
        HttpGet getMethod;
        String result = null;

        HttpEntity entity = null;
        try {
            getMethod = new HttpGet(url);
            HttpResponse response = httpClient.execute(getMethod);
            getMethod.addHeader("Accept-Encoding", "identity");
            getMethod.addHeader("Connection", "Keep-Alive");
            entity = response.getEntity();
            InputStream stream = entity.getContent();
            if (stream != null) {
                byte[] buffers = new byte[4096];
                ByteArrayOutputStream bos = new ByteArrayOutputStream();

                int len = -1;
                while ((len = stream.read(buffers)) != -1) {
                    bos.write(buffers, 0, len);
                }
                // The body is decoded as UTF-8 whatever charset the response declares.
                result = new String(bos.toByteArray(), "UTF-8");
                DebugUtil.debug("GetVideoLasted", result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Consuming the entity frees the connection, so the shared client can reuse it for the
            // next URL in the caller's loop.
            if (entity != null) {
                try {
                    entity.consumeContent();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

}
