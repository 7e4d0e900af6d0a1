/*
 * Stand-in for the app's HTTP APIs: the https://<host>.example/ services the code names (home feed,
 * channels and now playing, replays, podcasts, announcements, chart, search, sign-in / sign-up /
 * sign-out, profile links, account, avatar upload, votes, DJ messages, subscriptions), the web pages
 * its WebViews open and the audio stream ExoPlayer plays. Served on http://127.0.0.1:PORT/<host>/...
 * (a first path segment holding a dot is a host name and is ignored; /search_cgi is also served at
 * the root). Everything is computed from stubs/server/data.json and the requests before it; the
 * state (users, tokens, votes, views, messages, subscriptions, avatars) lives in memory per instance.
 * Run alone: java -cp <gson.jar>:<classes> standin.StandInServer [port] [data.json]
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * All routing and every read or write of the maps below happens inside synchronized (this) in
 * exchange, so plain HashMaps are enough; only requests is appended outside that lock, hence its
 * copy-on-write list.
 */
public final class StandInServer {
    private static final String HOST = "api.media-app";
    /**
     * HTML escaping is off so that characters such as = and & in the URLs placed in JSON come out
     * literally rather than as unicode escapes.
     */
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * The parsed data.json; users and user objects are edited in place by sign-up, linking and the
     * password and phone pages, while other keys are read only when an endpoint needs them, so a
     * missing key fails only that endpoint, with a 500.
     */
    private final JsonObject d;
    private final JsonArray users;
    /**
     * Items per page for page(); it must be positive, as it divides the item count.
     */
    private final int pageSize;
    private HttpServer http;
    private ExecutorService pool;
    /**
     * Set by start; url() prefixes every link with it, so JSON answers carry correct links only
     * once the server has started.
     */
    private String base;

    /**
     * A user may hold several tokens at once, one per sign-in; sign-out drops them all, and the
     * token is read from the A_club cookie.
     */
    private final Map<String, Integer> tokens = new HashMap<>();          // access token -> user id
    /**
     * Keys come from the /vote path, e.g. /vote/song/7 gives song-7; each rating POST adds or
     * removes the user id, and likes counts the set.
     */
    private final Map<String, Set<Integer>> votes = new HashMap<>();      // "episode-101" -> user ids
    /**
     * Bumped by playing() under channel-N, by a GET to /vote under the vote key and by the
     * announcement page; the item builders read the same keys, 0 when absent.
     */
    private final Map<String, Integer> views = new HashMap<>();           // item key -> views
    /**
     * Filled by subscribe; the subscriptions page lists the programmes whose set holds the current
     * user.
     */
    private final Map<Integer, Set<Integer>> subs = new HashMap<>();      // programme id -> user ids
    /**
     * Stored from param_1 of a subscription POST and dropped at sign-out; no endpoint returns it.
     */
    private final Map<Integer, String> push = new HashMap<>();            // user id -> push token
    /**
     * m[0] is dj-N when the message came with ?dj=, otherwise the vote key; m[1] is the sender's
     * title at sending time, which points() and the DJ page match on.
     */
    private final List<String[]> messages = new ArrayList<>();            // {dj id, user title, text}
    /**
     * Uploaded avatar bytes and their content type, per user id; /avatar/<id> serves these before
     * falling back to a generated image.
     */
    private final Map<Integer, byte[]> avatars = new HashMap<>();
    private final Map<Integer, String> avatarTypes = new HashMap<>();
    /**
     * Generated PNGs per name, so each placeholder is drawn once and stays identical across
     * requests.
     */
    private final Map<String, byte[]> images = new HashMap<>();
    /** Every request served, as "METHOD /path?query", for tests that count what the app sent. */
    public final List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();

    /**
     * Only users and pageSize are read up front; a file without them fails here, while other keys
     * are looked up per request.
     */
    public StandInServer(Path data) throws IOException {
        try (Reader r = Files.newBufferedReader(data, StandardCharsets.UTF_8)) {
            d = JsonParser.parseReader(r).getAsJsonObject();
        }
        users = d.getAsJsonArray("users");
        pageSize = d.get("pageSize").getAsInt();
    }

    /**
     * The relative path resolves against the working directory.
     */
    public StandInServer() throws IOException {
        this(Paths.get("stubs/server/data.json"));
    }

    /** Starts on the port (0 = any free one) and returns the base URL, e.g. http://127.0.0.1:8080/ */
    public String start(int port) throws IOException {
        // Bound to the loopback address only; backlog 0 leaves the queue length to the system
        // default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // A single root context sends every path to exchange, and route does all the dispatching.
        http.createContext("/", this::exchange);
        // Eight threads read requests and write responses in parallel, but routing itself is
        // serialised by the lock in exchange.
        pool = Executors.newFixedThreadPool(8);
        http.setExecutor(pool);
        http.start();
        // The port is read back from the bound address so that a requested port 0 yields the one
        // actually chosen.
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        return base;
    }

    /**
     * Works before start too, as both fields are checked; stop(0) does not wait for running
     * exchanges, and shutdownNow interrupts the pool threads.
     */
    public void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    /**
     * Both arguments are optional: the first is the port, 0 when absent, and the second the data
     * file.
     */
    public static void main(String[] args) throws IOException {
        StandInServer s = new StandInServer(Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json"));
        System.out.println("Stand-in server at " + s.start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    // ---- HTTP plumbing ----

    private static final class Req {
        String method;
        /**
         * Decoded path segments with any dotted host segment removed, e.g.
         * /api.media-app/vote/song/7 gives vote, song, 7.
         */
        String[] seg;
        /**
         * Query and body fields together; body fields are parsed second and overwrite query fields
         * of the same name.
         */
        final Map<String, String> q = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        /**
         * range and agent come from headers and may be null; file and fileType are set only by a
         * multipart file part.
         */
        String range, agent, fileType;
        byte[] file;
        /**
         * Filled in exchange from the A_club cookie under the lock; null means a guest.
         */
        Integer user;
        /**
         * Switched to th only by the cookie A_lh=th.
         */
        String lang = "en";
        /**
         * Epoch seconds used for the now-playing slot and the DJ hour; the A_action cookie can pin
         * it.
         */
        long now;
    }

    private static final class Resp {
        /**
         * bytes() leaves the 200 default, so only error paths and ranges change it; body must be
         * non-null, as exchange reads its length.
         */
        int code = 200;
        String type;
        byte[] body;
        final Map<String, String> headers = new HashMap<>();
    }

    private void exchange(HttpExchange ex) throws IOException {
        Resp r;
        // Logged before parsing, so requests also lists the ones that end in errors.
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
        try {
            Req q = read(ex);
            // Token lookup and routing run under one lock, so handlers see and change the maps one
            // request at a time; reading the body stays outside it.
            synchronized (this) {
                q.user = tokens.get(q.cookies.getOrDefault("A_club", ""));
                r = route(q);
            }
        } catch (RuntimeException e) {
            // Any runtime failure, such as a bad percent escape in a field or a missing data key,
            // becomes a 500 JSON answer carrying the exception text.
            e.printStackTrace();
            r = json(500, o("success", false, "message", String.valueOf(e)));
        }
        // Handler headers go first and Content-Type after, so the type from json() or bytes()
        // wins.
        r.headers.forEach(ex.getResponseHeaders()::set);
        ex.getResponseHeaders().set("Content-Type", r.type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        // HEAD gets the length the body would have but no body; a length of -1 tells HttpServer to
        // send none, which also keeps empty bodies such as a 416 from being sent chunked.
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(r.body.length));
        ex.sendResponseHeaders(r.code, head || r.body.length == 0 ? -1 : r.body.length);
        if (!head && r.body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(r.body);
            } catch (IOException ignored) {
                // the client (e.g. ExoPlayer) closed the stream early
            }
        }
        ex.close();
    }

    private Req read(HttpExchange ex) throws IOException {
        Req q = new Req();
        q.method = ex.getRequestMethod();
        List<String> seg = new ArrayList<>();
        // Each raw segment is decoded on its own, so %2F stays inside one segment, and empty
        // segments from doubled or trailing slashes vanish.
        for (String s : ex.getRequestURI().getRawPath().split("/")) if (!s.isEmpty()) seg.add(dec(s));
        // A dotted first segment counts as a host only when more follows: /atimeonline5.json alone
        // stays as the home endpoint, while /api.media-app/atimeonline5.json loses its host part.
        if (seg.size() > 1 && seg.get(0).contains(".")) seg.remove(0);
        q.seg = seg.toArray(new String[0]);
        // Query fields are read first so that body fields, read next, replace any of the same
        // name.
        form(ex.getRequestURI().getRawQuery(), q.q);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        // Any body that is not multipart is parsed as URL-encoded form fields, whatever its
        // declared type.
        if (ct != null && ct.startsWith("multipart/")) multipart(body, ct, q);
        else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8), q.q);
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            // A cookie without = or starting with = is skipped; names and values are trimmed and a
            // later duplicate wins.
            for (String c : cookie.split(";")) {
                int i = c.indexOf('=');
                if (i > 0) q.cookies.put(c.substring(0, i).trim(), c.substring(i + 1).trim());
            }
        }
        if ("th".equals(q.cookies.get("A_lh"))) q.lang = "th";
        // A_action lets the client pin the clock in epoch seconds; a missing, non-numeric, zero or
        // negative value falls back to the real time, e.g. A_action=3600 makes now 3600.
        long action = 0;
        try {
            action = Long.parseLong(q.cookies.getOrDefault("A_action", "0"));
        } catch (NumberFormatException ignored) {
        }
        q.now = action > 0 ? action : System.currentTimeMillis() / 1000;
        q.range = ex.getRequestHeaders().getFirst("Range");
        q.agent = ex.getRequestHeaders().getFirst("User-Agent");
        return q;
    }

    /**
     * Splits on & and then on the first =; a key without = maps to the empty string, a later
     * duplicate overwrites, and decoding turns + into a space.
     */
    private static void form(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i < 0) into.put(dec(kv), "");
            else into.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        }
    }

    /** Form fields and the one file part (a part with a filename) of a multipart body. */
    private static void multipart(byte[] body, String ct, Req q) {
        // Parts are delimited by -- plus the boundary parameter, with its quotes removed.
        String b = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 maps each byte to exactly one char, so indexes into s are byte offsets into
        // body and can slice the file part unchanged.
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int at = s.indexOf(b);
        while (at >= 0) {
            // Skips the CRLF that ends the delimiter line.
            int start = at + b.length() + 2;
            int next = s.indexOf(b, start);
            // The closing delimiter has no later delimiter, so the loop ends there; a body with no
            // delimiter at all yields no fields.
            if (next < 0 || start >= s.length()) break;
            int sep = s.indexOf("\r\n\r\n", start);
            // Headers are lower-cased to match case-insensitively, which also lower-cases the
            // field name taken from them, e.g. name="Param_1" is stored as param_1.
            String headers = s.substring(start, sep).toLowerCase();
            // Content runs from after the blank line to two bytes before the next delimiter,
            // dropping the CRLF that precedes it.
            byte[] content = java.util.Arrays.copyOfRange(body, sep + 4, next - 2);
            String name = headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            // A part with filename= is the file; with several, the last one is kept, and its type
            // defaults to image/jpeg when the part names none.
            if (headers.contains("filename=")) {
                q.file = content;
                q.fileType = headers.contains("content-type:")
                        ? headers.replaceAll("(?s).*content-type:\\s*([^\\r\\n;]+).*", "$1").trim() : "image/jpeg";
            } else if (!headers.contains("content-type: multipart")) {
                q.q.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /**
     * Used to carry the search text into page links.
     */
    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /**
     * Builds a map from alternating keys and values, keeping insertion order so JSON fields appear
     * as listed; keys must be Strings.
     */
    private static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Serialised with Gson defaults apart from HTML escaping, so map entries whose value is null,
     * such as prev on page 1, are left out of the JSON.
     */
    private Resp json(int code, Object o) {
        Resp r = new Resp();
        r.code = code;
        r.type = "application/json; charset=utf-8";
        r.body = gson.toJson(o).getBytes(StandardCharsets.UTF_8);
        return r;
    }

    private Resp json(Object o) {
        return json(200, o);
    }

    /**
     * Leaves the code at 200; callers set other codes afterwards.
     */
    private Resp bytes(String type, byte[] b) {
        Resp r = new Resp();
        r.type = type;
        r.body = b;
        return r;
    }

    private String url(String path) {
        return base + HOST + "/" + path;
    }

    // ---- routing ----

    private Resp route(Req q) {
        // The first segment picks the endpoint and later segments are its arguments; missing ones
        // read as empty strings, which num turns into -1.
        String[] s = q.seg;
        String p0 = s.length > 0 ? s[0] : "";
        String p1 = s.length > 1 ? s[1] : "";
        boolean post = "POST".equals(q.method);
        switch (p0) {
            case "atimeonline5.json": return json(home(q));
            case "channels": return json(o("data", page(channelItems(), q, "channels")));
            case "channel": return channel(q, num(p1), s.length > 2 ? s[2] : "");
            case "announcements": return json(o("data", page(announcementItems(null), q, "announcements")));
            case "chart": return json(o("data", chart()));
            // Three or more segments, such as /programmes/podcast/latest, give the home-section
            // list; two give the paged programme list of that kind.
            case "programmes": return s.length > 2 ? json(o("data", latest(p1)))
                    : json(o("data", programmes(p1, q)));
            // GET returns a programme's paged episodes, with data null for an unknown id; POST
            // handles subscriptions.
            case "programme": return post ? subscribe(q, num(p1)) : json(o("data", programme(num(p1), q)));
            // The vote key joins the second and third segments, e.g. /vote/episode/101 gives
            // episode-101; GET counts a view, POST acts.
            case "vote": return vote(q, p1 + "-" + (s.length > 2 ? s[2] : ""), post);
            case "search_cgi": return json(o("data", search(q)));
            case "profile": return json(profileLinks(q));
            // Requests other than POST get 404 here.
            case "auth": return post ? auth(q, p1) : json(404, o("success", false, "message", "POST only"));
            case "account": return account(q, p1, post);
            // An uploaded avatar wins; otherwise the generated image avatar-<segment> is served,
            // so unknown ids still get a picture.
            case "avatar": return avatars.containsKey(num(p1))
                    ? bytes(avatarTypes.get(num(p1)), avatars.get(num(p1))) : image("avatar-" + p1);
            case "img": return image(p1);
            case "stream": return stream(q, p1);
            // This page is the HTML page builder, chosen over the pagination helper by its
            // argument types.
            case "page": return page(q, p1, s.length > 2 ? s[2] : "");
            default: return json(404, o("success", false, "message", "no such endpoint: /" + String.join("/", s)));
        }
    }

    /**
     * Drops everything from the first dot before parsing, so 101.wav gives 101; empty or
     * non-numeric text gives -1.
     */
    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\..*", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---- data helpers ----

    private List<JsonObject> list(String name) {
        // A new list on each call over the same JsonObjects, so edits to its elements reach d, but
        // adding to or sorting the list does not.
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : d.getAsJsonArray(name)) l.add(e.getAsJsonObject());
        return l;
    }

    /**
     * Linear search by id, null when absent; every element of the array must have a numeric id.
     */
    private JsonObject find(String name, int id) {
        for (JsonObject o : list(name)) if (o.get("id").getAsInt() == id) return o;
        return null;
    }

    /**
     * A null id, meaning a guest, gives null.
     */
    private JsonObject user(Integer id) {
        if (id == null) return null;
        for (JsonElement e : users) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    /**
     * Trims the given email and compares ignoring case; stored emails are compared as stored, and
     * a null email matches only an empty stored one.
     */
    private JsonObject userByEmail(String email) {
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("email").getAsString().equalsIgnoreCase(email == null ? "" : email.trim())) return u;
        }
        return null;
    }

    /**
     * Exact match; users without a facebook field are skipped.
     */
    private JsonObject userByFacebook(String fb) {
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("facebook") && u.get("facebook").getAsString().equals(fb)) return u;
        }
        return null;
    }

    /**
     * Missing or JSON-null fields read as the empty string.
     */
    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    /**
     * Counts the distinct users who currently like the key; an unknown key counts 0.
     */
    private int likes(String key) {
        return votes.getOrDefault(key, Set.of()).size();
    }

    /**
     * Base points plus 10 for each vote key holding this user and 5 for each message sent under
     * this user's title, e.g. 20 base, two likes and one message give 45.
     */
    private int points(JsonObject u) {
        int id = u.get("id").getAsInt();
        int n = u.get("points").getAsInt();
        for (Set<Integer> v : votes.values()) if (v.contains(id)) n += 10;
        for (String[] m : messages) if (m[1].equals(str(u, "title"))) n += 5;
        return n;
    }

    /**
     * pages is the ceiling of size over pageSize but at least 1, and the requested page is clamped
     * into 1..pages; e.g. 23 items with pageSize 10 give 3 pages, page=5 shows page 3 with items
     * 21 to 23, and an empty list gives page 1 of 1 with no items.
     */
    private Map<String, Object> page(List<Map<String, Object>> all, Req q, String path) {
        int pages = Math.max(1, (all.size() + pageSize - 1) / pageSize);
        int p = Math.min(Math.max(1, num(q.q.getOrDefault("page", "1"))), pages);
        // param_1 is carried into every link so that search results keep their query across pages.
        String self = url(path) + (q.q.containsKey("param_1") ? "?param_1=" + enc(q.q.get("param_1")) + "&" : "?") + "page=";
        // prev and next are null, hence absent from the JSON, on the first and last page.
        return o("items", all.subList(Math.min(all.size(), (p - 1) * pageSize), Math.min(all.size(), p * pageSize)),
                "links", o("self", self + p, "first", self + 1, "last", self + pages,
                        "prev", p > 1 ? self + (p - 1) : null, "next", p < pages ? self + (p + 1) : null,
                        "totalPages", pages));
    }

    /**
     * A banner pointing at the ad page; the caller decides whether it is enabled.
     */
    private Map<String, Object> ad(boolean enable) {
        return o("enable", enable, "type", "banner", "url", url("page/ad"));
    }

    /**
     * The shared item shape; ad is always off here, and search turns it on for its first result.
     */
    private Map<String, Object> item(int id, String title, String description, String thumbnail, String content,
                                     String url, String urlApi, String type, long date, int duration,
                                     int rating, int view) {
        return o("id", id, "title", title, "description", description, "thumbnail", thumbnail, "content", content,
                "url", url, "url_api", urlApi, "type", type, "date", date, "duration", duration,
                "rating", rating, "view", view, "ad", ad(false));
    }

    /**
     * Each channel's content is its WAV stream and url_api its detail endpoint; view is the count
     * playing() keeps under channel-N.
     */
    private List<Map<String, Object>> channelItems() {
        List<Map<String, Object>> l = new ArrayList<>();
        for (JsonObject c : list("channels")) {
            int id = c.get("id").getAsInt();
            l.add(item(id, str(c, "title"), str(c, "description"), url("img/channel-" + id + ".png"),
                    url("stream/channel-" + id + ".wav"), url("page/channel/" + id), url("channel/" + id), "api",
                    0, 0, 0, views.getOrDefault("channel-" + id, 0)));
        }
        return l;
    }

    private List<Map<String, Object>> announcementItems(JsonObject channel) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (JsonObject a : list("announcements")) {
            int id = a.get("id").getAsInt();
            // With a channel, only announcements whose id appears in that channel's announcements
            // array are kept; with null, all are.
            if (channel != null && !channel.getAsJsonArray("announcements").contains(a.get("id"))) continue;
            l.add(item(id, str(a, "title"), str(a, "body"), url("img/announcement-" + id + ".png"), "",
                    url("page/announcement/" + id), url("page/announcement/" + id), "webview",
                    a.get("date").getAsLong(), 0, 0, views.getOrDefault("announcement-" + id, 0)));
        }
        // Newest date first; item boxes the date as a Long, which the cast unboxes.
        l.sort(Comparator.comparing(m -> -(long) m.get("date")));
        return l;
    }

    /** The episodes of a programme, newest first. */
    private List<Map<String, Object>> episodes(JsonObject p) {
        List<Map<String, Object>> l = new ArrayList<>();
        int pid = p.get("id").getAsInt();
        JsonArray titles = p.getAsJsonArray("episodes");
        String type = str(p, "type");
        for (int i = 0; i < titles.size(); i++) {
            // Episode ids are the programme id times 100 plus the 1-based position, e.g. the third
            // episode of programme 3 is 303; the episode page divides by 100 to find the
            // programme, so this holds only while a programme has at most 99 episodes.
            int id = pid * 100 + i + 1;
            // youtube_id programmes carry atime<id> as content in place of a stream URL.
            String content = "youtube_id".equals(type) ? "atime" + id : url("stream/episode-" + id + ".wav");
            // Inserting at 0 reverses the data order, so the last title, dated start + i * every
            // and hence latest, comes first; rating is the like count that a POST to
            // /vote/episode/<id> toggles.
            l.add(0, item(id, str(p, "title") + " EP." + (i + 1) + " " + titles.get(i).getAsString(),
                    str(p, "description"), url("img/episode-" + id + ".png"), content, url("page/episode/" + id),
                    url("vote/episode/" + id), type, p.get("start").getAsLong() + i * p.get("every").getAsLong(),
                    p.get("duration").getAsInt(), likes("episode-" + id), views.getOrDefault("episode-" + id, 0)));
        }
        return l;
    }

    // ---- API answers ----

    private Map<String, Object> section(String name, String url, String urlApi, boolean enable) {
        // A home section from data home.<name>; its thumbnail is the generated image of that name.
        JsonObject h = d.getAsJsonObject("home").getAsJsonObject(name);
        return o("enable", enable, "title", str(h, "title"), "description", str(h, "description"),
                "thumbnail", url("img/" + name + ".png"), "url", url, "url_api", urlApi);
    }

    /**
     * Echoes the request's cookies and User-Agent under debug; the ad and update enable flags come
     * from data, and the other sections are always enabled.
     */
    private Map<String, Object> home(Req q) {
        List<String> cookies = new ArrayList<>();
        q.cookies.forEach((k, v) -> cookies.add(k + "=" + v));
        JsonObject up = d.getAsJsonObject("update");
        Map<String, Object> event = section("event", url("page/event"), url("page/event"), true);
        // Events are passed through from data as they are.
        event.put("items", d.getAsJsonArray("events"));
        return o("viewType", 0, "data", o(
                "ad", o("enable", d.getAsJsonObject("ad").get("enable").getAsBoolean(), "url", url("page/ad")),
                "announcement", section("announcement", url("page/announcements"), url("announcements"), true),
                "channel", section("channel", url("page/channels"), url("channels"), true),
                "chart", section("chart", url("page/chart"), url("chart"), true),
                "debug", o("cookies", cookies, "user_agent", q.agent),
                "event", event,
                "help", o("enable", true, "url", url("page/help")),
                "links", o("event", url("page/event"), "podcast", url("programmes/podcast"),
                        "replay", url("programmes/replay"), "search", url("search_cgi")),
                "podcast", section("podcast", url("page/programmes"), url("programmes/podcast/latest"), true),
                "profile", o("enable", true, "url_api", url("profile")),
                "replay", section("replay", url("page/programmes"), url("programmes/replay/latest"), true),
                "signin", o("enable", true, "url", url("auth/signin")),
                "signOut", o("enable", true, "url", url("auth/signout")),
                "signup", o("enable", true, "url", url("auth/signup")),
                "terms", o("enable", true, "url", url("page/terms")),
                "update", o("enable", up.get("enable").getAsBoolean(), "description", str(up, "description"),
                        "thumbnail", url("img/update.png"), "url", url("page/update"))));
    }

    /**
     * part is the third path segment: empty for the detail, or playing, announcements or replays.
     */
    private Resp channel(Req q, int id, String part) {
        JsonObject c = find("channels", id);
        if (c == null) return json(404, o("success", false, "message", "no channel " + id));
        String cu = "channel/" + id;
        switch (part) {
            case "": {
                // Replays are enabled only when the channel lists programmes; podcasts are always
                // off.
                boolean hasReplay = c.getAsJsonArray("programmes").size() > 0;
                return json(o("data", o("title", str(c, "title"), "description", str(c, "description"),
                        "thumbnail", url("img/channel-" + id + ".png"), "url", url("page/channel/" + id),
                        "background", url("img/background-" + id + ".png"), "url_api", url(cu),
                        "nowplaying", o("enable", true, "title", str(c, "title"), "url_api", url(cu + "/playing")),
                        "announcement", o("enable", c.getAsJsonArray("announcements").size() > 0,
                                "title", "Announcements", "url_api", url(cu + "/announcements")),
                        "replay", o("enable", hasReplay, "title", "Replays", "url_api", url(cu + "/replays")),
                        "podcast", o("enable", false),
                        "ad", ad(d.getAsJsonObject("ad").get("enable").getAsBoolean()))));
            }
            case "playing": return json(o("data", playing(q, c)));
            case "announcements": return json(o("data", page(announcementItems(c), q, cu + "/announcements")));
            case "replays": {
                List<Map<String, Object>> all = new ArrayList<>();
                // Episodes of all the channel's programmes are merged and re-sorted by date, so
                // the newest across programmes come first.
                for (JsonElement p : c.getAsJsonArray("programmes")) all.addAll(episodes(find("programmes", p.getAsInt())));
                all.sort(Comparator.comparing(m -> -(long) m.get("date")));
                // Paged like other lists, then given the channel's title, thumbnail and page url.
                Map<String, Object> data = page(all, q, cu + "/replays");
                data.put("title", str(c, "title"));
                data.put("thumbnail", url("img/channel-" + id + ".png"));
                data.put("url", url("page/channel/" + id));
                return json(o("data", data));
            }
            default: return json(404, o("success", false, "message", "no such channel part " + part));
        }
    }

    /**
     * The artist is sent as description, and rating is the song's like count under song-N.
     */
    private Map<String, Object> song(JsonObject s) {
        int id = s.get("id").getAsInt();
        return o("id", id, "title", str(s, "title"), "description", str(s, "artist"),
                "thumbnail", url("img/song-" + id + ".png"), "rating", likes("song-" + id));
    }

    /**
     * Each call counts one view of the channel.
     */
    private Map<String, Object> playing(Req q, JsonObject c) {
        int id = c.get("id").getAsInt();
        views.merge("channel-" + id, 1, Integer::sum);
        JsonArray songs = c.getAsJsonArray("songs");
        // Time is cut into songSeconds-long slots and the channel's song list is cycled; e.g.
        // songSeconds 180 and now 1000 give slot 5, so with three songs now is index 2, next index
        // 0 and previous index 1.
        long slot = q.now / d.get("songSeconds").getAsLong();
        JsonObject now = find("songs", songs.get((int) (slot % songs.size())).getAsInt());
        JsonObject next = find("songs", songs.get((int) ((slot + 1) % songs.size())).getAsInt());
        // Adding the list size before the modulo keeps the previous index non-negative.
        JsonObject prev = find("songs", songs.get((int) ((slot + songs.size() - 1) % songs.size())).getAsInt());
        // The DJ hour is taken in the data's time zone.
        int hour = Instant.ofEpochSecond(q.now).atZone(ZoneId.of(d.get("timezone").getAsString())).getHour();
        JsonObject dj = null;
        // The channel's first DJ is taken as the fallback, and a later DJ of that channel replaces
        // the pick when from <= hour < to, so the last matching one wins.
        for (JsonObject j : list("djs")) {
            if (j.get("channel").getAsInt() == id && (dj == null
                    || hour >= j.get("from").getAsInt() && hour < j.get("to").getAsInt())) dj = j;
        }
        int djId = dj.get("id").getAsInt();
        int sid = now.get("id").getAsInt();
        Map<String, Object> audio = song(now);
        // The audio's url_api carries ?dj=<id>, which vote reads as a query field, so messages
        // reach the DJ on shift while the vote key stays song-N.
        audio.putAll(o("content", url("stream/channel-" + id + ".wav"), "type", "audio",
                "url", url("page/channel/" + id), "url_api", url("vote/song/" + sid + "?dj=" + djId), "date", q.now,
                "duration", d.get("songSeconds").getAsInt(), "view", views.get("channel-" + id)));
        Map<String, Object> nowModel = song(now);
        // The now model votes on the same song-N key but without the DJ query.
        nowModel.putAll(o("enable", true, "url_api", url("vote/song/" + sid)));
        // Guests get 0 points.
        JsonObject u = user(q.user);
        int pts = u == null ? 0 : points(u);
        // The user's points fill view and rating, and their last two digits fill date, e.g. 245
        // points give date 45; profile is enabled only when signed in, and video is null, so
        // absent, when the channel's video flag is false.
        return o("title", str(c, "title"), "background", url("img/background-" + id + ".png"),
                "audio", audio,
                "video", c.get("video").getAsBoolean() ? o("id", id, "title", str(c, "title"),
                        "content", url("stream/channel-" + id + ".wav"), "type", "live_video",
                        "thumbnail", url("img/channel-" + id + ".png"), "url_api", url("vote/song/" + sid)) : null,
                "dj", o("id", djId, "title", str(dj, "title"),
                        "description", String.format("%02d:00 - %02d:00", dj.get("from").getAsInt(), dj.get("to").getAsInt()),
                        "thumbnail", url("img/dj-" + djId + ".png"), "url", url("page/dj/" + djId),
                        "url_api", url("vote/dj/" + djId), "rating", likes("dj-" + djId), "type", "dj",
                        "view", views.get("channel-" + id)),
                "now", nowModel, "next", song(next), "previous", song(prev),
                "profile", o("enable", u != null, "url_api", url("profile"), "view", pts, "date", pts % 100,
                        "rating", pts),
                "ad", ad(d.getAsJsonObject("ad").get("enable").getAsBoolean()));
    }

    private Map<String, Object> chart() {
        List<Map<String, Object>> l = new ArrayList<>();
        for (JsonObject s : list("songs")) {
            Map<String, Object> m = song(s);
            m.putAll(o("url", url("page/chart"), "url_api", url("vote/song/" + s.get("id")), "type", "api"));
            l.add(m);
        }
        // Every song, ordered by likes descending and then by id ascending; view then holds the
        // 1-based rank.
        l.sort(Comparator.comparing((Map<String, Object> m) -> -(int) m.get("rating")).thenComparing(m -> (int) m.get("id")));
        for (int i = 0; i < l.size(); i++) l.get(i).put("view", i + 1);
        JsonObject h = d.getAsJsonObject("home").getAsJsonObject("chart");
        return o("title", str(h, "title"), "description", str(h, "description"), "thumbnail", url("img/chart.png"),
                "url", url("page/chart"), "items", l);
    }

    /**
     * Lists only programmes whose kind equals the path segment, e.g. podcast or replay, paged.
     */
    private Map<String, Object> programmes(String kind, Req q) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (JsonObject p : list("programmes")) {
            if (!kind.equals(str(p, "kind"))) continue;
            int id = p.get("id").getAsInt();
            l.add(o("id", id, "title", str(p, "title"), "description", str(p, "description"),
                    "thumbnail", url("img/programme-" + id + ".png"), "url", url("page/programme/" + id),
                    "url_api", url("programme/" + id)));
        }
        Map<String, Object> data = page(l, q, "programmes/" + kind);
        data.put("url", url("page/programmes"));
        return data;
    }

    /** Home sections: the newest episode of each programme of a kind, newest first. */
    private Map<String, Object> latest(String kind) {
        List<Map<String, Object>> l = new ArrayList<>();
        // Up to three newest episodes of each programme of the kind, merged and sorted newest
        // first; this list is not paged.
        for (JsonObject p : list("programmes")) if (kind.equals(str(p, "kind"))) l.addAll(episodes(p).subList(0, Math.min(3, p.getAsJsonArray("episodes").size())));
        l.sort(Comparator.comparing(m -> -(long) m.get("date")));
        return o("url", url("page/programmes"), "items", l);
    }

    private Map<String, Object> programme(int id, Req q) {
        JsonObject p = find("programmes", id);
        // A null here becomes a missing data field in the JSON.
        if (p == null) return null;
        Map<String, Object> data = page(episodes(p), q, "programme/" + id);
        data.putAll(o("id", id, "title", str(p, "title"), "sub_title", str(p, "description"), "description", str(p, "description"),
                "thumbnail", url("img/programme-" + id + ".png"), "url", url("page/programme/" + id),
                "url_api", url("programme/" + id)));
        return data;
    }

    private Resp subscribe(Req q, int id) {
        // Guests and unknown programmes get success false with enable false.
        if (q.user == null || find("programmes", id) == null) {
            return json(o("success", false, "message", q.user == null ? "please login" : "no programme " + id,
                    "data", o("enable", false)));
        }
        Set<Integer> s = subs.computeIfAbsent(id, k -> new HashSet<>());
        // type defaults to check, which changes nothing and only reports; a non-empty param_1
        // stores the user's push token.
        String type = q.q.getOrDefault("type", "check");
        if (!q.q.getOrDefault("param_1", "").isEmpty()) push.put(q.user, q.q.get("param_1"));
        if ("subscribe".equals(type)) s.add(q.user);
        else if ("unsubscribe".equals(type)) s.remove(q.user);
        else if (!"check".equals(type)) return json(o("success", false, "message", "unknown type " + type));
        // enable = the user can (still) subscribe: the app subscribes on enable, unsubscribes otherwise
        return json(o("success", true, "message", type, "data", o("enable", !s.contains(q.user))));
    }

    private Resp vote(Req q, String key, boolean post) {
        String type = q.q.getOrDefault("type", "");
        // The set is created even for a GET, so every key that is viewed gets an entry.
        Set<Integer> v = votes.computeIfAbsent(key, k -> new HashSet<>());
        // GET counts a view under the key and answers with the current rating.
        if (!post) {
            views.merge(key, 1, Integer::sum);
        } else if (q.user == null) {
            return json(o("success", false, "message", "please login",
                    "data", o("rating", v.size(), "enable", false)));
        } else if ("message".equals(type)) {
            String text = q.q.getOrDefault("param_1", "").trim();
            if (text.isEmpty()) return json(o("success", false, "message", "empty message"));
            // a message on the song now playing goes to the DJ on shift (?dj= in the song's url_api)
            String dj = q.q.containsKey("dj") ? "dj-" + q.q.get("dj") : key;
            // The sender is stored by title, which points() and the DJ page match on.
            messages.add(new String[]{dj, str(user(q.user), "title"), text});
            return json(o("success", true, "message", "sent"));
        } else if ("rating".equals(type)) {
            // Toggles: a first rating POST adds the user and a second removes them again, e.g. 3
            // likes become 4, then 3.
            if (!v.remove(q.user)) v.add(q.user);
        } else {
            return json(o("success", false, "message", "unknown type " + type));
        }
        // enable tells whether the current user now likes the key.
        return json(o("success", true, "message", "", "data",
                o("rating", v.size(), "enable", q.user != null && v.contains(q.user))));
    }

    private Map<String, Object> search(Req q) {
        // Case-insensitive substring match on the titles of every episode and then every
        // announcement; an empty query gives no results.
        String text = q.q.getOrDefault("param_1", "").trim().toLowerCase();
        List<Map<String, Object>> all = new ArrayList<>();
        if (!text.isEmpty()) {
            for (JsonObject p : list("programmes")) all.addAll(episodes(p));
            all.addAll(announcementItems(null));
            all.removeIf(m -> !((String) m.get("title")).toLowerCase().contains(text));
        }
        Map<String, Object> data = page(all, q, "search_cgi");
        // found is a view into all, so setting ad edits that result's own map.
        List<Map<String, Object>> found = (List<Map<String, Object>>) data.get("items");
        // a sponsored slot: while ads are on, the station's ad banner rides on the first result of each page
        if (!found.isEmpty()) found.get(0).put("ad", ad(d.getAsJsonObject("ad").get("enable").getAsBoolean()));
        Map<String, Object> links = (Map<String, Object>) data.get("links");
        if (links.get("next") == null) links.put("next", links.get("self")); // the app reads next on every page
        return data;
    }

    // ---- users ----

    private Map<String, Object> userInfo(JsonObject u, String token, String message) {
        // The uploaded avatar's URL carries a hash of its bytes as v, so it changes with each
        // different upload; without an upload the generated avatar image is used.
        int id = u.get("id").getAsInt();
        return o("success", true, "message", message, "data", o("access_token", token, "id", id,
                "url", url("page/profile"), "url_api", url("page/qr"),
                "thumbnail", avatars.containsKey(id) ? url("avatar/" + id + "?v=" + Integer.toHexString(java.util.Arrays.hashCode(avatars.get(id))))
                        : url("img/avatar-" + id + ".png"),
                "title", str(u, "title"), "rating", points(u), "description", str(u, "email"),
                "type", str(u, "type")));
    }

    private Resp fail(String message) {
        return json(o("success", false, "message", message));
    }

    private Resp auth(Req q, String what) {
        // what is the path segment after /auth; type defaults to default, and param_1 to param_4
        // default to empty.
        String type = q.q.getOrDefault("type", "default");
        String p1 = q.q.getOrDefault("param_1", ""), p2 = q.q.getOrDefault("param_2", "");
        String p3 = q.q.getOrDefault("param_3", ""), p4 = q.q.getOrDefault("param_4", "");
        // Signing out drops every token of the user, not only the one sent, along with the push
        // token.
        if ("signout".equals(what)) {
            if (q.user == null) return fail("not signed in");
            tokens.values().removeIf(q.user::equals);
            push.remove(q.user);
            return json(o("success", true, "message", "signed out"));
        }
        JsonObject u;
        if ("facebook".equals(type)) {
            // The Facebook id comes from param_3, or param_1 when that is empty, and the token
            // from param_4 or param_2; the token is only checked to be non-empty, and this branch
            // serves sign-in and sign-up alike, finding only an already linked user.
            String fb = p3.isEmpty() ? p1 : p3, fbToken = p4.isEmpty() ? p2 : p4;
            if (fb.isEmpty() || fbToken.isEmpty()) return fail("facebook id and token required");
            u = userByFacebook(fb);
            if (u == null) return fail("facebook account not linked");
        } else if ("signup".equals(what)) {
            if (!p1.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || p2.length() < 4) return fail("invalid email or password");
            if (userByEmail(p1) != null) return fail("already registered");
            // Sign-up with link_facebook needs an id in param_3 that no user holds yet.
            if ("link_facebook".equals(type) && (p3.isEmpty() || userByFacebook(p3) != null)) {
                return fail("facebook account cannot be linked");
            }
            u = new JsonObject();
            // The new id is the last user's id plus one, e.g. 4 gives 5, so ids stay unique only
            // while users is in ascending id order.
            u.addProperty("id", users.size() == 0 ? 1 : users.get(users.size() - 1).getAsJsonObject().get("id").getAsInt() + 1);
            u.addProperty("email", p1.trim());
            u.addProperty("password", p2);
            // The display title is the email's part before the @.
            u.addProperty("title", p1.trim().replaceAll("@.*", ""));
            u.addProperty("type", "member");
            u.addProperty("phone", "");
            u.addProperty("points", 0);
            if ("link_facebook".equals(type)) u.addProperty("facebook", p3);
            // Added to the in-memory users array only; the data file is never written.
            users.add(u);
        } else if ("signin".equals(what) && ("default".equals(type) || "link_facebook".equals(type))) {
            u = userByEmail(p1);
            if (u == null || !str(u, "password").equals(p2)) return fail("wrong email or password");
            if ("link_facebook".equals(type)) {
                JsonObject other = userByFacebook(p3);
                // Linking fails when param_3 is empty or belongs to another user; linking the same
                // id to this user again succeeds.
                if (p3.isEmpty() || other != null && other != u) return fail("facebook account cannot be linked");
                u.addProperty("facebook", p3);
            }
        } else {
            return fail("unknown " + what + " type " + type);
        }
        // A fresh 32-hex-digit token per sign-in or sign-up; the user's older tokens stay valid.
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.get("id").getAsInt());
        return json(userInfo(u, token, "signup".equals(what) ? "registered" : "signed in"));
    }

    private Map<String, Object> link(String title, String description, String url, String urlApi) {
        return o("title", title, "description", description, "url", url, "url_api", urlApi);
    }

    private Map<String, Object> profileLinks(Req q) {
        // Guests get a Guest profile with 0 points; is_staff is true only for users of type staff.
        JsonObject u = user(q.user);
        Map<String, Object> profile = link(u == null ? "Guest" : str(u, "title"), u == null ? "" : str(u, "email"),
                url("page/profile"), url("profile"));
        profile.put("rating", u == null ? 0 : points(u));
        return o("success", true, "message", u == null ? "guest" : "member", "data", o(
                "is_staff", u != null && "staff".equals(str(u, "type")),
                "account_avatar", link("Avatar", "", url("page/profile"), url("account/avatar")),
                "account_link_facebook", link("Facebook", u != null && u.has("facebook") ? "linked" : "unlinked",
                        url("page/profile"), url("account/facebook")),
                "account_password", link("Password", "", url("page/password"), url("page/password")),
                "account_phone", link("Phone", u == null ? "" : str(u, "phone"), url("page/phone"), url("page/phone")),
                "account_profile", profile,
                "account_subscribe", link("Subscriptions", "", url("page/subscriptions"), url("page/subscriptions")),
                "auth_signin", link("Sign in", "", url("auth/signin"), url("auth/signin")),
                "auth_signout", link("Sign out", "", url("auth/signout"), url("auth/signout")),
                "auth_signup", link("Sign up", "", url("auth/signup"), url("auth/signup")),
                "auth_forgot", link("Forgot password", "", url("page/forgot"), url("page/forgot"))));
    }

    private Resp account(Req q, String what, boolean post) {
        JsonObject u = user(q.user);
        // Every account action needs a signed-in user.
        if (u == null) return fail("please login");
        if ("facebook".equals(what)) {
            // GET only reports the link state; POST unlinks, or links when param_3 and param_4 are
            // non-empty and the id is not another user's.
            if (post) {
                String type = q.q.getOrDefault("type", ""), fb = q.q.getOrDefault("param_3", "");
                if ("unlink_facebook".equals(type)) {
                    u.remove("facebook");
                } else if ("link_facebook".equals(type)) {
                    JsonObject other = userByFacebook(fb);
                    if (fb.isEmpty() || q.q.getOrDefault("param_4", "").isEmpty() || other != null && other != u) {
                        return fail("facebook account cannot be linked");
                    }
                    u.addProperty("facebook", fb);
                } else {
                    return fail("unknown type " + type);
                }
            }
            return json(o("success", true, "message", u.has("facebook") ? "linked" : "unlinked"));
        }
        // The upload comes from the multipart file part; the answer reuses the caller's A_club
        // token and shows the new avatar URL.
        if ("avatar".equals(what) && post) {
            if (q.file == null || q.file.length == 0) return fail("no image in param_1");
            int id = u.get("id").getAsInt();
            avatars.put(id, q.file);
            avatarTypes.put(id, q.fileType);
            return json(userInfo(u, q.cookies.get("A_club"), "avatar saved"));
        }
        return fail("no such account action " + what);
    }

    // ---- media ----

    private Resp image(String name) {
        // Draws a 48x48 PNG once per name: the hue comes from the low 16 bits of the name's hash,
        // with diagonal bands 8 pixels wide alternating between that colour and a darker shade, so
        // any name yields an image.
        byte[] png = images.computeIfAbsent(name, n -> {
            BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            Color c = Color.getHSBColor((n.hashCode() & 0xffff) / 65535f, 0.5f, 0.85f);
            for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) img.setRGB(x, y, (x + y) % 16 < 8 ? c.getRGB() : c.darker().getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                // Wrapped unchecked so it can leave the lambda; exchange turns it into a 500.
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        });
        return bytes("image/png", png);
    }

    /** A WAV tone (PCM 16-bit mono 8 kHz): a channel's own tone, or one per episode. Honours Range. */
    private Resp stream(Req q, String name) {
        // The id is all the digits of the name, e.g. channel-2.wav gives 2 and episode-301.wav
        // gives 301; a name with no digits gives -1.
        int id = num(name.replaceAll("\\D+", ""));
        JsonObject c = name.startsWith("channel-") ? find("channels", id) : null;
        // Only .wav names with an id are served, and a channel stream needs the channel to exist;
        // episode ids are not checked against the data.
        if (!name.endsWith(".wav") || id < 0 || name.startsWith("channel-") && c == null) {
            return json(404, o("success", false, "message", "no stream " + name));
        }
        // Episodes get 220 Hz plus 30 Hz per step of id mod 12, e.g. 301 gives 250 Hz.
        int hz = c != null ? c.get("tone").getAsInt() : 220 + (id % 12) * 30;
        // n is the sample count; e.g. streamSeconds 10 gives 80000 samples, 160000 data bytes and
        // a 160044-byte file with the 44-byte header.
        int rate = 8000, n = rate * d.get("streamSeconds").getAsInt();
        byte[] w = new byte[44 + n * 2];
        java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(w).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // The 44-byte RIFF/WAVE header, little-endian: sizes, a 16-byte fmt chunk with PCM format
        // 1, one channel, the sample rate, byte rate rate*2, block align 2 and 16 bits per sample,
        // then the data size.
        b.put("RIFF".getBytes()).putInt(36 + n * 2).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(n * 2);
        // A sine at the tone's frequency with amplitude 9000 of the 32767 that a 16-bit sample
        // allows.
        for (int i = 0; i < n; i++) b.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 9000));
        Resp r = bytes("audio/wav", w);
        r.headers.put("Accept-Ranges", "bytes");
        // Only a single range of the form bytes=a-b, bytes=a- or bytes=-n is honoured; bytes=- and
        // multi-range headers fall through to the full 200 answer.
        if (q.range != null && q.range.matches("bytes=\\d*-\\d*") && !"bytes=-".equals(q.range)) {
            String[] ab = q.range.substring(6).split("-", -1);
            // A suffix range -n starts n bytes before the end, e.g. bytes=-44 on 160044 bytes
            // gives 160000 to 160043.
            long from = ab[0].isEmpty() ? w.length - Long.parseLong(ab[1]) : Long.parseLong(ab[0]);
            // An open or suffix range ends at the last byte, and an explicit end is clamped to it.
            long to = ab[0].isEmpty() || ab[1].isEmpty() ? w.length - 1 : Math.min(Long.parseLong(ab[1]), w.length - 1);
            // A start past the end, e.g. bytes=200000- on 160044 bytes, or a suffix longer than
            // the file gives 416 with an empty body.
            if (from < 0 || from > to) {
                r = bytes("audio/wav", new byte[0]);
                r.code = 416;
                r.headers.put("Content-Range", "bytes */" + w.length);
                return r;
            }
            r.code = 206;
            // The end is inclusive, hence to + 1.
            r.body = java.util.Arrays.copyOfRange(w, (int) from, (int) to + 1);
            r.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + w.length);
        }
        return r;
    }

    // ---- web pages ----

    private static String esc(Object s) {
        // & is replaced first so the entities added after it are not escaped again; null prints as
        // null.
        return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Title and user name are escaped, but body is inserted as is, so callers escape any data in
     * it; the greeting follows the A_lh language.
     */
    private Resp html(Req q, String title, String body) {
        JsonObject u = user(q.user);
        String who = u == null ? ("th".equals(q.lang) ? "ยังไม่ได้เข้าสู่ระบบ" : "Not signed in")
                : ("th".equals(q.lang) ? "สวัสดี " : "Hello ") + esc(str(u, "title"));
        Resp r = bytes("text/html; charset=utf-8", ("<!DOCTYPE html><html lang=\"" + q.lang + "\"><head><meta charset=\"utf-8\">"
                + "<title>" + esc(title) + "</title></head><body><p id=\"user\">" + who + "</p><h1>" + esc(title) + "</h1>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
        return r;
    }

    /**
     * what is the segment after /page and arg the one after it; a case that breaks falls through
     * to the 404 page at the end.
     */
    private Resp page(Req q, String what, String arg) {
        JsonObject u = user(q.user);
        StringBuilder b = new StringBuilder();
        switch (what) {
            case "event":
                b.append("<ul>");
                for (JsonElement e : d.getAsJsonArray("events")) {
                    JsonObject ev = e.getAsJsonObject();
                    b.append("<li>").append(esc(str(ev, "date"))).append(" ").append(esc(str(ev, "title")))
                            .append(" @ ").append(esc(str(ev, "place"))).append("</li>");
                }
                return html(q, "Events", b.append("</ul>").toString());
            case "chart":
                b.append("<ol>");
                // Reuses chart(), so the page shows the same order and like counts as the API.
                for (Object m : (List<?>) chart().get("items")) {
                    Map<?, ?> s = (Map<?, ?>) m;
                    b.append("<li>").append(esc(s.get("title"))).append(" - ").append(esc(s.get("description")))
                            .append(" (").append(s.get("rating")).append(" likes)</li>");
                }
                return html(q, "Music chart", b.append("</ol>").toString());
            case "announcement": {
                JsonObject a = find("announcements", num(arg));
                if (a == null) break;
                // Each visit counts a view under the key that announcementItems reports.
                views.merge("announcement-" + arg, 1, Integer::sum);
                return html(q, str(a, "title"), "<p>" + esc(str(a, "body")) + "</p><p>Views: " + views.get("announcement-" + arg) + "</p>");
            }
            case "announcements": case "channels": case "programmes": {
                // A blank Req gives page 1, so the programmes page lists only the first pageSize
                // programmes of the kind, replay by default.
                List<?> items = "announcements".equals(what) ? announcementItems(null) : "channels".equals(what)
                        ? channelItems() : (List<?>) programmes(arg.isEmpty() ? "replay" : arg, new Req()).get("items");
                for (Object m : items) {
                    Map<?, ?> s = (Map<?, ?>) m;
                    b.append("<p><a href=\"").append(esc(s.get("url"))).append("\">").append(esc(s.get("title"))).append("</a></p>");
                }
                return html(q, what, b.toString());
            }
            case "help": case "terms":
                // The text comes from data pages.<what>.<lang>.
                return html(q, "help".equals(what) ? "Help" : "Terms",
                        "<p>" + esc(str(d.getAsJsonObject("pages").getAsJsonObject(what), q.lang)) + "</p>");
            case "profile":
                if (u == null) return html(q, "Profile", "<p>Please sign in.</p>");
                return html(q, "Profile", "<p>" + esc(str(u, "title")) + "</p><p>" + esc(str(u, "email")) + "</p><p>Phone: "
                        + esc(str(u, "phone")) + "</p><p>Points: " + points(u) + "</p><p>Facebook: "
                        + (u.has("facebook") ? "linked" : "not linked") + "</p>");
            case "qr":
                if (u == null) return html(q, "My QR code", "<p>Please sign in.</p>");
                // Shows the URL of this user's member page.
                return html(q, "My QR code", "<p id=\"qr\">" + esc(url("page/member/" + u.get("id"))) + "</p>");
            case "member": {
                JsonObject m = user(num(arg));
                if (m == null) break;
                // Points are shown only to staff viewers.
                boolean staff = u != null && "staff".equals(str(u, "type"));
                return html(q, "Member " + m.get("id"), "<p>" + esc(str(m, "title")) + "</p>"
                        + (staff ? "<p>Points: " + points(m) + "</p>" : "<p>Staff only.</p>"));
            }
            case "subscriptions":
                if (u == null) return html(q, "Subscriptions", "<p>Please sign in.</p>");
                b.append("<ul>");
                for (JsonObject p : list("programmes")) {
                    if (subs.getOrDefault(p.get("id").getAsInt(), Set.of()).contains(u.get("id").getAsInt())) {
                        b.append("<li>").append(esc(str(p, "title"))).append("</li>");
                    }
                }
                return html(q, "Subscriptions", b.append("</ul>").toString());
            case "forgot": {
                // email comes from the query or a posted form; no mail is sent, and the page only
                // says whether an account has that email.
                String email = q.q.get("email");
                String form = "<form method=\"post\"><input name=\"email\"><button>Send</button></form>";
                if (email == null) return html(q, "Forgot password", form);
                return html(q, "Forgot password", userByEmail(email) != null
                        ? "<p>A reset link was sent to " + esc(email) + ".</p>" : "<p>No account for " + esc(email) + ".</p>" + form);
            }
            case "password": case "phone": {
                if (u == null) return html(q, what, "<p>Please sign in.</p>");
                String v = q.q.get(what);
                // A posted phone is saved even when empty, a password only at four characters or
                // more; the value replaces the field that sign-in checks.
                if (v != null && ("phone".equals(what) || v.length() >= 4)) {
                    u.addProperty(what, v);
                    return html(q, what, "<p>Saved.</p>");
                }
                return html(q, what, "<form method=\"post\"><input name=\"" + what + "\"><button>Save</button></form>");
            }
            case "dj": {
                JsonObject dj = find("djs", num(arg));
                if (dj == null) break;
                // Shows shift hours, the likes under dj-<arg> and the messages addressed to
                // dj-<arg>.
                b.append("<p>On air ").append(dj.get("from")).append(":00 - ").append(dj.get("to")).append(":00</p><p>")
                        .append(likes("dj-" + arg)).append(" likes</p><ul>");
                for (String[] m : messages) {
                    if (m[0].equals("dj-" + arg)) b.append("<li>").append(esc(m[1])).append(": ").append(esc(m[2])).append("</li>");
                }
                return html(q, str(dj, "title"), b.append("</ul>").toString());
            }
            case "ad": {
                JsonObject ad = d.getAsJsonObject("ad");
                // Links to the events page.
                return html(q, str(ad, "title"), "<p>" + esc(str(ad, "body")) + "</p><p><a href=\"" + url("page/event")
                        + "\">" + esc(str(ad, "title")) + "</a></p>");
            }
            case "update": {
                JsonObject up = d.getAsJsonObject("update");
                return html(q, "Version " + str(up, "version"), "<p>" + esc(str(up, "description")) + "</p>");
            }
            case "channel": case "episode": case "programme": {
                // An episode id divided by 100 names its programme, e.g. 303 gives programme 3.
                JsonObject c = "channel".equals(what) ? find("channels", num(arg))
                        : find("programmes", "episode".equals(what) ? num(arg) / 100 : num(arg));
                if (c == null) break;
                String title = str(c, "title");
                if ("episode".equals(what)) {
                    // An episode id not found among the programme's episodes keeps the programme
                    // title.
                    for (Map<String, Object> e : episodes(c)) if (e.get("id").equals(num(arg))) title = (String) e.get("title");
                }
                return html(q, title, "<p>" + esc(str(c, "description")) + "</p>");
            }
            default:
        }
        // Unknown pages and missing items end here with a 404 HTML page.
        Resp r = html(q, "Not found", "<p>No page " + esc(what + "/" + arg) + "</p>");
        r.code = 404;
        return r;
    }
}
