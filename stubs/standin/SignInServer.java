// Stand-in for the sign-in server (JDK only): in-memory users, session tokens and e-mail codes on a free localhost port.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public final class SignInServer {
    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, JSONObject> users = new HashMap<>();
    private static final Map<String, String> sessions = new HashMap<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static String baseUrl;

    // Starts the server once and answers its base URL.
    public static synchronized String start() throws IOException {
        if (baseUrl == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
            server.createContext("/auth/", SignInServer::handle);
            server.start();
            baseUrl = "http://localhost:" + server.getAddress().getPort();
        }
        return baseUrl;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject reply;
        try {
            reply = answer(exchange);
        } catch (Refusal refusal) {
            status = refusal.status;
            reply = new JSONObject(Map.of("detail", refusal.getMessage()));
        } catch (Exception e) {
            status = 400;
            reply = new JSONObject(Map.of("detail", String.valueOf(e.getMessage())));
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject answer(HttpExchange exchange) throws Exception {
        JSONObject in = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String path = exchange.getRequestURI().getPath();
        String email = in.optString("email").trim().toLowerCase(Locale.ROOT);
        String password = in.optString("password");
        switch (path) {
            case "/auth/register":
                if (!email.matches("[^@\\s]+@[^@\\s]+") || password.length() < 6) {
                    throw new Refusal(400, "invalid_email_or_password");
                }
                if (users.containsKey(email)) {
                    throw new Refusal(409, "email_taken");
                }
                passwords.put(email, password);
                users.put(email, new JSONObject(Map.of("user_id", UUID.randomUUID().toString(), "email", email,
                        "display_name", in.optString("username"), "verified", false, "plan_id", "free")));
                return session(email);
            case "/auth/login":
                if (!password.equals(passwords.get(email))) {
                    throw new Refusal(401, "invalid_credentials");
                }
                if (!users.get(email).optBoolean("verified")) {
                    throw new Refusal(403, "email_not_verified");
                }
                return session(email);
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String owner = auth != null && auth.startsWith("Bearer ") ? sessions.get(auth.substring(7)) : null;
        if (owner == null) {
            throw new Refusal(401, "invalid_token");
        }
        switch (path) {
            case "/auth/send-code":
                String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
                codes.put(owner, code);
                return new JSONObject(Map.of("message", "Code sent to " + owner, "dev_code", code));
            case "/auth/verify":
                if (!in.optString("code").equals(codes.get(owner))) {
                    throw new Refusal(400, "invalid_code");
                }
                codes.remove(owner);
                return new JSONObject(Map.of("user", users.get(owner).put("verified", true)));
        }
        throw new Refusal(404, "not_found");
    }

    private static JSONObject session(String email) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, email);
        return new JSONObject(Map.of("session_token", token, "user", users.get(email)));
    }

    private static final class Refusal extends Exception {
        final int status;

        Refusal(int status, String detail) {
            super(detail);
            this.status = status;
        }
    }
}
