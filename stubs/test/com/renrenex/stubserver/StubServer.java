// Stand-in backend server (test only; the app's own backend is not reachable here): answers every
// path the app calls, on 127.0.0.1:80 (HTTP) and 127.0.0.1:443 (HTTPS) for all hosts in stubs/hosts,
// from in-memory data seeded from stubs/data.json (see Api). Started once per JVM.
package com.renrenex.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    private static final String DATA = System.getProperty("stub.data", "stubs/data.json");
    private static final String KEYSTORE = System.getProperty("stub.keystore", "target/stub-server.jks");
    private static final char[] PASSWORD = "changeit".toCharArray();

    private static HttpServer http;
    private static HttpsServer https;
    private static volatile Api api;
    private static volatile boolean failing;
    private static volatile String refusedPath;
    // paths requested over plain HTTP since the last reset
    private static final Set<String> plainPaths = ConcurrentHashMap.newKeySet();

    private StubServer() {
    }

    /** Starts both listeners once; later calls do nothing. */
    public static synchronized void start() {
        if (http != null) return;
        try {
            api = new Api(readData());
            HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            HttpsServer secure = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            secure.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            plain.createContext("/", StubServer::handle);
            secure.createContext("/", StubServer::handle);
            plain.start();
            secure.start();
            http = plain;
            https = secure;
        } catch (Exception e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    /** Drops everything requests stored and reloads the seed data. */
    public static void reset() {
        try {
            api = new Api(readData());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        failing = false;
        refusedPath = null;
        plainPaths.clear();
    }

    /** While true every request is answered with HTTP 500. */
    public static void setFailing(boolean fail) {
        failing = fail;
    }

    /** Answers this path with {"state":0} and no result, as the lists turn a request down (null: none). */
    public static void setRefused(String path) {
        refusedPath = path;
    }

    /** Sets a shop's open state (shop_state, "1" open) as its owner does (until reset). */
    public static void setShopState(String shopId, String state) {
        api.setShopState(shopId, state);
    }

    /** Sets the version name v1.2/getVersion reports as the newest (until reset). */
    public static void setNewestVersion(String name) {
        api.setNewestVersion(name);
    }

    /** Whether a request for this path came in over plain HTTP (not HTTPS) since the last reset. */
    public static boolean servedOverHttp(String path) {
        return plainPaths.contains(path);
    }

    /** The text of the last SMS the server was asked to send to this phone, or null. */
    public static String lastSms(String phone) {
        Api a = api;
        return a == null ? null : a.lastSms(phone);
    }

    private static String readData() throws Exception {
        return new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8);
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            ks.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void handle(HttpExchange ex) {
        try {
            if (!(ex instanceof HttpsExchange)) plainPaths.add(ex.getRequestURI().getPath());
            Api.Reply reply;
            if (failing) {
                reply = new Api.Reply(500, "text/plain; charset=utf-8", "server error".getBytes(StandardCharsets.UTF_8));
            } else if (ex.getRequestURI().getPath().equals(refusedPath)) {
                reply = new Api.Reply(200, "application/json; charset=utf-8", "{\"state\":0}".getBytes(StandardCharsets.UTF_8));
            } else {
                Map<String, List<String>> params = new LinkedHashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), params);
                byte[] body = ex.getRequestBody().readAllBytes();
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.contains("multipart/form-data")) {
                    parseMultipart(body, type, params);
                } else {
                    parseForm(new String(body, StandardCharsets.UTF_8), params);
                }
                Api a = api;
                synchronized (a) {
                    reply = a.serve(ex.getRequestURI().getPath(), params);
                }
            }
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static void parseForm(String s, Map<String, List<String>> params) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static void parseMultipart(byte[] body, String type, Map<String, List<String>> params) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            value = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            params.computeIfAbsent(key, x -> new ArrayList<>()).add(value);
        }
    }
}
