/*
 * Stand-in for the SDK's server, gamesdk.example, which can't be had here. It listens on
 * 127.0.0.1:443 with the keystore the build makes; the test JVM maps gamesdk.example to this
 * machine (stubs/hosts) and trusts that keystore, so the SDK's URLs stay as written.
 */
package sdkserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class GameSdkServer {
    private static final List<String> reports = new ArrayList<>();
    private static HttpsServer server;

    private GameSdkServer() {
    }

    /**
     * Starts the server once; later calls find it running.
     */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("gamesdk.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        Properties configs = new Properties();
        try (InputStream in = new FileInputStream("stubs/cloud_configs.properties")) {
            configs.load(in);
        }

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/api/report", exchange -> {
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, "");
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                String report = new JSONObject(body).toString();
                synchronized (reports) {
                    reports.add(report);
                }
                System.out.println("stand-in got report " + report);
                answer(exchange, 200, "{\"code\":0}");
            } catch (JSONException e) {
                answer(exchange, 400, "{\"code\":400}");
            }
        });
        https.createContext("/api/cloudupdate", exchange -> {
            String config = configs.getProperty(String.valueOf(queryParameter(exchange, "appId")));
            if (config == null) {
                answer(exchange, 404, "");
            } else {
                answer(exchange, 200, config);
            }
        });
        https.start();
        server = https;
    }

    /**
     * The report bodies received so far, oldest first.
     */
    public static List<String> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    public static void clearReports() {
        synchronized (reports) {
            reports.clear();
        }
    }

    private static String queryParameter(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && parts[0].equals(name)) {
                return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
