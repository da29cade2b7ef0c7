/*
 * Stand-in for the app's backend servers (the *.example hosts in the code): a small HTTP server
 * on this machine that keeps its state in memory (Store) and speaks the app's protocol.
 */
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * One handler per path. Replies are {code, message, data}; code 1 is success. start() also sets
 * the setting (system property app.backend) that sends the app's requests for the placeholder
 * hosts here.
 */
public class Backend {
    public interface Endpoint {
        /** Returns the reply: an ok(...) or fail(...) map, or a raw string. */
        Object handle(ApiRequest request) throws Exception;
    }

    private static final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private static final Gson gson = new Gson();
    private static HttpServer server;

    public static synchronized int start() {
        if (server == null) {
            AccountApi.register();
            ConfigApi.register();
            ContentApi.register();
            WithdrawApi.register();
            GameApi.register();
            ReaderApi.register();
            MoneyApi.register();
            BookApi.register();
            AdxApi.register();
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "backend");
                thread.setDaemon(true);
                return thread;
            }));
            server.createContext("/", Backend::serve);
            server.start();
        }
        int port = server.getAddress().getPort();
        System.setProperty("app.backend", "http://127.0.0.1:" + port);
        return port;
    }

    /** Sets the handler of a path; returns the one it replaces. */
    public static Endpoint register(String path, Endpoint endpoint) {
        return endpoints.put(path, endpoint);
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 1);
        reply.put("message", "success");
        reply.put("data", data == null ? new LinkedHashMap<>() : data);
        return reply;
    }

    public static Map<String, Object> fail(int code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("message", message);
        reply.put("data", new LinkedHashMap<>());
        return reply;
    }

    /** A JSON object from key, value pairs. */
    public static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
        try {
            if (endpoint == null) {
                status = 404;
                body = gson.toJson(fail(404, "not found"));
            } else {
                Object reply = endpoint.handle(new ApiRequest(exchange));
                body = reply instanceof String ? (String) reply : gson.toJson(reply);
            }
        } catch (Exception e) {
            status = 500;
            body = gson.toJson(fail(500, String.valueOf(e)));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
