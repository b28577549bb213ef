// Stand-in for the vendor's button-ad server (a server that can't be had here): a tiny HTTP
// server on 127.0.0.1 that answers every request with the contents of the file it is given.
// Point the app's query at it with the system property calriro.adhost=http://127.0.0.1:PORT.
package vendor.example;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class ButtonAdServer {
    /** Serves the file on the port (0: any free port); the server's address is that of the result. */
    public static HttpServer start(final File adFile, int port) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            byte[] body = Files.readAllBytes(adFile.toPath());
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** Arguments: the ad file, then the port (default 8077). */
    public static void main(String[] args) throws Exception {
        HttpServer server = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8077);
        System.out.println("Serving " + args[0] + " at http://127.0.0.1:" + server.getAddress().getPort());
    }
}
