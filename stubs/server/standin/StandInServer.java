// Stand-in for the app's server, which can't be had here: a small HTTP server on this machine.
// It answers each request from a JSON file in a data folder that the caller fills. For /a/b.json
// (or /a/b) it answers from the first of these that the folder holds:
//   <data>/a/b@<n1>=<v1>@<n2>=<v2>.json  for each two of the query parameters (and, for a form
//                                   POST, the form fields), in their order;
//   <data>/a/b@<name>=<value>.json  for each query parameter (and form field) in the order given
//                                   (in both, a "/" in a value is written %2F);
//   <data>/a/b@posted.json          once this session has POSTed to /a/b (e.g. a registration);
//   <data>/a/b@systemCode=<code>.json  the signed-in account's systemCode (its own user info);
//   <data>/a/b.json                 else; none of them answers 404.
// Each occurrence of {{standin}} in a JSON answer becomes this server's base URL. Headers come from a
// sidecar file beside the chosen one (<data>/a/b.headers for b.json), one "Name: value" a line (a
// Location header makes the answer a 302 redirect; the sidecar alone answers with no body; the
// stand-in's own "X-Stand-In-Posted: /c/d" is not sent, it counts the request as a POST to /c/d, for
// an action the app takes with a GET). Other
// files, such as images, are served by their exact path with the type their name tells. It records
// every request that changes something (POST, PUT, DELETE, PATCH, with or without a body) and every
// other one with a body in <data>/posted.jsonl (method, path, query, body), started with log on (as
// the launcher starts it) prints each request with the file that answers it
// ("STAND-IN GET /a/b.json?x=1 -> a/b@x=1.json"), and does the sign-in exchange against the
// accounts in <data>/account.json (one {"loginId": "...", "password": "...", "systemCode": "..."}
// object, or a list of them):
//   GET  /auth/v1/public-key.der  the DER public key of an RSA key pair made at start
//   POST /auth/v1/login           form loginId, encryptedPassword (RSA-OAEP, Base64), serviceId;
//                                 right -> 200 {"systemCode": ...} and a sid session cookie,
//                                 wrong -> 401
//   POST /auth/v1/logout          ends the session
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;

public final class StandInServer implements AutoCloseable {
    private final File data;
    private final HttpServer server;
    private final KeyPair keyPair;
    /** Each session's account, by its sid cookie. */
    private final Map<String, Map<String, String>> sessions = new HashMap<>();
    /** The paths each session (sid, or "" before sign-in) has POSTed to. */
    private final Set<String> posted = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private final boolean log;
    /** The methods of requests that change something, recorded even without a body. */
    private static final Set<String> CHANGES = Set.of("POST", "PUT", "DELETE", "PATCH");

    public StandInServer(File data, int port) throws Exception {
        this(data, port, false);
    }

    /** With [log], each request is printed with the file that answers it. */
    public StandInServer(File data, int port, boolean log) throws Exception {
        this.data = data;
        this.log = log;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keyPair = generator.generateKeyPair();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL that the app's API base URL setting is pointed at. */
    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            String method = exchange.getRequestMethod();
            if (body.length > 0 || CHANGES.contains(method)) record(exchange, path, body);
            String sid = sessionOf(exchange);
            Map<String, String> account = sessions.get(sid);
            switch (path) {
                case "/auth/v1/public-key.der":
                    send(exchange, 200, "application/octet-stream", keyPair.getPublic().getEncoded());
                    return;
                case "/auth/v1/login":
                    login(exchange, form(new String(body, StandardCharsets.UTF_8)));
                    return;
                case "/auth/v1/logout":
                    if (sid != null) sessions.remove(sid);
                    exchange.getResponseHeaders().add("Set-Cookie", "sid=; Path=/; Max-Age=0");
                    send(exchange, 200, "application/json", new byte[0]);
                    return;
                default:
                    String name = path.replaceAll("^/+|/+$", "");
                    String type = URLConnection.guessContentTypeFromName(name);
                    File exact = new File(data, name);
                    if (type != null && type.startsWith("image/") && inData(exact)) {
                        send(exchange, 200, type, Files.readAllBytes(exact.toPath()));
                        return;
                    }
                    String stem = name.replaceAll("\\.json$", "");
                    if (exchange.getRequestMethod().equals("POST")) posted.add(sid + " " + stem);
                    List<String> names = new ArrayList<>();
                    Map<String, String> parameters = form(exchange.getRequestURI().getRawQuery());
                    String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
                    if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                        form(new String(body, StandardCharsets.UTF_8)).forEach(parameters::putIfAbsent);
                    }
                    // A file name holds no "/": a value's slashes are written %2F in it. A file naming two
                    // of the parameters (a search's query and page) comes before those naming one.
                    List<String> pairs = new ArrayList<>();
                    parameters.forEach((key, value) -> pairs.add(key + "=" + value.replace("/", "%2F")));
                    for (int i = 0; i < pairs.size(); i++) {
                        for (int j = i + 1; j < pairs.size(); j++) names.add(stem + "@" + pairs.get(i) + "@" + pairs.get(j));
                    }
                    pairs.forEach(pair -> names.add(stem + "@" + pair));
                    if (posted.contains(sid + " " + stem)) names.add(stem + "@posted");
                    if (account != null) names.add(stem + "@systemCode=" + account.get("systemCode"));
                    names.add(stem);
                    File file = null;
                    File headers = null;
                    for (String candidate : names) {
                        file = new File(data, candidate + ".json");
                        headers = new File(data, candidate + ".headers");
                        if (inData(file) || inData(headers)) break;
                    }
                    if (log) System.out.println("STAND-IN " + method + " " + exchange.getRequestURI() + " -> "
                            + (inData(file) ? candidateName(file) : inData(headers) ? candidateName(headers) : "404"));
                    if (!inData(file) && !inData(headers)) {
                        send(exchange, 404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
                    } else {
                        boolean redirect = false;
                        if (headers.isFile()) {
                            for (String line : Files.readAllLines(headers.toPath())) {
                                int colon = line.indexOf(':');
                                if (colon <= 0) continue;
                                String header = line.substring(0, colon).trim();
                                String value = line.substring(colon + 1).trim();
                                // The stand-in's own line: this request counts as a POST to that path.
                                if (header.equalsIgnoreCase("X-Stand-In-Posted")) {
                                    posted.add(sid + " " + value.replaceAll("^/+|/+$|\\.json$", ""));
                                    continue;
                                }
                                exchange.getResponseHeaders().add(header, value);
                                redirect |= header.equalsIgnoreCase("Location");
                            }
                        }
                        send(exchange, redirect ? 302 : 200, "application/json", file.isFile()
                                ? Files.readString(file.toPath()).replace("{{standin}}", baseUrl()).getBytes(StandardCharsets.UTF_8)
                                : new byte[0]);
                    }
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The file's path in the data folder. */
    private String candidateName(File file) {
        return data.toPath().relativize(file.toPath()).toString();
    }

    /** A file of the data folder, not outside it. */
    private boolean inData(File file) throws IOException {
        return file.isFile() && file.getCanonicalPath().startsWith(data.getCanonicalPath() + File.separator);
    }

    private void login(HttpExchange exchange, Map<String, String> form) throws Exception {
        String password = decrypt(form.getOrDefault("encryptedPassword", ""));
        Map<String, String> account = accounts().stream()
                .filter(a -> a.get("loginId") != null && a.get("loginId").equals(form.get("loginId"))
                        && password.equals(a.get("password")))
                .findFirst().orElse(null);
        if (account == null) {
            send(exchange, 401, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] id = new byte[16];
        random.nextBytes(id);
        String sid = Base64.getUrlEncoder().withoutPadding().encodeToString(id);
        sessions.put(sid, account);
        exchange.getResponseHeaders().add("Set-Cookie", "sid=" + sid + "; Path=/");
        String systemCode = account.getOrDefault("systemCode", "");
        send(exchange, 200, "application/json",
                ("{\"systemCode\":\"" + systemCode + "\"}").getBytes(StandardCharsets.UTF_8));
    }

    /** The password as the app encrypts it: Base64 of RSA-OAEP (SHA-1) blocks, one per key size. */
    private String decrypt(String encrypted) throws Exception {
        byte[] all = Base64.getDecoder().decode(encrypted);
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        int block = 256;
        for (int i = 0; i < all.length; i += block) {
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            plain.write(cipher.doFinal(all, i, Math.min(block, all.length - i)));
        }
        return plain.toString(StandardCharsets.UTF_8);
    }

    private String sessionOf(HttpExchange exchange) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            Matcher m = Pattern.compile("(?:^|;\\s*)sid=([^;]*)").matcher(header);
            if (m.find()) return m.group(1);
        }
        return null;
    }

    /** The accounts of account.json: each flat {...} object in it. */
    private List<Map<String, String>> accounts() throws IOException {
        List<Map<String, String>> out = new ArrayList<>();
        File file = new File(data, "account.json");
        if (!file.isFile()) return out;
        Matcher objects = Pattern.compile("\\{[^{}]*}").matcher(Files.readString(file.toPath()));
        while (objects.find()) {
            Map<String, String> account = new HashMap<>();
            Matcher m = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(objects.group());
            while (m.find()) account.put(m.group(1), m.group(2));
            out.add(account);
        }
        return out;
    }

    /** The fields of a form body or query, in their order (the first of a repeated name). */
    private static Map<String, String> form(String body) {
        Map<String, String> out = new LinkedHashMap<>();
        if (body == null) return out;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.putIfAbsent(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    private void record(HttpExchange exchange, String path, byte[] body) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String line = "{\"method\":\"" + exchange.getRequestMethod() + "\",\"path\":\"" + path
                + "\",\"query\":\"" + escape(query == null ? "" : query)
                + "\",\"body\":\"" + escape(new String(body, StandardCharsets.UTF_8)) + "\"}\n";
        data.mkdirs();
        Files.writeString(new File(data, "posted.jsonl").toPath(), line,
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
