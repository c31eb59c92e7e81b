/*
 * API replacement (not the real server): a small JDK HttpServer on 127.0.0.1:8089 that serves the
 * app's two APIs from in-memory state seeded from stubs/server/data/*.json.
 *  - app.api.ApiService under /api/NAME: JSON bodies {"request": enc(json)}, the encrypted "headers"
 *    header (HeaderKeysModel, each value Base64), answers {"response": enc(json)}; an error is an
 *    encrypted plain-text message, which the app shows as a toast.
 *  - the course module's APIMethods under /DeepAPI/api/DeepAPI/NAME: form fields request=enc(json),
 *    header "header" = enc(json); answers {"response": enc(CommonResponseResult json)}.
 * enc = AES/CBC/PKCS5Padding with the app's key and IV, Base64. Each area registers its endpoints
 * (see Endpoints*.java); writes change what later reads return. Nothing is canned.
 */
package stubs.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ApiServer {
    public static final int PORT = Integer.getInteger("api.port", 8089);
    static final Gson GSON = new Gson();
    private static final byte[] KEY = "RalbeVanApiKey16".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "RalbeVanApiIv016".getBytes(StandardCharsets.UTF_8);
    private static ApiServer running;

    /** One call: the endpoint's name, its decrypted request, the caller's header and form fields. */
    public static class Call {
        public String name;
        public JsonObject request = new JsonObject();
        public JsonObject header = new JsonObject();
        public Map<String, String> form = new HashMap<>();
        public byte[] raw = new byte[0];

        /** A request value as text ("" when absent). */
        public String s(String key) {
            JsonElement e = request.get(key);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** A header value, Base64-decoded as the app sends it ("" when absent). */
        public String h(String key) {
            JsonElement e = header.get(key);
            if (e == null || e.isJsonNull()) return "";
            try {
                return new String(Base64.getDecoder().decode(e.getAsString()), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException notBase64) {
                return e.getAsString();
            }
        }
    }

    /** A failure the app is to be told of: sent as an encrypted plain-text message. */
    public static class Refusal extends RuntimeException {
        public Refusal(String message) {
            super(message);
        }
    }

    public interface Endpoint {
        /** Returns the answer: a JsonElement, a String of JSON, or any object Gson writes. */
        Object answer(Call call) throws Exception;
    }

    public final Store store;
    final Map<String, Endpoint> api = new HashMap<>();
    final Map<String, Endpoint> deep = new HashMap<>();
    private final HttpServer http;

    ApiServer(Store store) throws IOException {
        this.store = store;
        registerAll();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    /** Starts the server once per JVM with fresh seed data; later calls reset its state. */
    public static synchronized ApiServer start() throws IOException {
        if (running == null) {
            running = new ApiServer(new Store(dataDir()));
        } else {
            running.store.reset();
            running.registerAll();
        }
        return running;
    }

    /** Every area's endpoints (again after a test replaced one). */
    private void registerAll() {
        api.clear();
        deep.clear();
        EndpointsStart.register(this);
        EndpointsCatalogue.register(this);
        EndpointsAccount.register(this);
        EndpointsOrders.register(this);
        EndpointsBuyers.register(this);
        EndpointsApniDukan.register(this);
        EndpointsBusiness.register(this);
        EndpointsRegistration.register(this);
        EndpointsDeep.register(this);
    }

    public static ApiServer get() {
        return running;
    }

    public void on(String name, Endpoint endpoint) {
        api.put(name.toLowerCase(), endpoint);
    }

    public void onDeep(String name, Endpoint endpoint) {
        deep.put(name.toLowerCase(), endpoint);
    }

    static Path dataDir() {
        Path p = Paths.get("stubs/server/data");
        return Files.isDirectory(p) ? p : Paths.get(System.getProperty("user.dir"), "stubs", "server", "data");
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/images/")) {
            // The seed data's placeholder images, stubs/server/data/images/NAME.png.
            Path file = dataDir().resolve("images").resolve(Paths.get(path).getFileName().toString());
            byte[] image = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(image.length > 0 ? 200 : 404, image.length > 0 ? image.length : -1);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(image);
            }
            return;
        }
        byte[] body = readAll(ex.getRequestBody());
        Call call = new Call();
        call.raw = body;
        String reply;
        int code = 200;
        try {
            boolean isDeep = path.contains("/DeepAPI/");
            call.name = path.substring(path.lastIndexOf('/') + 1);
            Endpoint endpoint = (isDeep ? deep : api).get(call.name.toLowerCase());
            String headerName = isDeep ? "header" : "headers";
            String header = ex.getRequestHeaders().getFirst(headerName);
            if (header != null && !header.isEmpty()) {
                call.header = JsonParser.parseString(decrypt(header)).getAsJsonObject();
            }
            if (isDeep) {
                call.form = parseForm(new String(body, StandardCharsets.UTF_8));
                if (call.form.containsKey("request")) {
                    call.request = JsonParser.parseString(decrypt(call.form.get("request"))).getAsJsonObject();
                }
            } else if (body.length > 0) {
                JsonObject wrapper = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                if (wrapper.has("request") && !wrapper.get("request").isJsonNull()) {
                    String plain = decrypt(wrapper.get("request").getAsString());
                    JsonElement parsed = JsonParser.parseString(plain);
                    if (parsed.isJsonObject()) call.request = parsed.getAsJsonObject();
                }
            }
            if (endpoint == null) {
                code = 404;
                reply = "{\"Message\":\"No such endpoint: " + call.name + "\"}";
            } else {
                Object answer;
                synchronized (store) {
                    answer = endpoint.answer(call);
                }
                String json = answer instanceof String ? (String) answer : GSON.toJson(answer);
                JsonObject out = new JsonObject();
                out.addProperty("response", encrypt(json));
                reply = out.toString();
            }
        } catch (Refusal r) {
            JsonObject out = new JsonObject();
            out.addProperty("response", encrypt(r.getMessage()));
            reply = out.toString();
        } catch (Exception e) {
            code = 500;
            reply = "{\"Message\":\"" + e.getClass().getSimpleName() + "\"}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    public static String encrypt(String plain) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String cipherText) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return new String(c.doFinal(Base64.getDecoder().decode(cipherText.trim())), StandardCharsets.UTF_8);
    }
}
