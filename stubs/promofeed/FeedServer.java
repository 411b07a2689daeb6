/*
 * Stand-in for the promotion feed's server (MobyiUtils.WEB_URL), which cannot be had here: a small
 * HTTP server on 127.0.0.1 that answers GET /advt/json/advertiseAll with a JSON file, normally
 * feed.json beside this one. The start and the tests point MobyiUtils.WEB_URL at it.
 */
package promofeed;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FeedServer {
    public static final File FEED = new File("stubs/promofeed/feed.json");
    private final HttpServer server;

    public FeedServer(File json) throws IOException {
        final byte[] body = Files.readAllBytes(json.toPath());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/advt/json/advertiseAll", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The feed's URL with its host and port replaced by this server's. */
    public String pointAt(String feedUrl) {
        return feedUrl.replaceFirst("^http://[^/]+", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    public void stop() {
        server.stop(0);
    }
}
