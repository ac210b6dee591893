package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The web page's helpers: find a pattern's first group in a text, and fetch a page's text. */
public class WebUtil {

    /** The first group of the first pattern that matches (the whole match if it has no group), else "". */
    public static String matchPatterns(String text, String... patterns) {
        if (text == null) {
            return "";
        }
        for (String pattern : patterns) {
            Matcher matcher = Pattern.compile(pattern).matcher(text);
            if (matcher.find()) {
                return matcher.groupCount() > 0 ? matcher.group(1) : matcher.group();
            }
        }
        return "";
    }

    /** The page at url (sent with the given headers) as text (UTF-8). */
    public static StringBuffer getContent(String url, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return new StringBuffer(out.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
