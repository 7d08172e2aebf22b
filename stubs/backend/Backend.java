package backend;

// Stands in for the app's API server (the calls of api/*.java through api/ApiClient.java): a local
// HTTP server on 127.0.0.1 that answers them from seed.json and serves the files the data names.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Backend {

    public static final int DEFAULT_LIMIT = 15;
    private static final Pattern DAY = Pattern.compile("@day([+-]?\\d+)");

    /** One file part of a multipart request. */
    public static class Upload {
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Upload(String fileName, String contentType, byte[] data) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** One assistance request as received. */
    public static class Assistance {
        public final String email;
        public final long beneficiaryId;
        public final String title;
        public final String message;
        public final Map<String, Upload> files;

        Assistance(String email, long beneficiaryId, String title, String message, Map<String, Upload> files) {
            this.email = email;
            this.beneficiaryId = beneficiaryId;
            this.title = title;
            this.message = message;
            this.files = files;
        }
    }

    /** A reply other than 200, or an early reply. */
    private static class Failure extends Exception {
        final int status;
        final JSONObject body;

        Failure(int status, JSONObject body) {
            this.status = status;
            this.body = body;
        }
    }

    private static class Call {
        HttpExchange ex;
        boolean italian;
        Map<String, String> query;
        Map<String, String> form = new HashMap<>();
        Map<String, Upload> files = new LinkedHashMap<>();
        JSONObject account;

        String t(String en, String it) {
            return italian ? it : en;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path dir;
    private final String root;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JSONObject> accounts = new HashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<Long, JSONObject> children = new HashMap<>();
    private final List<Assistance> assistance = new CopyOnWriteArrayList<>();
    private final List<String> recoveries = new CopyOnWriteArrayList<>();
    private final JSONObject seed;

    /** Starts on a free port of 127.0.0.1 with the data of stubs/backend (or -Dbackend.dir). */
    public static Backend start() throws IOException {
        return new Backend(Paths.get(System.getProperty("backend.dir", "stubs/backend")));
    }

    public Backend(Path dir) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            seed = (JSONObject) resolve(new JSONObject(new String(Files.readAllBytes(dir.resolve("seed.json")), StandardCharsets.UTF_8)));
            JSONArray list = seed.getJSONArray("accounts");
            for (int i = 0; i < list.length(); i++) {
                accounts.put(list.getJSONObject(i).getString("email").toLowerCase(), list.getJSONObject(i));
            }
            list = seed.getJSONArray("beneficiaries");
            for (int i = 0; i < list.length(); i++) {
                children.put(list.getJSONObject(i).getLong("id"), list.getJSONObject(i));
            }
        } catch (JSONException e) {
            throw new IOException("bad seed.json", e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The value for api.ApiClient.BASE_URL. */
    public String getBaseUrl() {
        return root + "api/v1/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public List<Assistance> getAssistanceRequests() {
        return new ArrayList<>(assistance);
    }

    public List<String> getPasswordRecoveries() {
        return new ArrayList<>(recoveries);
    }

    /** Day offsets ("@day-2") become dates; "files/..." become URLs on this server. */
    private Object resolve(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject o = (JSONObject) value;
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String key = keys.next();
                o.put(key, resolve(o.get(key)));
            }
        } else if (value instanceof JSONArray) {
            JSONArray a = (JSONArray) value;
            for (int i = 0; i < a.length(); i++) {
                a.put(i, resolve(a.get(i)));
            }
        } else if (value instanceof String) {
            Matcher m = DAY.matcher((String) value);
            if (m.matches()) {
                return LocalDate.now().plusDays(Long.parseLong(m.group(1).replace("+", ""))).toString();
            }
            if (((String) value).startsWith("files/")) {
                return root + value;
            }
        }
        return value;
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JSONObject body;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/") && "GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path.substring("/files/".length()));
                return;
            }
            Call c = new Call();
            c.ex = ex;
            c.italian = "it".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Accept-Language"));
            c.query = parseForm(ex.getRequestURI().getRawQuery());
            readBody(c);
            synchronized (this) {
                body = route(c, path.startsWith("/api/v1/") ? path.substring("/api/v1/".length()) : null);
            }
        } catch (Failure f) {
            status = f.status;
            body = f.body;
        } catch (Exception e) {
            status = 500;
            body = new JSONObject();
            try {
                body.put("status", false).put("code", "500").put("message", String.valueOf(e));
            } catch (JSONException ignored) {
            }
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject route(Call c, String name) throws Exception {
        String method = c.ex.getRequestMethod();
        if (name == null) {
            throw new Failure(404, error("404", c.t("Not found", "Non trovato")));
        }
        if (method.equals("POST") && name.equals("login")) return login(c);
        if (method.equals("POST") && name.equals("password-recovery")) return recover(c);
        boolean known = Arrays.asList("profile", "refresh-token", "change-password", "beneficiaries", "communications",
                "dailyReport", "documents", "logbook", "notifications", "assistance").contains(name) || name.matches("communication/\\d+");
        if (!known) {
            throw new Failure(404, error("404", c.t("Not found", "Non trovato")));
        }
        boolean post = name.equals("change-password") || name.equals("assistance");
        if (!method.equals(post ? "POST" : "GET")) {
            throw new Failure(405, error("405", c.t("Method not allowed", "Metodo non consentito")));
        }
        c.account = authorize(c, name.equals("change-password"));
        switch (name) {
            case "profile":
                return ok().put("person", c.account.getJSONObject("person"));
            case "refresh-token":
                tokens.remove(bearer(c));
                return ok().put("token", issue(c.account));
            case "change-password":
                return changePassword(c);
            case "beneficiaries":
                JSONArray list = new JSONArray();
                JSONArray ids = c.account.getJSONArray("beneficiaries");
                for (int i = 0; i < ids.length(); i++) {
                    list.put(children.get(ids.getLong(i)));
                }
                return ok().put("beneficiaries", list);
            case "communications":
                JSONArray events = new JSONArray();
                for (JSONObject o : select(c, "communications", c.query.get("beneficiaryId"), "date")) {
                    events.put(new JSONObject().put("id", o.get("id")).put("title", o.optString("title"))
                            .put("description", o.optString("description")).put("date", o.optString("date")));
                }
                return ok().put("communications", events);
            case "dailyReport":
                return dailyReport(c);
            case "documents":
            case "logbook":
                return ok().put(name, page(c, select(c, name, c.query.get("beneficiaryId"), name.equals("documents") ? "date" : "label")));
            case "notifications":
                return ok().put("notifications", new JSONArray(select(c, "notifications", c.query.get("beneficiaryId"), "date")));
            case "assistance":
                return assistance(c);
            default:
                long id = Long.parseLong(name.substring("communication/".length()));
                for (JSONObject o : select(c, "communications", c.query.get("beneficiaryId"), "date")) {
                    if (o.getLong("id") == id) {
                        return ok().put("communication", o);
                    }
                }
                return fail(c.t("Communication not found", "Comunicazione non trovata"));
        }
    }

    private JSONObject login(Call c) throws Exception {
        String email = c.form.get("email");
        String password = c.form.get("password");
        checkEmail(c, email);
        if (password == null || password.isEmpty()) {
            throw fieldError("password", c.t("The password is required", "La password è obbligatoria"));
        }
        JSONObject account = accounts.get(email.trim().toLowerCase());
        if (account == null || !password.equals(account.getString("password"))) {
            return fail(c.t("Wrong email or password", "Email o password errati"));
        }
        return ok().put("token", issue(account)).put("role", account.getString("role"))
                .put("active", account.optBoolean("active", true))
                .put("passwordExpired", account.optBoolean("passwordExpired", false));
    }

    private JSONObject recover(Call c) throws Exception {
        String email = c.form.get("email");
        checkEmail(c, email);
        if (!accounts.containsKey(email.trim().toLowerCase())) {
            throw fieldError("email", c.t("No account uses this email", "Nessun account usa questa email"));
        }
        recoveries.add(email.trim().toLowerCase());
        return ok().put("message", c.t("We sent you an email to reset the password", "Ti abbiamo inviato un'email per reimpostare la password"));
    }

    private JSONObject changePassword(Call c) throws Exception {
        String old = c.form.get("oldPassword");
        String password = c.form.get("password");
        if (old == null || !old.equals(c.account.getString("password"))) {
            throw fieldError("oldPassword", c.t("The current password is wrong", "La password attuale non è corretta"));
        }
        String name = c.account.getString("email").split("@")[0];
        if (password == null || password.length() < 8 || password.equals(password.toLowerCase()) || password.equals(password.toUpperCase())
                || !password.matches(".*\\d.*") || password.matches("[\\p{L}\\d]*") || password.contains(name)) {
            throw fieldError("password", c.t("The new password does not follow the rules", "La nuova password non rispetta le regole"));
        }
        if (password.equals(old)) {
            throw fieldError("password", c.t("The new password must differ from the current one", "La nuova password deve essere diversa da quella attuale"));
        }
        if (!password.equals(c.form.get("passwordConfirm"))) {
            throw fieldError("passwordConfirm", c.t("The passwords do not match", "Le password non coincidono"));
        }
        c.account.put("password", password).put("passwordExpired", false);
        return ok().put("message", c.t("Password changed", "Password modificata"));
    }

    private JSONObject dailyReport(Call c) throws Exception {
        List<JSONObject> reports = select(c, "dailyReports", c.query.get("beneficiaryId"), "date");
        LocalDate day = parseDay(c.query.get("dateRequest"));
        if (day == null) {
            return fail(c.t("Invalid date", "Data non valida"));
        }
        for (JSONObject report : reports) {
            if (report.getString("date").equals(day.toString())) {
                return ok().put("dailyReport", report.getJSONArray("sections"));
            }
        }
        return fail(c.t("No report for this day", "Nessun diario per questo giorno"));
    }

    private JSONObject assistance(Call c) throws Exception {
        long child = childOf(c, c.form.get("beneficiaryId"));
        String title = c.form.getOrDefault("title", "").trim();
        String message = c.form.getOrDefault("message", "").trim();
        if (title.isEmpty() || message.isEmpty()) {
            return fail(c.t("Subject and message are required", "Oggetto e messaggio sono obbligatori"));
        }
        for (String part : c.files.keySet()) {
            if (!part.matches("document[123]File")) {
                return fail(c.t("Unexpected attachment " + part, "Allegato non previsto " + part));
            }
        }
        assistance.add(new Assistance(c.account.getString("email"), child, title, message, Collections.unmodifiableMap(c.files)));
        return ok().put("id", assistance.size()).put("message", c.t("Request sent", "Richiesta inviata"));
    }

    private void checkEmail(Call c, String email) throws Failure {
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw fieldError("email", c.t("Enter a valid email", "Inserisci un'email valida"));
        }
    }

    private JSONObject authorize(Call c, boolean expiredAllowed) throws Exception {
        String email = tokens.get(bearer(c));
        JSONObject account = email == null ? null : accounts.get(email);
        if (account == null || !account.optBoolean("active", true)) {
            throw new Failure(401, error("401", c.t("Session expired: log in again", "Sessione scaduta: accedi di nuovo")));
        }
        if (!expiredAllowed && account.optBoolean("passwordExpired", false)) {
            throw new Failure(403, error("403", c.t("Password expired: change it first", "Password scaduta: cambiala prima")));
        }
        return account;
    }

    private String bearer(Call c) {
        String header = c.ex.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : "";
    }

    private String issue(JSONObject account) throws JSONException {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), account.getString("email").toLowerCase());
        return token.toString();
    }

    /** The id of a child of the caller, or an early failure. */
    private long childOf(Call c, String value) throws Exception {
        JSONArray ids = c.account.getJSONArray("beneficiaries");
        for (int i = 0; value != null && i < ids.length(); i++) {
            if (String.valueOf(ids.getLong(i)).equals(value.trim())) {
                return ids.getLong(i);
            }
        }
        throw new Failure(200, fail(c.t("Child not found", "Bambino non trovato")));
    }

    /** Items of one seed list for the caller's child, newest first, without their beneficiaryId. */
    private List<JSONObject> select(Call c, String list, String beneficiaryId, String dateKey) throws Exception {
        long child = childOf(c, beneficiaryId);
        List<JSONObject> result = new ArrayList<>();
        JSONArray items = seed.getJSONArray(list);
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getLong("beneficiaryId") == child) {
                JSONObject copy = new JSONObject(items.getJSONObject(i).toString());
                copy.remove("beneficiaryId");
                result.add(copy);
            }
        }
        result.sort((a, b) -> b.optString(dateKey).compareTo(a.optString(dateKey)));
        return result;
    }

    private JSONArray page(Call c, List<JSONObject> items) throws Exception {
        int skip;
        int limit;
        try {
            skip = Integer.parseInt(c.query.getOrDefault("skip", "0"));
            limit = Integer.parseInt(c.query.getOrDefault("limit", "" + DEFAULT_LIMIT));
        } catch (NumberFormatException e) {
            skip = limit = -1;
        }
        if (skip < 0 || limit < 0) {
            throw new Failure(200, fail(c.t("Invalid skip or limit", "Parametri skip o limit non validi")));
        }
        return new JSONArray(items.subList(Math.min(skip, items.size()), (int) Math.min((long) skip + limit, items.size())));
    }

    private static LocalDate parseDay(String value) {
        if (value == null) {
            return null;
        }
        for (String pattern : new String[]{"yyyy-MM-dd", "dd/MM/yyyy", "dd-MM-yyyy"}) {
            try {
                return LocalDate.parse(value.trim().length() > 10 ? value.trim().substring(0, 10) : value.trim(), DateTimeFormatter.ofPattern(pattern));
            } catch (RuntimeException ignored) {
            }
        }
        return null;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path file = dir.resolve("files").resolve(name);
        if (!name.matches("[\\w.-]+\\.(png|svg)") || !Files.isRegularFile(file)) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".svg") ? "image/svg+xml" : "image/png");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void readBody(Call c) throws Exception {
        byte[] body = c.ex.getRequestBody().readAllBytes();
        String type = String.valueOf(c.ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/form-data") && boundary.find()) {
            multipart(c, body, ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1));
        } else if (type.contains("json") && body.length > 0) {
            JSONObject json = new JSONObject(new String(body, StandardCharsets.UTF_8));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                c.form.put(key, json.optString(key));
            }
        } else {
            c.form.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        }
    }

    private static void multipart(Call c, byte[] body, byte[] delimiter) {
        Pattern name = Pattern.compile(";\\s*name=\"([^\"]*)\"");
        Pattern fileName = Pattern.compile(";\\s*filename=\"([^\"]*)\"");
        Pattern type = Pattern.compile("(?im)^Content-Type:\\s*(\\S+)");
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher n = name.matcher(head);
            Matcher f = fileName.matcher(head);
            Matcher t = type.matcher(head);
            if (n.find()) {
                if (f.find()) {
                    c.files.put(n.group(1), new Upload(f.group(1), t.find() ? t.group(1) : "application/octet-stream", data));
                } else {
                    c.form.put(n.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", true);
    }

    private static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("status", false).put("message", message);
    }

    private static JSONObject error(String code, String message) throws JSONException {
        return fail(message).put("code", code);
    }

    private static Failure fieldError(String field, String message) {
        try {
            return new Failure(422, error("422", message).put(field, new JSONArray().put(message)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
