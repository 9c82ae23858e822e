/*
 * Stand-in for the bank's server, which can't be had here. It answers the app's endpoint paths on
 * localhost from state kept in memory, seeded from the JSON files in stubs/server/data. Every
 * answer is computed from that state and the request.
 *
 * A path is "/<KEY>/<param>/<param>...": the first segment names the endpoint (the app's string
 * resources hold these paths), the rest are the URL parameters the app fills in. Each area
 * registers its endpoints in its own *Endpoints class.
 */
package com.selralin.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.codehaus.jackson.map.ObjectMapper;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class BankServer {

    /** One endpoint: returns the object written back as JSON. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** What a request brings: its URL parameters, its form or query values, its JSON body, its session. */
    public static class Call {
        public String method;
        public List<String> params = new ArrayList<String>();
        public Map<String, String> form = new HashMap<String, String>();
        public Map<String, Object> json;
        public Map<String, String> headers = new HashMap<String, String>();
        public Map<String, Object> session;
        public String newSessionId;

        public String param(int i) {
            return i < params.size() ? params.get(i) : null;
        }

        /** The signed-in user's record, or null before login. */
        @SuppressWarnings("unchecked")
        public Map<String, Object> user() {
            return session == null ? null : (Map<String, Object>) session.get("user");
        }

        /** The user's card at the 1-based index of URL parameter 0 (the app's index number). */
        @SuppressWarnings("unchecked")
        public Map<String, Object> card() {
            Map<String, Object> user = user();
            if (user == null) {
                return null;
            }
            List<Map<String, Object>> cards = (List<Map<String, Object>>) user.get("cards");
            int index = 1;
            try {
                index = Integer.parseInt(param(0));
            } catch (Exception e) {
                // no index given: the first card
            }
            return index >= 1 && index <= cards.size() ? cards.get(index - 1) : null;
        }

        /** Starts a session for the user; its cookie goes back with the answer. */
        public void startSession(Map<String, Object> user) {
            newSessionId = UUID.randomUUID().toString();
            session = new HashMap<String, Object>();
            session.put("user", user);
        }
    }

    public static final ObjectMapper MAPPER = new ObjectMapper();
    private static final String[] AREAS = {"CoreEndpoints", "SummaryEndpoints", "PaymentEndpoints", "RewardsEndpoints",
            "BalanceTransferEndpoints", "FicoEndpoints", "AlertEndpoints", "TravelEndpoints",
            "RegistrationEndpoints"};

    private final Map<String, Handler> handlers = new HashMap<String, Handler>();
    private final Map<String, Map<String, Object>> sessions = new HashMap<String, Map<String, Object>>();
    private Map<String, Object> data;
    private HttpServer server;
    private final File dataDir;

    public BankServer(File dataDir) throws Exception {
        this.dataDir = dataDir;
        reset();
        for (String area : AREAS) {
            Class.forName(BankServer.class.getPackage().getName() + "." + area)
                    .getMethod("register", BankServer.class).invoke(null, this);
        }
    }

    /** Reloads the seed: every file in the data folder, under its name without ".json". */
    @SuppressWarnings("unchecked")
    public synchronized void reset() throws IOException {
        data = new HashMap<String, Object>();
        File[] files = dataDir.listFiles();
        Arrays.sort(files);
        for (File f : files) {
            if (f.getName().endsWith(".json")) {
                data.put(f.getName().replace(".json", ""), MAPPER.readValue(f, Object.class));
            }
        }
        sessions.clear();
    }

    /** The seeded (and since changed) state of one data file. */
    public Object data(String name) {
        return data.get(name);
    }

    public void on(String key, Handler handler) {
        handlers.put(key, handler);
    }

    /** An answer with the given status code and description, to which fields may be added. */
    public static Map<String, Object> status(String code, String description) {
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("statusCode", code);
        info.put("statusDescription", description);
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("statusInfo", info);
        return answer;
    }

    /** A successful answer (status code 100). */
    public static Map<String, Object> ok() {
        return status("100", "SUCCESS");
    }

    public BankServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    @SuppressWarnings("unchecked")
    private void serve(HttpExchange exchange) throws IOException {
        byte[] body;
        String type = "application/json";
        int code = 200;
        try {
            String path = exchange.getRequestURI().getRawPath();
            List<String> segments = new ArrayList<String>();
            for (String s : path.split("/")) {
                if (s.length() > 0) {
                    segments.add(URLDecoder.decode(s, "UTF-8"));
                }
            }
            if (segments.size() > 1 && segments.get(0).equals("images")) {
                body = picture(segments.get(1));
                type = "image/png";
            } else {
                Call call = new Call();
                call.method = exchange.getRequestMethod();
                call.params = segments.subList(Math.min(1, segments.size()), segments.size());
                for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
                    call.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
                }
                decodeForm(exchange.getRequestURI().getRawQuery(), call.form);
                String text = read(exchange.getRequestBody());
                String contentType = call.headers.get("content-type");
                if (contentType != null && contentType.contains("json") && text.length() > 0) {
                    call.json = MAPPER.readValue(text, Map.class);
                } else {
                    decodeForm(text, call.form);
                }
                String cookie = call.headers.get("cookie");
                synchronized (this) {
                    if (cookie != null) {
                        for (String c : cookie.split(";")) {
                            String[] kv = c.trim().split("=", 2);
                            if (kv[0].equals("SESSION") && kv.length > 1) {
                                call.session = sessions.get(kv[1]);
                            }
                        }
                    }
                    Handler handler = segments.isEmpty() ? null : handlers.get(segments.get(0));
                    Object answer;
                    if (handler == null) {
                        code = 404;
                        answer = status("404", "NOT_FOUND");
                    } else {
                        answer = handler.handle(call);
                    }
                    if (call.newSessionId != null) {
                        sessions.put(call.newSessionId, call.session);
                        exchange.getResponseHeaders().add("Set-Cookie",
                                "SESSION=" + call.newSessionId + "; Path=/");
                    }
                    body = MAPPER.writeValueAsBytes(answer);
                }
            }
        } catch (Exception e) {
            code = 500;
            body = MAPPER.writeValueAsBytes(status("500", String.valueOf(e)));
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.getResponseHeaders().set("Date", new java.text.SimpleDateFormat(
                "EEE, dd MMMM yyyy HH:mm:ss zzz", java.util.Locale.ENGLISH).format(new java.util.Date()));
        exchange.sendResponseHeaders(code, body.length);
        OutputStream os = exchange.getResponseBody();
        os.write(body);
        os.close();
    }

    /** A plain placeholder picture: one solid colour taken from the name. */
    private static byte[] picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(120, 76, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void decodeForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.length() == 0) {
            return;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], "UTF-8"),
                    kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        String dir = args.length > 1 ? args[1] : "stubs/server/data";
        new BankServer(new File(dir)).start(port);
        System.out.println("Stand-in bank server on http://localhost:" + port);
    }
}
