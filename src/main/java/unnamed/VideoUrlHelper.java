package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import cn.krcom.sdk.network.IRequestParam;
import cn.krcom.sdk.network.exception.RequestException;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 视频URL有效性及异常检测相关工具类
 */
public class VideoUrlHelper {
    /**
     * 视频URL检测响应http主机头白名单
     */
    public static final String[] allowedHosts = {
            "us.sinaimg.cn",
            "locallimit.us.sinaimg.cn",
            "mp.us.sinaimg.cn",
            "s3.us.sinaimg.cn",
            "tc.us.sinaimg.cn",
            "bjintdl.us.sinaimg.cn",
            "video.us.sinaimg.cn",
            "g.us.sinaimg.cn",
            "s.us.sinaimg.cn",
            "v.us.sinaimg.cn",
            "gslb.miaopai.com",
            "multimedia.api.weibo.com",
            "dslb.cdn.krcom.cn",
            "f.us.sinaimg.cn",
            "us.cdn.krcom.cn",
            "fus.cdn.krcom.cn",
            "fuscdn.cp63.ott.cibntv.net"
            };

    /**
     * 检测结果字段值
     */
    public static class PlayUrlResult {
        public String status;
        public String url;
    }

    /**
     *视频Url抓取检测，检测视频是否有效及返回新的播放地址
     *当视频Url无效时采用新的播放地址
     *
     * @param oldPlayUrl 旧的播放地址
     * @param videoId 视频ID
     * @return 抓取结果，不为null
     * @throws RequestException 网络请求异常
     * @throws JSONException 网络请求返回的JSONObject解析异常
     */
    public static PlayUrlResult requestNewPlayUrl(String oldPlayUrl, String videoId)
        throws RequestException, JSONException {
        // Returns a result whose status and url stay null unless the server answers with code
        // 100000 and a non-empty new_play_url.
        RequestBuilder.Builder builder = new RequestBuilder.Builder(AppSdk.getContext());
        builder.addParam("video_id", videoId);
        builder.addParam("old_play_url", oldPlayUrl);
        builder.setUrl(ApiUrls.playUrlApi);
        builder.setRequestType(IRequestParam.RequestType.GET);
        IRequestParam requestParam = builder.build();
        RawResponse response = HttpRequestManager.getInstance().request(requestParam);
        String jsonData = null;
        Object data;
        if (response != null && (data = response.getData()) != null) {
            jsonData = data.toString();
        }
        PlayUrlResult result = new PlayUrlResult();
        if (jsonData != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                // Any other code yields a result with null status, not an exception.
                if (100000 == jsonObject.optInt("code")) {
                    // getJSONObject throws JSONException when "data" is missing, which the catch
                    // below reports.
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    if (dataObject != null) {
                        String newPlayUrl = dataObject.getString("new_play_url");
                        if (TextUtils.isEmpty(newPlayUrl)) {
                            // An empty url is turned into a JSONException so that it is reported
                            // with the raw body and rethrown, like a parse failure.
                            throw new JSONException("new play url is null");
                        } else {
                            result.status = "success";
                            result.url = newPlayUrl;
                        }
                    }
                }
            } catch (JSONException e) {
                // Reports with type "4" and the raw response text, then rethrows so the caller
                // still sees the failure.
                ErrorReporter.report(
                    new RequestErrorEvent(RequestSignature.build(requestParam.a(), requestParam.d()),
                        "4", e.toString(), jsonData));
                throw e;
            }
        } else {
            // A null response or null data is only reported; the caller gets a result with null
            // status.
            ErrorReporter.report(new RequestErrorEvent(RequestSignature.build(requestParam.a(), requestParam.d()),
                "4", "response is null", null));
        }

        return result;
    }

    /**
     * 判断当前视频URL地址的主机头是否在白名单中
     * @param url 视频地址的主机头
     * @return 在白名单中返回true
     */
    public static boolean isAllowedHost(String url) {
        // Needs an exact, case-insensitive match: unlisted subdomains do not match, and a null url
        // returns false.
        List<String> whiteList = Arrays.asList(allowedHosts);
        if (!whiteList.isEmpty()) {
            for (String host : whiteList) {
                if (!TextUtils.isEmpty(host) && host.equalsIgnoreCase(url)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only for a listed host whose link has expired or has no usable "Expires" value; an
     * empty url is false.
     */
    public static boolean isExpired(String url) {
        if (!TextUtils.isEmpty(url)) {
            String host = "";
            long expires = 0;
            try {
                Uri uri = Uri.parse(url);
                // getAuthority keeps any port or user info, so "us.sinaimg.cn:80" will not match
                // the list.
                host = uri.getAuthority();
                String expiresStr = uri.getQueryParameter("Expires");
                if (!TextUtils.isEmpty(expiresStr)) {
                    // A value that won't parse leaves expires at 0, which counts as expired for a
                    // listed host.
                    expires = Long.parseLong(expiresStr);
                }
            } catch (Exception e) {
                KrcomLogger.error("VideoExpireChecker", "video url is not valid" + e.toString());
            }
            // "Expires" is read as seconds and the clock as milliseconds; Expires=100 is compared
            // against 100000 ms.
            return isAllowedHost(host)
                && (expires == 0 || System.currentTimeMillis() > expires * 1000);

        }
        return false;
    }

    /**
     * 重新抓取视频播放地址
     * @param oldPlayUrl 视频播放地址
     * @param videoId 视频ID
     * @return 抓取成功返回新的播放地址，否则返回null
     */
    public static String refreshSource(String oldPlayUrl, String videoId) {
        // Never throws: empty inputs, request errors and parse errors all end in a null return.
        PlayUrlResult playUrlResult = null;
        try {
            if (TextUtils.isEmpty(oldPlayUrl)) {
                throw new RequestException("Video URL cannot be empty");
            }
            if (TextUtils.isEmpty(videoId)) {
                throw new RequestException("Video ID cannot be empty");
            }
            playUrlResult = requestNewPlayUrl(oldPlayUrl, videoId);
        } catch (RequestException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (playUrlResult != null && TextUtils.equals(playUrlResult.status, "success")) {
            return playUrlResult.url;
        }
        return null;
    }


}
