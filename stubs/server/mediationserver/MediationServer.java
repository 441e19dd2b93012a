// Stand-in for the mediation server, an ad service: on 127.0.0.1 it answers every POST with 200 and
// a JSON object of the form fields it received. Tests and the example start it in-process.
package mediationserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class MediationServer {
    private final HttpServer server;

    /** Starts the server on the given port, 0 for a free one. */
    public MediationServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            StringBuilder json = new StringBuilder("{");
            for (String field : form.split("&")) {
                if (field.isEmpty()) {
                    continue;
                }
                String[] pair = field.split("=", 2);
                json.append(json.length() > 1 ? "," : "").append(quote(pair[0])).append(':')
                        .append(quote(pair.length > 1 ? pair[1] : ""));
            }
            byte[] body = json.append('}').toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders("POST".equals(exchange.getRequestMethod()) ? 200 : 405, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    private static String quote(String encoded) {
        String text = URLDecoder.decode(encoded, StandardCharsets.UTF_8);
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }
}
