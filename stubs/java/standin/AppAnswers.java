package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The TV stand-in's app manager. It keeps the TV's apps in a list: {@link #apps} (name,
 * package, version name, version code, size, removable). The app reads the list from the TV's HTTP
 * server (port 8086, the app's default): post.xml with every app, uninstallpost.xml with the
 * removable ones. Commands come as type 0x5000 packets, sub-command(2) type(4) then
 * "name##url##package##..." text:
 * <ul>
 * <li>0x500A install: the app joins the list (removable); the TV answers 0x5100 with the JSON
 * {"cmd":20748,"type":1,"packageName":...}. The legacy TV assistant's install is "name##url": the TV reports
 * its progress (0x500D, "1.0": done) and the result (0x500C, type 1, the package: the apk file's name).</li>
 * <li>0x5001 with type 3 (the removable list asked for again): the TV answers where it lies, as
 * {@link #announce()} sends it; with type 1 (the legacy TV manager's updates): 0x5002 with an empty list.</li>
 * <li>0x500B with type 2: open, recorded in {@link #opened} when the app is on the list; with type 1: uninstall, the app
 * leaves the list and the TV answers type 2 (type 4 when the package is not on the list), both as the butler's
 * result 0x500C with the package, which the legacy TV assistant waits for, and as the JSON result above.</li>
 * </ul>
 * Install with {@code AppAnswers.install(tv)}; {@link #announce()} sends what a TV sends a phone that
 * links; {@link #stop()} ends the HTTP server.
 */
public class AppAnswers {
    public static final int PORT = 8086;
    public static final String FILES = "/data/data/com.selnolix.kkmultiscreen/files/";

    /** One TV app: name, package, version name, version code, size, removable. */
    public static class App {
        public final String name;
        public final String packageName;
        public final String version;
        public final String versionCode;
        public final String size;
        public final boolean removable;

        public App(String name, String packageName, String version, String versionCode, String size, boolean removable) {
            this.name = name;
            this.packageName = packageName;
            this.version = version;
            this.versionCode = versionCode;
            this.size = size;
            this.removable = removable;
        }
    }

    public final List<App> apps = new CopyOnWriteArrayList<>();
    public final List<String> opened = new CopyOnWriteArrayList<>();
    private final TvStandIn tv;
    private HttpServer http;

    private AppAnswers(TvStandIn tv) {
        this.tv = tv;
        apps.add(new App("设置", "com.example.settings", "1.0", "1", "1024", false));
        apps.add(new App("影视大全", "com.example.movies", "5.1.3", "12", "18000000", true));
    }

    public static AppAnswers install(TvStandIn tv) throws IOException {
        AppAnswers answers = new AppAnswers(tv);
        answers.http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        answers.http.createContext(FILES + "post.xml", ex -> answers.send(ex, answers.installedXml()));
        // the legacy TV assistant reads the same list where the TV's butler app keeps it
        answers.http.createContext("/data/data/com.selnolix.tvbutlerfortv/files/post.xml", ex -> answers.send(ex, answers.installedXml()));
        answers.http.createContext(FILES + "uninstallpost.xml", ex -> answers.send(ex, answers.removableXml()));
        answers.http.start();
        tv.answer(0x5000, answers::command);
        return answers;
    }

    /**
     * What the TV tells a phone that has linked: its configuration (0x5000, sub-command 0x500F, the
     * device-info XML), after which the app reads post.xml, and where its removable list lies
     * (sub-command 0x5002, type 3, the path).
     */
    public void announce() {
        byte[] info = "<deviceinfo><name>StandInTV</name></deviceinfo>".getBytes(StandardCharsets.UTF_8);
        tv.push(TvStandIn.packet(0x5000, ByteBuffer.allocate(2 + info.length).putShort((short) 0x500F).put(info).array()));
        tv.push(removableListPath());
    }

    /** Where the removable list lies: 0x5000, sub-command 0x5002, type 3, the path. */
    private static byte[] removableListPath() {
        byte[] path = (FILES.substring(1) + "uninstallpost.xml").getBytes(StandardCharsets.UTF_8);
        return TvStandIn.packet(0x5000, ByteBuffer.allocate(6 + path.length).putShort((short) 0x5002).putInt(3).put(path).array());
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    private byte[] command(byte[] body) {
        ByteBuffer in = ByteBuffer.wrap(body);
        int sub = in.getShort() & 0xffff;
        int type = in.getInt();
        String[] text = new String(body, 6, body.length - 6, StandardCharsets.UTF_8).trim().split("##");
        if (sub == 0x5001 && type == 3) {
            return removableListPath();
        }
        if (sub == 0x5001) {
            // the legacy TV manager's update list (type 1): none, every app is current
            return butler(0x5002, type, "<?xml version=\"1.0\" encoding=\"utf-8\"?><apkinfo></apkinfo>");
        }
        if (sub == 0x500A && text.length >= 6) {
            apps.removeIf(a -> a.packageName.equals(text[2]));
            apps.add(new App(text[0], text[2], text[3], text[4], text[5], true));
            return result(1, text[2]);
        }
        if (sub == 0x500A && text.length == 2) {
            // the legacy TV assistant's install, name##url: no apk is fetched, so the package is the file's name
            String file = text[1].substring(text[1].lastIndexOf('/') + 1);
            String packageName = file.endsWith(".apk") ? file.substring(0, file.length() - 4) : file;
            apps.removeIf(a -> a.packageName.equals(packageName));
            apps.add(new App(text[0], packageName, "1.0", "1", "0", true));
            tv.push(butler(0x500D, null, "1.0"));
            return butler(0x500C, 1, packageName);
        }
        if (sub == 0x500B && text.length >= 2) {
            if (type == 2) {
                if (apps.stream().anyMatch(a -> a.packageName.equals(text[1]))) {
                    opened.add(text[1]);
                }
                return TvStandIn.packet(TvStandIn.ACK, new byte[0]);
            }
            boolean removed = apps.removeIf(a -> a.removable && a.packageName.equals(text[1]));
            // the butler's result (0x500C), which the legacy TV assistant waits for, then the app manager's
            byte[] butler = butler(0x500C, removed ? 2 : 4, text[1]);
            byte[] json = result(removed ? 2 : 4, text[1]);
            return ByteBuffer.allocate(butler.length + json.length).put(butler).put(json).array();
        }
        return TvStandIn.packet(TvStandIn.ACK, new byte[0]);
    }

    /** A butler packet (0x5000): the sub-command, its type where it has one, then the text. */
    private static byte[] butler(int sub, Integer type, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ByteBuffer body = ByteBuffer.allocate(2 + (type == null ? 0 : 4) + bytes.length).putShort((short) sub);
        if (type != null) body.putInt(type);
        return TvStandIn.packet(0x5000, body.put(bytes).array());
    }

    private static byte[] result(int type, String packageName) {
        String json = "{\"cmd\":20748,\"type\":" + type + ",\"packageName\":\"" + packageName + "\"}";
        return TvStandIn.packet(0x5100, json.getBytes(StandardCharsets.UTF_8));
    }

    private String installedXml() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><apps>");
        for (App a : apps) {
            xml.append("<app><pkgname>").append(a.packageName).append("</pkgname><appname>").append(a.name)
                    .append("</appname><version>").append(a.version).append("</version><versioncode>")
                    .append(a.versionCode).append("</versioncode><open>1</open></app>");
        }
        return xml.append("</apps>").toString();
    }

    private String removableXml() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><apkinfo>");
        for (App a : apps) {
            if (a.removable) {
                xml.append("<apk><pkgName>").append(a.packageName).append("</pkgName><displayName>").append(a.name)
                        .append("</displayName><pkgSize>").append(a.size).append("</pkgSize><versionCode>")
                        .append(a.versionCode).append("</versionCode><versionName>").append(a.version)
                        .append("</versionName></apk>");
            }
        }
        return xml.append("</apkinfo>").toString();
    }

    private void send(com.sun.net.httpserver.HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
