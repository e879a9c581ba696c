/*
 * Serves one context at the URL's path: a POST to exactly that path whose form includes type=ADID
 * gets stubs/config.json with status 200, and anything else gets a 404.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * Stand-in for the app's API server, which can't be had here: an HTTP server on this machine at
 * the address of ApiConstants.Urls.API_URL. The config request (a POST with the form field
 * type=ADID) gets the config in stubs/config.json; any other request gets an error status.
 */
public class ApiServer {

    public static HttpServer start(String apiUrl) throws IOException {
        final URI uri = URI.create(apiUrl);
        final byte[] config = Files.readAllBytes(Paths.get("stubs", "config.json"));
        HttpServer server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext(uri.getPath(), new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                boolean known = exchange.getRequestMethod().equals("POST")
                        && exchange.getRequestURI().getPath().equals(uri.getPath())
                        && Arrays.asList(form.split("&")).contains("type=ADID");
                exchange.getResponseHeaders().set("Content-Type", known ? "application/json" : "text/plain");
                byte[] answer = known ? config : "unknown request".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(known ? 200 : 404, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
        return server;
    }
}
