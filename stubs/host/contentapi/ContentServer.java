// Stand-in for the championship's content API server, which can't be reached
// from here. It serves the data files under a root folder (stubs/content).
package contentapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentServer {
    private static final String JSON = "application/json; charset=utf-8";
    private static final String PNG = "image/png";

    private final File root;
    private final HttpServer server;
    private final List<String> requests = new ArrayList<>();

    private ContentServer(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static ContentServer start(File root) throws IOException {
        ContentServer s = new ContentServer(root);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Makes HttpURLConnection send plain http requests for any host to this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            synchronized (requests) {
                requests.add(query == null ? path : path + "?" + query);
            }
            String[] found = route(path, parseQuery(query));
            File file = found == null ? null : new File(root, found[0]);
            if (file == null || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", found[1]);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    /** Returns {file name relative to root, content type}, or null when nothing matches. */
    private static String[] route(String path, Map<String, String> q) {
        if (path.startsWith("/img/")) {
            String name = path.substring("/img/".length());
            return safe(name) ? new String[] {"img/" + name, PNG} : null;
        }
        if (!path.equals("/api/get_article.php")) {
            return null;
        }
        String type = q.get("type");
        String language = q.get("language");
        String name;
        String contentType = JSON;
        if (language == null) {
            return null;
        } else if (q.containsKey("event_id")) {
            name = "sectors_" + q.get("event_id") + "_" + language + ".json";
        } else if ("park_ticket".equals(type) && q.containsKey("size")) {
            name = "park_ticket_" + language + "_" + q.get("size") + ".png";
            contentType = PNG;
        } else if (type != null && q.containsKey("id")) {
            name = type + "_" + q.get("id") + "_" + language + ".json";
        } else if (type != null) {
            name = type + "_" + language + ".json";
        } else {
            return null;
        }
        return safe(name) ? new String[] {name, contentType} : null;
    }

    private static boolean safe(String name) {
        return !name.isEmpty() && !name.contains("..") && !name.contains("/") && !name.contains("\\");
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(key), decode(value));
        }
        return params;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
