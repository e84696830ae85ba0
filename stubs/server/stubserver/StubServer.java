// Stand-in for the app's own server (Service.php API, pages, files) and WeChat's /sns/userinfo, run on 127.0.0.1 for tests and the start command.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's own server (POST /Service.php?a=action, both the Retrofit and the OkGo
 * calls) and for WeChat's GET /sns/userinfo, run in the test JVM on 127.0.0.1. It also serves the
 * uploaded files (/files/), placeholder images (/img/name.png), the content pages (/page/) and
 * the app download (/download/app.apk). Data lives in StubData; content in content.json.
 */
public class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("\\bfilename=\"([^\"]*)\"");
    private static final Path FILES = Paths.get("target", "stub-server-files");
    private static final AtomicLong fileSeq = new AtomicLong();
    private static String base;
    private static StubData data;

    /** Starts the server once per JVM, sets server.url and wechat.api.url, returns the base URL. */
    public static synchronized String start() {
        if (base != null) return base;
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            String url = "http://127.0.0.1:" + server.getAddress().getPort();
            data = new StubData(url, loadContent());
            Files.createDirectories(FILES);
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            // The dispatcher thread inherits daemon status from the thread that starts it.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            base = url;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.setProperty("server.url", base);
        System.setProperty("wechat.api.url", base);
        return base;
    }

    /** The last security code sent to the phone, or null. */
    public static String securityCode(String phone) {
        synchronized (data) {
            return data.codes.get(phone);
        }
    }

    /** Restores the initial data (seed users, products and messages; no codes, orders or WeChat users). */
    public static void reset() {
        synchronized (data) {
            data.reset();
        }
    }

    /** The version_code get_android_vsersion_info answers (content.json's until reset()). */
    public static void setVersionCode(int versionCode) {
        synchronized (data) {
            data.versionCode = versionCode;
        }
    }

    /** Until reset(), no banners and no public notice are up: get_bannerview and get_public_notice answer empty lists. */
    public static void withoutBannersAndNotice() {
        synchronized (data) {
            data.bannersAndNotice = false;
        }
    }

    private static JsonObject loadContent() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("content.json");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return GSON.fromJson(r, JsonObject.class);
        }
    }

    private static void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            Map<String, String> query = form(x.getRequestURI().getRawQuery());
            if (path.equals("/Service.php")) {
                service(x, query);
            } else if (path.equals("/sns/userinfo")) {
                Object info;
                synchronized (data) {
                    info = data.wechatUserInfo(query.get("access_token"), query.get("openid"));
                }
                send(x, 200, "application/json", GSON.toJson(info).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/page/") && data.content.getAsJsonObject("pages").has(path.substring(6))) {
                String html = data.content.getAsJsonObject("pages").get(path.substring(6)).getAsString();
                send(x, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(x, 200, "image/png", png(path.hashCode()));
            } else if (path.startsWith("/files/") && Files.isRegularFile(FILES.resolve(path.substring(7)))) {
                String type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
                send(x, 200, type, Files.readAllBytes(FILES.resolve(path.substring(7))));
            } else if (path.equals("/download/app.apk")) {
                // The stub's download is 64 KiB of zero bytes. A real APK is a ZIP archive, so
                // Android cannot install this body as an app.
                send(x, 200, "application/vnd.android.package-archive", new byte[64 * 1024]);
            } else {
                send(x, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            x.close();
        }
    }

    private static void service(HttpExchange x, Map<String, String> params) throws IOException {
        byte[] body = x.getRequestBody().readAllBytes();
        String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        List<String> files = new ArrayList<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && boundary.find()) multipart(body, boundary.group(1), params, files);
        else params.putAll(form(new String(body, StandardCharsets.ISO_8859_1)));
        String action = params.get("a");
        Map<String, Object> answer;
        try {
            List<?> rows;
            synchronized (data) {
                rows = data.call(action, params, files);
            }
            answer = StubData.row("errcode", 0, "error_message", "", "data", rows);
        } catch (StubData.Fail f) {
            answer = StubData.row("errcode", 1, "error_message", f.getMessage(), "data", new ArrayList<>());
        }
        System.out.println("[stub server] " + action + " -> " + answer.get("errcode") + " " + answer.get("error_message"));
        send(x, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** Text parts go into params, file parts (photo, photo[]) are stored and their URLs added to files. */
    private static void multipart(byte[] body, String boundary, Map<String, String> params, List<String> files) throws IOException {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = NAME.matcher(head);
            Matcher file = FILENAME.matcher(head);
            if (file.find()) files.add(store(file.group(1), bytes));
            else if (name.find()) params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static String store(String name, byte[] bytes) throws IOException {
        String file = fileSeq.incrementAndGet() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(FILES.resolve(file), bytes);
        return base + "/files/" + file;
    }

    /** Parses a URL-encoded string; the map answers "" for a missing key. */
    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> m = new LinkedHashMap<String, String>() {
            @Override
            public String get(Object key) {
                String v = super.get(key);
                return v == null ? "" : v;
            }
        };
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length);
        x.getResponseBody().write(body);
    }

    /** A 64x64 PNG of one colour. */
    static byte[] png(int seed) throws IOException {
        int size = 64;
        int rgb = 0x404040 | (seed & 0xBFBFBF);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < size; y++) {
                z.write(0);
                for (int i = 0; i < size; i++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(ihdr);
        h.writeInt(size);
        h.writeInt(size);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(d, "IHDR", ihdr.toByteArray());
        chunk(d, "IDAT", raw.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] bytes) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(bytes);
        d.writeInt(bytes.length);
        d.write(t);
        d.write(bytes);
        d.writeInt((int) crc.getValue());
    }
}
