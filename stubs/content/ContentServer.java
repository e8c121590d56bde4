/*
 * Stand-in for the app's online content server (the category lists and status images that
 * ContentActivity, StatusesViewer and CetagoryViewer fetch): a tiny static file server on
 * 127.0.0.1 that serves the files under one folder, e.g. statusapp/files/english/allcat.json.
 */
package content;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class ContentServer {

    /**
     * Serves root on 127.0.0.1 at port (0 picks a free one); a missing file, a folder or a path
     * outside root gets 404.
     */
    public static HttpServer start(File root, int port) throws IOException {
        final Path base = root.getCanonicalFile().toPath();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Path file = base.resolve("." + exchange.getRequestURI().getPath()).normalize();
                if (file.startsWith(base) && Files.isRegularFile(file)) {
                    byte[] body = Files.readAllBytes(file);
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    /**
     * Arguments: folder, port. Prints the URL to store as the app's "server" preference.
     */
    public static void main(String[] args) throws IOException {
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("http://127.0.0.1:" + server.getAddress().getPort());
    }
}
