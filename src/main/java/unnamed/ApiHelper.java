package unnamed;

import android.text.TextUtils;

import cn.krcom.sdk.network.IRequestParam;
import cn.krcom.sdk.network.exception.RequestException;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiHelper {

    /**
     * Empty or null values still get their separator, so positions hold: "" then "x" as last gives
     * ";x".
     */
    public static void appendField(StringBuilder builder, String value, boolean isLast) {
        if (TextUtils.isEmpty(value)) {
            //;隔开
        } else {
            builder.append(value);
        }
        if (!isLast) {
            builder.append(";");
        }
    }

    /**
     * Gives "aid=>A,sub=>S". With only aid it ends in a comma, with only sub it is "sub=>S", and
     * with neither it is empty.
     */
    public static String buildIdentity() {
        String aid = ClientInfo.resolveAid();
        String sub = ClientInfo.resolveSub();
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(aid)) {
            stringBuilder.append("aid=>").append(aid).append(',');
        }
        if (!TextUtils.isEmpty(sub)) {
            stringBuilder.append("sub=>").append(sub);
        }

        return stringBuilder.toString();
    }

    public static String buildHeaderParams() {
        String aid = ClientInfo.resolveAid();
        String sub = ClientInfo.resolveSub();
        String appId = AppSdk.getAppKey();
        String pkgName = ConstantValue.packageName;
        String mkt = ConstantValue.channel;
        String operator = KrcomDeviceInfo.getOperator(AppSdk.getContext());
        String osVersion = KrcomDeviceInfo.getOsVersion();
        String brand = KrcomDeviceInfo.getBrand();
        String model = KrcomDeviceInfo.getModel();
        String screenSize = KrcomDeviceInfo.getScreenSize(AppSdk.getContext());
        String cpuInfo = KrcomDeviceInfo.getCpuInfo();
        String identity = buildIdentity();

        StringBuilder builder = new StringBuilder();

        // Fields are separated by ';', the last one has no separator
        appendField(builder, DateAndNetworkUtils.formatDate(new Date()), false);
        // Fields are matched only by position, so reordering or adding one shifts every later
        // field.
        appendField(builder, DeviceInfoUtil.getDeviceId(AppSdk.getContext()), false);
        appendField(builder, aid, false);
        appendField(builder, sub, false);
        appendField(builder, appId, false);
        appendField(builder, pkgName, false);
        appendField(builder, mkt, false);
        appendField(builder, "1.0.2", false);
        appendField(builder, operator, false);
        appendField(builder, osVersion, false);
        appendField(builder, brand, false);
        appendField(builder, model, false);
        appendField(builder, screenSize, false);
        appendField(builder, cpuInfo, false);
        appendField(builder, identity, true);

        return builder.toString();
    }

    /**
     * Returns the "data" object as a JSON string, or null for no response, no body or a
     * non-success code.
     */
    public static String getCardDetail(String materielId) throws RequestException, JSONException {
        RequestBuilder.Builder builder = new RequestBuilder.Builder(AppSdk.getContext());
        builder.setQueryParam("materiel_id", materielId);
        builder.setUrl(ApiUrls.showApi);
        builder.setRequestType(IRequestParam.RequestType.GET);
        IRequestParam request = builder.build();

        RawResponse response = HttpRequestManager.getInstance().request(request);
        // A null response or body returns null without any report.
        if (response != null) {
            Object result = response.getBody();
            if (result != null) {
                String body = result.toString();
                if (body != null) {
                    try {
                        final JSONObject jsonObject = new JSONObject(body);
                        int code = jsonObject.optInt("code");
                        // Only code 100000 counts as success; a missing code reads as 0 through
                        // optInt and returns null.
                        if (100000 == code) {
                            // A missing or non-object "data" throws inside the try, so it is
                            // reported and rethrown like a parse error.
                            return jsonObject.getJSONObject("data").toString();
                        }
                    } catch (JSONException e) {
                        // Failures are reported with the raw body, then rethrown to the caller.
                        ErrorReporter.report(new RequestErrorEvent(RequestSignature.build(request.a(), request.d()),
                                "4", e.toString(), body));
                        throw e;
                    }

                } else {
                    ErrorReporter.report(new RequestErrorEvent(RequestSignature.build(request.a(), request.d()),
                            "4", "response is null", null));
                }
            }
        }
        return null;
    }

    /**
     * Posts the header string under "data" and returns true only for code 100000.
     */
    public static boolean init() throws RequestException, JSONException {
        RequestBuilder.Builder builder = new RequestBuilder.Builder(AppSdk.getContext());
        builder.setBodyParam("data", ApiHelper.buildHeaderParams());
        builder.setUrl(ApiUrls.initApi);
        builder.setRequestType(IRequestParam.RequestType.POST);
        IRequestParam request = builder.build();

        RawResponse response = HttpRequestManager.getInstance().request(request);
        if (response != null) {
            Object result = response.getBody();
            if (result != null) {
                String body = result.toString();
                if (body != null) {

                    try {
                        final JSONObject jsonObject = new JSONObject(body);
                        int code = jsonObject.optInt("code");
                        if (100000 == code) {
                            return true;
                        }
                    } catch (JSONException e) {
                        ErrorReporter.report(new RequestErrorEvent(RequestSignature.build(request.a(), request.d()),
                                "4", e.toString(), body));
                        throw e;
                    }

                } else {
                    ErrorReporter.report(new RequestErrorEvent(RequestSignature.build(request.a(), request.d()),
                            "4", "response is null", null));
                }
            }
        }
        return false;
    }

}
