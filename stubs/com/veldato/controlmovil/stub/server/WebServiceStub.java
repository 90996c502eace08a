/*
 * Stand-in for the app's web service: a small JSON server on the JDK's HTTP server, bound to
 * loopback on any free port, for tests and local runs. It answers the URLs the app builds
 * (resources.SpecialStrings), registers admins, links users by PIN, checks X-WSSE on the secured
 * paths, stores what the app posts, and serves what it stored plus a seed file. It makes up no data.
 */
package com.veldato.controlmovil.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.veldato.controlmovil.active.utils.BasicUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The web service stand-in.
 *
 * <p>Use: {@code new WebServiceStub(seedPath).start()}, then point the app at {@link #getUrl()}
 * with the system property "controlmovil.url"; {@link #stop()} at the end.
 *
 * <p>Paths (base "/open" unsecured, "/api" secured by X-WSSE; {email} and {id} as the app sends
 * them, {sec} in seconds):
 * <pre>
 * POST /open/admins                      register an admin            201 {salt} | 400 | 403 exists
 * GET  /open/salts/{email}               the account's salt           200 {salt} | 404
 * POST /open/user                        link a device by PIN         201 {email,salt} | 400 bad PIN | 406 linked
 * GET  /api/login                        the caller's group           200 {group,user}
 * GET  /api/users/{email}/group          200 {group}
 * POST /api/users/{email}/device         store the account's device   201 {device}
 * GET  /api/users/{email}/settings       200 {settings}
 * GET  /api/users/{email}/dialingrules   200 {dialingrules}
 * GET  /api/users/{email}/contacts       the group's members          200 {contacts}
 * GET  /api/users/{email}/lasts/{n}/events                            200 {events}
 * GET  /api/users/{email}/dates/{sec}/lasts/{n}/events                200 {events}
 * GET  /api/users/{email}/geofences      200 {geofences}
 * GET  /api/users/{email}/blacknumbers   200 {blacknumbers}
 * GET  /api/users/{email}/whitenumbers   200 {whitenumbers}
 * POST /api/users/{email}/purchase/data  records the purchase data    201
 * POST /api/users/{email}/extend         no verified purchase         402
 * POST /api/users/{email}/canceled       auto-renewal off             200
 * POST /api/devices/{id}/line            store a line                 201
 * POST /api/devices/{id}/periods/{sec}/change  store a period         201
 * POST /api/devices/{id}/update          store push token and version 200
 * GET  /api/devices/{id}/consumption     200 {consumptions}
 * GET  /api/devices/{id}/froms/{sec}/calls                            200 {calls}
 * GET  /api/devices/{id}/lasts/{n}/geopoints                          200 {geopoints}
 * </pre>
 * Secured paths answer 401 when X-WSSE fails, 404 for an unknown account or device, and 403 for
 * one outside the caller's group. Every answer is a JSON object.
 *
 * <p>Seed file (JSON, every part optional):
 * <pre>
 * {
 *   "settings": {"elapsedminutes": 15, "elapseddistance": 200},   every group's, unless its own
 *   "dialingrules": [{"name","pattern","roaming","eventtype","operatorinfluence","zonestart",
 *                     "zoneend","localroaming","ownnet","billingtype"}],   served to every account
 *   "admins": [{"email","passwd","name","surname","product"}],  registered at start
 *   "groups": {"admin@x": {"pincode": "123456", "settings": {...},
 *              "blacknumbers": [{"number"}], "whitenumbers": [{"number"}],
 *              "geofences": [{"id","address"}],
 *              "members": [{"email","name","surname","enabled",
 *                           "device": {"deviceid","os","brand","model"}}]}},
 *                                            applied when that admin registers (or at start)
 *   "devices": {"deviceid": {"lockapp","hideapp","lockline","lockdata": booleans,
 *              "calls": [{"date_at","period_at","numberphone","duration","calltype","numbertype",
 *                         "roaming","cost","latitude","longitude","cellid","lac","mcc","mnc",
 *                         "contact","address","accuracy"}],
 *              "consumptions": [{"name","service","type","volume","limit","alarm","period_at"}],
 *              "geopoints": [{"latitude","longitude","address","date_at","accuracy"}]}},
 *   "events": {"email": [{"type", "direction": "in"|"out"|null, "geofence": {"id"},
 *              "alarmconsumption": {"percent", "consumption": {"name"}} | null,
 *              "geopoint": {"latitude","longitude","address","date_at","accuracy"}}]}
 * }
 * </pre>
 * A user linked by PIN gets the account name "{deviceid}@{pincode}"; its secret, like an
 * admin's, is the salted hash of what the app sends (the PIN or the password).
 */
public class WebServiceStub {

    private static final long WSSE_LIFETIME_SECONDS = 300;
    private static final DateTimeFormatter GROUP_DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).withZone(ZoneOffset.UTC);
    private static final Pattern WSSE_FIELD = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    private final SecureRandom random = new SecureRandom();
    private final JSONObject seed;

    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final Map<String, Group> groups = new LinkedHashMap<String, Group>();
    private final Map<String, Device> devices = new LinkedHashMap<String, Device>();
    private final Map<String, Long> usedNonces = new HashMap<String, Long>();

    private HttpServer server;
    private ExecutorService executor;
    private boolean seedLoaded;

    /** A stand-in with no seed. */
    public WebServiceStub() {
        this.seed = new JSONObject();
    }

    /** A stand-in seeded from the JSON file at seedPath (null for none). */
    public WebServiceStub(String seedPath) throws IOException {
        if (seedPath == null) {
            this.seed = new JSONObject();
        } else {
            String text = new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8);
            try {
                this.seed = new JSONObject(text);
            } catch (JSONException e) {
                throw new IOException("Seed file " + seedPath + " is not a JSON object: " + e.getMessage(), e);
            }
        }
    }

    // ---------------------------------------------------------------- lifecycle

    /** Loads the seed's admins and starts serving on loopback. */
    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        if (!seedLoaded) {
            try {
                loadSeedAdmins();
            } catch (JSONException e) {
                throw new IOException("Bad seed: " + e.getMessage(), e);
            }
            seedLoaded = true;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "web-service-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL for UrlServer, without a trailing slash. */
    public String getUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + getPort();
    }

    /** What is stored for a device (its fields, owner, push token, lines, periods), or null. */
    public synchronized JSONObject getDevice(String deviceid) {
        Device d = devices.get(deviceid);
        try {
            return d == null ? null : d.toStored();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- model

    private static final class Account {
        String email;
        String name = "";
        String surname = "";
        boolean enabled = true;
        boolean admin;
        String salt;
        /** hashPassword(salt, password or PIN); null for a seeded member, who cannot sign in. */
        String secret;
        Group group;
        String deviceid;
    }

    private static final class Group {
        String admin;
        String pincode;
        String product;
        long startAt;
        boolean autoRenewing;
        JSONObject settings;
        JSONArray blacknumbers = new JSONArray();
        JSONArray whitenumbers = new JSONArray();
        JSONArray geofences = new JSONArray();
        final List<Account> members = new ArrayList<Account>();

        JSONObject toJson() throws JSONException {
            JSONObject o = new JSONObject();
            o.put("date_start_at", GROUP_DATE.format(Instant.ofEpochMilli(startAt)));
            o.put("date_end_at", GROUP_DATE.format(Instant.ofEpochMilli(startAt))); // no paid time: ends as it starts
            o.put("product", product == null ? "" : product);
            o.put("pincode", pincode);
            o.put("auto_renewing", autoRenewing);
            o.put("admin", admin);
            return o;
        }
    }

    private static final class Device {
        String deviceid;
        String os = "";
        String brand = "";
        String model = "";
        int version;
        boolean inroaming;
        String pushtoken;
        boolean lockapp, hideapp, lockline, lockdata;
        Account owner;
        final List<JSONObject> lines = new ArrayList<JSONObject>();
        final List<JSONObject> periods = new ArrayList<JSONObject>();

        JSONObject toJson() throws JSONException {
            JSONObject o = new JSONObject();
            o.put("deviceid", deviceid);
            o.put("os", os);
            o.put("brand", brand);
            o.put("model", model);
            o.put("lockapp", lockapp);
            o.put("hideapp", hideapp);
            o.put("lockline", lockline);
            o.put("lockdata", lockdata);
            return o;
        }

        JSONObject toStored() throws JSONException {
            JSONObject o = toJson();
            o.put("version", version);
            o.put("inroaming", inroaming);
            o.put("pushtoken", pushtoken == null ? JSONObject.NULL : pushtoken);
            o.put("owner", owner == null ? JSONObject.NULL : owner.email);
            o.put("lines", new JSONArray(lines));
            o.put("periods", new JSONArray(periods));
            return o;
        }
    }

    /** An answer: status and JSON body. */
    private static final class Reply extends Exception {
        final int status;
        final JSONObject body;

        Reply(int status, JSONObject body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    private static Reply reply(int status, Object... keyValues) {
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                body.put((String) keyValues[i], keyValues[i + 1] == null ? JSONObject.NULL : keyValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(status, body);
    }

    private static Reply error(int status, String message) {
        return reply(status, "error", message);
    }

    private static String key(String email) {
        return email == null ? null : email.toLowerCase(Locale.ROOT);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        Reply result;
        try {
            String method = exchange.getRequestMethod();
            List<String> path = new ArrayList<String>();
            for (String part : exchange.getRequestURI().getPath().split("/")) {
                if (!part.isEmpty()) {
                    path.add(part);
                }
            }
            byte[] body = readAll(exchange.getRequestBody());
            synchronized (this) {
                result = route(method, path, body, exchange.getRequestHeaders().getFirst("X-WSSE"));
            }
        } catch (Reply r) {
            result = r;
        } catch (JSONException e) {
            result = error(400, "Bad JSON: " + e.getMessage());
        } catch (RuntimeException e) {
            result = error(500, String.valueOf(e));
        }
        byte[] out = result.body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(result.status, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int len;
        while ((len = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, len);
        }
        return buffer.toByteArray();
    }

    private static JSONObject json(byte[] body) throws JSONException {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    private static boolean is(List<String> path, String... pattern) {
        if (path.size() != pattern.length) {
            return false;
        }
        for (int i = 0; i < pattern.length; i++) {
            if (!pattern[i].equals("*") && !pattern[i].equals(path.get(i))) {
                return false;
            }
        }
        return true;
    }

    private static void expect(String method, String wanted) throws Reply {
        if (!method.equals(wanted)) {
            throw error(405, "Use " + wanted);
        }
    }

    private Reply route(String method, List<String> p, byte[] body, String wsse) throws Reply, JSONException {
        if (is(p, "open", "admins")) {
            expect(method, "POST");
            return registerAdmin(json(body));
        }
        if (is(p, "open", "salts", "*")) {
            expect(method, "GET");
            Account a = accounts.get(key(p.get(2)));
            if (a == null || a.secret == null) {
                throw error(404, "Unknown user");
            }
            return reply(200, "salt", a.salt);
        }
        if (is(p, "open", "user")) {
            expect(method, "POST");
            return linkByPin(json(body));
        }
        if (p.isEmpty() || !p.get(0).equals("api")) {
            throw error(404, "Not found");
        }

        Account caller = authenticate(wsse);

        if (is(p, "api", "login")) {
            expect(method, "GET");
            JSONObject user = new JSONObject();
            user.put("email", caller.email);
            user.put("name", caller.name);
            user.put("surname", caller.surname);
            return reply(200, "group", caller.group.toJson(), "user", user);
        }
        if (p.size() >= 4 && p.get(1).equals("users")) {
            return routeUser(method, p, body, caller, userInGroup(caller, p.get(2)));
        }
        if (p.size() >= 4 && p.get(1).equals("devices")) {
            return routeDevice(method, p, body, deviceInGroup(caller, p.get(2)));
        }
        throw error(404, "Not found");
    }

    private Reply routeUser(String method, List<String> p, byte[] body, Account caller, Account user)
            throws Reply, JSONException {
        Group g = user.group;
        if (is(p, "api", "users", "*", "group")) {
            expect(method, "GET");
            return reply(200, "group", g.toJson());
        }
        if (is(p, "api", "users", "*", "device")) {
            expect(method, "POST");
            return postDevice(user, json(body));
        }
        if (is(p, "api", "users", "*", "settings")) {
            expect(method, "GET");
            JSONObject settings = g.settings != null ? g.settings : seed.optJSONObject("settings");
            return reply(200, "settings", settings);
        }
        if (is(p, "api", "users", "*", "dialingrules")) {
            expect(method, "GET");
            JSONArray rules = seed.optJSONArray("dialingrules");
            return reply(200, "dialingrules", rules == null ? new JSONArray() : rules);
        }
        if (is(p, "api", "users", "*", "contacts")) {
            expect(method, "GET");
            JSONArray contacts = new JSONArray();
            for (Account m : g.members) {
                JSONObject c = new JSONObject();
                c.put("email", m.email);
                c.put("name", m.name);
                c.put("surname", m.surname);
                c.put("enabled", m.enabled);
                Device d = m.deviceid == null ? null : devices.get(m.deviceid);
                c.put("device", d == null ? JSONObject.NULL : d.toJson());
                contacts.put(c);
            }
            return reply(200, "contacts", contacts);
        }
        if (is(p, "api", "users", "*", "lasts", "*", "events")) {
            expect(method, "GET");
            return reply(200, "events", latest(seedList("events", user.email), "geopoint", Long.MIN_VALUE, number(p.get(4))));
        }
        if (is(p, "api", "users", "*", "dates", "*", "lasts", "*", "events")) {
            expect(method, "GET");
            return reply(200, "events", latest(seedList("events", user.email), "geopoint", number(p.get(4)), number(p.get(6))));
        }
        if (is(p, "api", "users", "*", "geofences")) {
            expect(method, "GET");
            return reply(200, "geofences", g.geofences);
        }
        if (is(p, "api", "users", "*", "blacknumbers")) {
            expect(method, "GET");
            return reply(200, "blacknumbers", g.blacknumbers);
        }
        if (is(p, "api", "users", "*", "whitenumbers")) {
            expect(method, "GET");
            return reply(200, "whitenumbers", g.whitenumbers);
        }
        if (is(p, "api", "users", "*", "purchase", "data")) {
            expect(method, "POST");
            JSONObject purchase = json(body);
            purchase.put("received_at", System.currentTimeMillis() / 1000L);
            return reply(201, "purchase", purchase);
        }
        if (is(p, "api", "users", "*", "extend")) {
            expect(method, "POST");
            throw error(402, "No verified purchase");
        }
        if (is(p, "api", "users", "*", "canceled")) {
            expect(method, "POST");
            g.autoRenewing = false;
            return reply(200, "group", g.toJson());
        }
        throw error(404, "Not found");
    }

    private Reply routeDevice(String method, List<String> p, byte[] body, Device d) throws Reply, JSONException {
        if (is(p, "api", "devices", "*", "line")) {
            expect(method, "POST");
            JSONObject line = json(body).optJSONObject("line");
            if (line == null) {
                throw error(400, "No line");
            }
            d.lines.add(line);
            return reply(201, "line", line);
        }
        if (is(p, "api", "devices", "*", "periods", "*", "change")) {
            expect(method, "POST");
            JSONObject period = new JSONObject();
            period.put("period_at", number(p.get(4)));
            period.put("changed_at", System.currentTimeMillis() / 1000L);
            d.periods.add(period);
            return reply(201, "period", period);
        }
        if (is(p, "api", "devices", "*", "update")) {
            expect(method, "POST");
            JSONObject device = json(body).optJSONObject("device");
            if (device == null) {
                throw error(400, "No device");
            }
            if (device.has("pushtoken")) {
                d.pushtoken = device.optString("pushtoken", null);
            }
            d.version = device.optInt("version", d.version);
            return reply(200, "device", d.toJson());
        }
        if (is(p, "api", "devices", "*", "consumption")) {
            expect(method, "GET");
            return reply(200, "consumptions", seedDeviceList(d.deviceid, "consumptions"));
        }
        if (is(p, "api", "devices", "*", "froms", "*", "calls")) {
            expect(method, "GET");
            long from = number(p.get(4));
            JSONArray calls = new JSONArray();
            JSONArray all = seedDeviceList(d.deviceid, "calls");
            for (int i = 0; i < all.length(); i++) {
                JSONObject call = all.getJSONObject(i);
                if (call.getLong("date_at") >= from) {
                    calls.put(call);
                }
            }
            return reply(200, "calls", calls);
        }
        if (is(p, "api", "devices", "*", "lasts", "*", "geopoints")) {
            expect(method, "GET");
            return reply(200, "geopoints", latest(seedDeviceList(d.deviceid, "geopoints"), null, Long.MIN_VALUE, number(p.get(4))));
        }
        throw error(404, "Not found");
    }

    private static long number(String segment) throws Reply {
        try {
            return Long.parseLong(segment);
        } catch (NumberFormatException e) {
            throw error(400, "Not a number: " + segment);
        }
    }

    // ---------------------------------------------------------------- security

    /** The account named in a valid X-WSSE UsernameToken, else a 401 answer. */
    private Account authenticate(String header) throws Reply {
        if (header == null || !header.trim().startsWith("UsernameToken")) {
            throw error(401, "X-WSSE missing");
        }
        Map<String, String> fields = new HashMap<String, String>();
        Matcher m = WSSE_FIELD.matcher(header);
        while (m.find()) {
            fields.put(m.group(1), m.group(2));
        }
        String username = fields.get("Username");
        String digest = fields.get("PasswordDigest");
        String nonce64 = fields.get("Nonce");
        String created = fields.get("Created");
        if (username == null || digest == null || nonce64 == null || created == null) {
            throw error(401, "X-WSSE incomplete");
        }
        Account account = accounts.get(key(username));
        if (account == null || account.secret == null) {
            throw error(401, "Unknown user");
        }
        long createdAt;
        try {
            createdAt = Instant.parse(created).getEpochSecond();
        } catch (DateTimeParseException e) {
            throw error(401, "Bad Created");
        }
        long now = System.currentTimeMillis() / 1000L;
        if (Math.abs(now - createdAt) > WSSE_LIFETIME_SECONDS) {
            throw error(401, "Token expired");
        }
        String nonce;
        try {
            nonce = new String(Base64.getDecoder().decode(nonce64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw error(401, "Bad Nonce");
        }
        String expected = Base64.getEncoder().encodeToString(
                digest("SHA-1", (nonce + created + account.secret).getBytes(StandardCharsets.UTF_8)));
        if (!MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), digest.getBytes(StandardCharsets.UTF_8))) {
            throw error(401, "Bad digest");
        }
        for (Iterator<Map.Entry<String, Long>> it = usedNonces.entrySet().iterator(); it.hasNext(); ) {
            if (now - it.next().getValue() > 2 * WSSE_LIFETIME_SECONDS) {
                it.remove();
            }
        }
        if (usedNonces.containsKey(nonce64)) {
            throw error(401, "Nonce already used");
        }
        usedNonces.put(nonce64, now);
        return account;
    }

    private Account userInGroup(Account caller, String email) throws Reply {
        Account user = accounts.get(key(email));
        if (user == null) {
            throw error(404, "Unknown user " + email);
        }
        if (user.group != caller.group) {
            throw error(403, "Not in your group");
        }
        return user;
    }

    private Device deviceInGroup(Account caller, String deviceid) throws Reply {
        Device d = devices.get(deviceid);
        if (d == null || d.owner == null) {
            throw error(404, "Unknown device " + deviceid);
        }
        if (d.owner.group != caller.group) {
            throw error(403, "Not in your group");
        }
        return d;
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String newSalt() {
        return new java.math.BigInteger(160, random).toString(36);
    }

    private String newPincode() {
        String pin;
        do {
            pin = String.format(Locale.US, "%06d", random.nextInt(1000000));
        } while (groupByPin(pin) != null);
        return pin;
    }

    private Group groupByPin(String pin) {
        for (Group g : groups.values()) {
            if (g.pincode.equals(pin)) {
                return g;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- actions

    private Reply registerAdmin(JSONObject body) throws Reply, JSONException {
        String email = body.optString("email", "").trim();
        String passwd = body.optString("passwd", "");
        if (email.isEmpty() || passwd.isEmpty()) {
            throw error(400, "email and passwd are required");
        }
        if (accounts.containsKey(key(email))) {
            throw error(403, "User already exists");
        }
        Account a = new Account();
        a.email = email;
        a.admin = true;
        a.name = body.optString("name", "");
        a.surname = body.optString("surname", "");
        a.salt = newSalt();
        a.secret = BasicUtils.hashPassword(a.salt, passwd);
        accounts.put(key(email), a);

        Group g = new Group();
        g.admin = email;
        g.product = body.optString("product", "");
        g.startAt = System.currentTimeMillis() / 1000L * 1000L;
        JSONObject groupSeed = seedGroup(email);
        g.pincode = groupSeed != null && groupSeed.has("pincode") && groupByPin(groupSeed.getString("pincode")) == null
                ? groupSeed.getString("pincode") : newPincode();
        groups.put(key(email), g);
        a.group = g;
        g.members.add(a);
        if (groupSeed != null) {
            applyGroupSeed(g, groupSeed);
        }
        return reply(201, "email", email, "salt", a.salt);
    }

    private Reply linkByPin(JSONObject body) throws Reply, JSONException {
        String pincode = body.optString("pincode", "");
        String deviceid = body.optString("deviceid", "");
        Group g = pincode.isEmpty() ? null : groupByPin(pincode);
        if (g == null) {
            throw error(400, "Invalid PIN code");
        }
        if (deviceid.isEmpty()) {
            throw error(400, "deviceid is required");
        }
        String email = deviceid + "@" + pincode;
        if (accounts.containsKey(key(email))) {
            throw error(406, "Application already linked");
        }
        for (Account other : accounts.values()) {
            if (!other.admin && other.secret != null && deviceid.equals(other.deviceid)) {
                throw error(406, "Application already linked");
            }
        }
        Account a = new Account();
        a.email = email;
        a.name = body.optString("name", "");
        a.surname = body.optString("surname", "");
        a.salt = newSalt();
        a.secret = BasicUtils.hashPassword(a.salt, pincode);
        a.group = g;
        accounts.put(key(a.email), a);
        g.members.add(a);
        attachDevice(a, deviceid);
        return reply(201, "email", a.email, "salt", a.salt);
    }

    private Reply postDevice(Account user, JSONObject body) throws Reply, JSONException {
        JSONObject json = body.optJSONObject("device");
        if (json == null || json.optString("deviceid", "").isEmpty()) {
            throw error(400, "device.deviceid is required");
        }
        Device d = attachDevice(user, json.getString("deviceid"));
        d.os = json.optString("os", d.os);
        d.brand = json.optString("brand", d.brand);
        d.model = json.optString("model", d.model);
        d.version = json.optInt("version", d.version);
        d.inroaming = json.optBoolean("inroaming", d.inroaming);
        if (json.has("pushtoken")) {
            d.pushtoken = json.optString("pushtoken", null);
        }
        return reply(201, "device", d.toJson());
    }

    /** The device (made if new, with its seeded flags) now belongs to this account alone. */
    private Device attachDevice(Account owner, String deviceid) {
        Device d = devices.get(deviceid);
        if (d == null) {
            d = new Device();
            d.deviceid = deviceid;
            JSONObject s = seedDevice(deviceid);
            if (s != null) {
                d.lockapp = s.optBoolean("lockapp");
                d.hideapp = s.optBoolean("hideapp");
                d.lockline = s.optBoolean("lockline");
                d.lockdata = s.optBoolean("lockdata");
            }
            devices.put(deviceid, d);
        }
        if (d.owner != null && d.owner != owner) {
            d.owner.deviceid = null;
        }
        if (owner.deviceid != null && !owner.deviceid.equals(deviceid)) {
            Device old = devices.get(owner.deviceid);
            if (old != null && old.owner == owner) {
                old.owner = null;
            }
        }
        d.owner = owner;
        owner.deviceid = deviceid;
        return d;
    }

    // ---------------------------------------------------------------- seed

    private void loadSeedAdmins() throws JSONException {
        JSONArray admins = seed.optJSONArray("admins");
        if (admins == null) {
            return;
        }
        for (int i = 0; i < admins.length(); i++) {
            try {
                registerAdmin(admins.getJSONObject(i));
            } catch (Reply r) {
                throw new JSONException("admins[" + i + "]: " + r.body.optString("error"));
            }
        }
    }

    private JSONObject seedGroup(String adminEmail) {
        JSONObject all = seed.optJSONObject("groups");
        return all == null ? null : all.optJSONObject(adminEmail);
    }

    private JSONObject seedDevice(String deviceid) {
        JSONObject all = seed.optJSONObject("devices");
        return all == null ? null : all.optJSONObject(deviceid);
    }

    private JSONArray seedDeviceList(String deviceid, String name) {
        JSONObject s = seedDevice(deviceid);
        JSONArray list = s == null ? null : s.optJSONArray(name);
        return list == null ? new JSONArray() : list;
    }

    private JSONArray seedList(String section, String name) {
        JSONObject all = seed.optJSONObject(section);
        JSONArray list = all == null ? null : all.optJSONArray(name);
        return list == null ? new JSONArray() : list;
    }

    private void applyGroupSeed(Group g, JSONObject s) throws JSONException {
        if (s.optJSONObject("settings") != null) {
            g.settings = s.getJSONObject("settings");
        }
        if (s.optJSONArray("blacknumbers") != null) {
            g.blacknumbers = s.getJSONArray("blacknumbers");
        }
        if (s.optJSONArray("whitenumbers") != null) {
            g.whitenumbers = s.getJSONArray("whitenumbers");
        }
        if (s.optJSONArray("geofences") != null) {
            g.geofences = s.getJSONArray("geofences");
        }
        JSONArray members = s.optJSONArray("members");
        for (int i = 0; members != null && i < members.length(); i++) {
            JSONObject m = members.getJSONObject(i);
            String email = m.getString("email");
            if (accounts.containsKey(key(email))) {
                continue;
            }
            Account a = new Account();
            a.email = email;
            a.name = m.optString("name", "");
            a.surname = m.optString("surname", "");
            a.enabled = m.optBoolean("enabled", true);
            a.group = g;
            accounts.put(key(email), a);
            g.members.add(a);
            JSONObject dev = m.optJSONObject("device");
            if (dev != null && !dev.optString("deviceid", "").isEmpty()) {
                Device d = attachDevice(a, dev.getString("deviceid"));
                d.os = dev.optString("os", d.os);
                d.brand = dev.optString("brand", d.brand);
                d.model = dev.optString("model", d.model);
                d.lockapp = dev.optBoolean("lockapp", d.lockapp);
                d.hideapp = dev.optBoolean("hideapp", d.hideapp);
                d.lockline = dev.optBoolean("lockline", d.lockline);
                d.lockdata = dev.optBoolean("lockdata", d.lockdata);
            }
        }
    }

    /**
     * The newest entries first, at most limit of them, dated at or after from (seconds). The
     * date is the entry's "date_at", or that of its dateHolder object when one is named.
     */
    private static JSONArray latest(JSONArray all, final String dateHolder, long from, long limit) throws JSONException {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject o = all.getJSONObject(i);
            if (dateOf(o, dateHolder) >= from) {
                list.add(o);
            }
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(dateOf(b, dateHolder), dateOf(a, dateHolder));
            }
        });
        JSONArray out = new JSONArray();
        for (int i = 0; i < list.size() && i < limit; i++) {
            out.put(list.get(i));
        }
        return out;
    }

    private static long dateOf(JSONObject o, String dateHolder) {
        JSONObject holder = dateHolder == null ? o : o.optJSONObject(dateHolder);
        return holder == null ? Long.MIN_VALUE : holder.optLong("date_at", Long.MIN_VALUE);
    }
}
