/*
 * Stand-in for the config and log service that the app talks to: a small HTTP server on this machine (loopback,
 * a free port). It serves config.json for any app id, pointing at itself (home page, login page, home image,
 * colour, serviceUrl), those files and a small PDF, and keeps the log reports posted to /log. The start (StartApp)
 * and the tests use it; the app is pointed at it with the system property config.url.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class StubServer {
    private final HttpServer server;
    /** The bodies of the log reports posted so far. */
    public final List<String> logs = new CopyOnWriteArrayList<>();
    /** The version the served config offers; above the app's versionCode the app offers an upgrade. */
    public volatile int androidVer = 38;
    public volatile String color = "#3F51B5";

    public StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The root address, ending with a slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type = "text/html; charset=utf-8";
        int status = 200;
        if (path.endsWith("/config.json")) {
            String root = url();
            body = ("{\"homeUrl\":\"" + root + "home.html\",\"color\":\"" + color + "\",\"androidVer\":" + androidVer
                    + ",\"apkUrl\":\"" + root + "app.apk\",\"upgradeContent\":\"新版本\",\"serviceUrl\":\""
                    + root.substring(0, root.length() - 1) + "\",\"loginUrl\":\"" + root + "login.html\","
                    + "\"homeImage\":\"" + root + "home.png\",\"targetSelfUrl\":\"" + root + "self\"}")
                    .getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        } else if (path.equals("/log") && exchange.getRequestMethod().equals("POST")) {
            logs.add(read(exchange.getRequestBody()));
            body = "ok".getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith(".html")) {
            String name = path.substring(1, path.length() - 5);
            body = ("<html><head><title>" + name + "</title></head><body><h1>" + name + "</h1></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/home.png")) {
            body = image();
            type = "image/png";
        } else if (path.endsWith(".pdf")) {
            body = pdf();
            type = "application/pdf";
        } else {
            body = "not found".getBytes(StandardCharsets.UTF_8);
            status = 404;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    /** The home image: one solid colour. */
    private static byte[] image() throws IOException {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, 0x3F51B5);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A two-page PDF. */
    private static byte[] pdf() {
        return ("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                + "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >> endobj\n"
                + "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 200 200] >> endobj\n"
                + "4 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 200 200] >> endobj\n"
                + "trailer << /Root 1 0 R >>\n%%EOF\n").getBytes(StandardCharsets.US_ASCII);
    }
}
