package unnamed;

import cn.krcom.sdk.network.IRequestParam;
import cn.krcom.sdk.network.exception.RequestException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** One HTTP exchange of a krcom SDK request: a GET with the parameters in the query, a POST with them as a form body. */
public class HttpCall {
    private final IRequestParam request;

    private HttpCall(IRequestParam request) {
        this.request = request;
    }

    public static HttpCall create(IRequestParam request) {
        return new HttpCall(request);
    }

    /** The response (its body); a RequestException with the HTTP status when it is not 200, with -1 when none came. */
    public RawResponse execute() throws RequestException {
        boolean post = request.getRequestType() == IRequestParam.RequestType.POST;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(post ? request.a() : RequestSignature.build(request.a(), request.d()))
                    .openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            for (String key : request.b().keySet()) {
                connection.setRequestProperty(key, String.valueOf(request.b().get(key)));
            }
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                String form = RequestSignature.query(request.d());
                try (OutputStream out = connection.getOutputStream()) {
                    out.write((form == null ? "" : form).getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new RequestException("HTTP " + code + " from " + request.a(), code);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            RawResponse response = new RawResponse();
            response.setResult(body.toString("UTF-8"));
            return response;
        } catch (IOException e) {
            throw new RequestException(e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
