/*
 * Starts, at most once per run, an HTTP server on the loopback address at port 18080. It answers
 * every path from the made map first, then from files under stubs/web in the working directory,
 * and with 404 otherwise. start is synchronized and returns early once the server exists, so
 * repeated calls do nothing.
 */
package master.mods.rb;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves stubs/web, the stand-in add-on pages, on localhost:18080 (the port the arrays name), once
 * for the whole test run.
 */
public final class StubPages {
    private static HttpServer server;
    /** Pages that a test makes, by path, served before the files. */
    public static final Map<String, String> made = new ConcurrentHashMap<>();

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        Path root = Paths.get("stubs/web").toAbsolutePath();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 18080), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The leading slash is cut off and the path normalized; a path that then leaves root,
            // such as /../x, counts as not found.
            Path file = root.resolve(path.substring(1)).normalize();
            boolean found = made.containsKey(path) || file.startsWith(root) && Files.isRegularFile(file);
            byte[] body = made.containsKey(path) ? made.get(path).getBytes(StandardCharsets.UTF_8)
                    : found ? Files.readAllBytes(file) : new byte[0];
            // A length of -1 sends the 404 with no body, matching the empty array written below.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }
}
