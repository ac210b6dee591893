package standin;

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The TV stand-in's answers to the toolbox's commands, as JSON packets (body after the
 * 4-byte header, "return" 0 for success):
 * <ul>
 * <li>0x6210 system info: 0xE210 with the memory figures of this machine's JVM (mem_info used
 * percent, mem_used and mem_total bytes);</li>
 * <li>0x6211 one-key accelerate: 0xE211 (begun), then 0x6212 with mem_size, the bytes a garbage
 * collection freed;</li>
 * <li>0x6200 screenshot: draws an image of the TV screen, serves it over HTTP on this machine
 * and answers 0xE200 with its img_url.</li>
 * <li>0x2001 play a pushed file and 0x2005 play it from a position: reads the URL (after size,
 * has-next, for 0x2005 the position, and the 32-byte phone IP; a song's is the "url" of a JSON
 * {"url","duration"}), fetches it, less its type mark, from the phone as a TV would and keeps it in
 * {@link #pushed}; no reply.</li>
 * </ul>
 * Install with {@code ToolboxAnswers.install(tv)}; {@link #stop()} ends the image server.
 */
public class ToolboxAnswers {
    private final TvStandIn tv;
    private HttpServer http;
    private volatile byte[] screenshot;
    private int shots;
    /** Each pushed URL, with its type mark, and the bytes the TV fetched from it (empty when the fetch failed). */
    public final java.util.Map<String, byte[]> pushed = new java.util.concurrent.ConcurrentHashMap<>();

    private ToolboxAnswers(TvStandIn tv) {
        this.tv = tv;
    }

    public static ToolboxAnswers install(TvStandIn tv) {
        ToolboxAnswers answers = new ToolboxAnswers(tv);
        tv.answer(0x6210, body -> json(0xE210, "{\"return\":0," + memory() + "}"));
        tv.answer(0x6211, body -> answers.accelerate());
        tv.answer(0x6200, body -> answers.screenshot());
        tv.answer(0x2001, body -> answers.play(body, 40));
        tv.answer(0x2005, body -> answers.play(body, 44));
        return answers;
    }

    private static String memory() {
        Runtime runtime = Runtime.getRuntime();
        long total = runtime.totalMemory();
        long used = total - runtime.freeMemory();
        return "\"mem_info\":" + (used * 100 / total) + ",\"mem_used\":" + used + ",\"mem_total\":" + total;
    }

    private byte[] accelerate() {
        Runtime runtime = Runtime.getRuntime();
        long before = runtime.totalMemory() - runtime.freeMemory();
        System.gc();
        long freed = Math.max(0, before - (runtime.totalMemory() - runtime.freeMemory()));
        byte[] begun = json(0xE211, "{\"return\":0}");
        byte[] end = json(0x6212, "{\"return\":0,\"mem_size\":" + freed + "}");
        byte[] both = new byte[begun.length + end.length];
        System.arraycopy(begun, 0, both, 0, begun.length);
        System.arraycopy(end, 0, both, begun.length, end.length);
        return both;
    }

    private synchronized byte[] screenshot() {
        try {
            if (http == null) {
                http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                http.createContext("/screenshot.png", exchange -> {
                    byte[] image = screenshot;
                    exchange.getResponseHeaders().add("Content-Type", "image/png");
                    exchange.sendResponseHeaders(200, image.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(image);
                    }
                });
                http.start();
            }
            screenshot = drawScreen(++shots);
            String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/screenshot.png?n=" + shots;
            return json(0xE200, "{\"return\":0,\"img_url\":\"" + url + "\"}");
        } catch (IOException e) {
            return json(0xE200, "{\"return\":1}");
        }
    }

    /** Fetches the pushed URL, which starts at the given offset of the body. */
    private byte[] play(byte[] body, int start) {
        int end = start;
        while (end < body.length && body[end] != 0) {
            end++;
        }
        String text = new String(body, start, end - start, StandardCharsets.UTF_8);
        // the type mark after the path (&MP, &MV, &MA, &MF) tells the TV's player, it is not fetched
        String mark = text.matches(".*&M[PVAF]$") ? text.substring(text.length() - 3) : "";
        String url = text.substring(0, text.length() - mark.length());
        byte[] got = new byte[0];
        try {
            // a song to a TV of protocol 7 or more comes as the JSON {"url","duration"}
            if (url.startsWith("{")) {
                url = new JSONObject(url).getString("url");
            }
            try (java.io.InputStream in = new java.net.URL(url).openStream()) {
                got = in.readAllBytes();
            }
        } catch (IOException | JSONException e) {
            // a URL the phone does not serve is kept with no bytes
        }
        pushed.put(url + mark, got);
        return null;
    }

    /** The TV's screen: a blue picture with the model's name and the shot's number. */
    private byte[] drawScreen(int number) throws IOException {
        BufferedImage image = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x1E, 0x4E, 0x9A));
        g.fillRect(0, 0, 320, 180);
        g.setColor(Color.WHITE);
        g.drawString(tv.model + " #" + number, 20, 90);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    private static byte[] json(int type, String body) {
        return TvStandIn.packet(type, body.getBytes(StandardCharsets.UTF_8));
    }
}
