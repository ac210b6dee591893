// Replacement for the app's backend (the real one can't be had): a small HTTP server on this
// machine. Each part adds its endpoints in a file of its own (a class implementing Endpoints)
// and registers it with one line in ENDPOINTS below. The app reaches it through the JVM system
// property backend.url, which start() sets.
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class BackendServer {
    /** The endpoints of each part: one line per part. */
    private static final Endpoints[] ENDPOINTS = {
            new PlateEndpoints(),
            new UpdateEndpoints(),
            new VideoEndpoints(),
            new WangyiUserEndpoints(),
            new MicroVideoEndpoints(),
            new StbGuideEndpoints(),
            new AppStoreEndpoints(),
            new TvAssistantEndpoints(),
            new ModelSearchEndpoints(),
            new SearchEndpoints(),
            new FamilyMessageEndpoints(),
            new LoginEndpoints(),
            new DynamicEndpoints(),
            new DesktopTemplateEndpoints(),
            new ShortVideoEndpoints(),
            new OnlineVideoAndMeEndpoints(),
            new UploadEndpoints(),
            new PersonEndpoints(),
            new LegacySocialEndpoints(),
            new ModelVideoEndpoints(),
            new LiveEndpoints(),
            new EpisodeEndpoints(),
            new RecommendEndpoints(),
            new OnlineParameterEndpoints(),
    };

    /** Answers one request: the query's parameters in, the response body (JSON) out. */
    public interface Handler {
        String handle(Map<String, String> query) throws IOException;
    }

    /** A part's endpoints. */
    public interface Endpoints {
        void register(BackendServer server);
    }

    private final HttpServer server;

    private BackendServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on 127.0.0.1 on a free port and points backend.url at it. */
    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        for (Endpoints endpoints : ENDPOINTS) {
            endpoints.register(backend);
        }
        backend.server.start();
        System.setProperty("backend.url", backend.url());
        return backend;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Serves path (e.g. "/yiInteraction/plate/getPlateList") with the handler, in place of any handler it had. */
    public void on(String path, Handler handler) {
        try {
            server.removeContext(path);
        } catch (IllegalArgumentException unserved) {
            // the path is new
        }
        server.createContext(path, exchange -> answer(exchange, handler));
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("backend.url");
    }

    private static void answer(HttpExchange exchange, Handler handler) throws IOException {
        byte[] body;
        int status = 200;
        try {
            Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
            // A form POST carries its fields in the body.
            // A file's bytes (octet-stream) are handed on one char a byte (ISO-8859-1) under "body".
            boolean file = "application/octet-stream".equals(exchange.getRequestHeaders().getFirst("Content-Type"));
            String requestBody = new String(exchange.getRequestBody().readAllBytes(),
                    file ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
            // A JSON body is handed on whole under "body"; a form body as parameters.
            params.putAll(file || requestBody.startsWith("{") ? Map.of("body", requestBody) : query(requestBody));
            body = handler.handle(params).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }
}
