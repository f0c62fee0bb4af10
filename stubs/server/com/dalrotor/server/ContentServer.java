// Stand-in for the app's content server (a CMS): answers the app's requests from a folder of JSON content (stubs/content).
package com.dalrotor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

/**
 * Every answer is computed from the content files and the request. "{{base}}" in the content stands for this server's
 * own address, so the links the app follows lead back here. Paths (a trailing slash is ignored):
 * GET configuration, menu, settings: configuration.json, menu.json, settings.json.
 * GET links/CODE: the links service, a code's configuration: configuration.json of the content of the server linked
 * to the code ({@link #link}), 404 for a code not linked.
 * GET sections/ID[?page=N&amp;per_page=M]: the section of sections.json with its link and a page of its widgets (2 a
 * page), their post ids replaced by the posts, with "next" naming the following page while this one has widgets;
 * GET sections: every section as its first page.
 * GET posts/ID: a post of posts.json with "widgets" of its related posts; GET events/ID: an event.
 * POST map: {"items": the posts of type ait-item inside the ne/sw bounds, whose title or description holds the search
 * text, and that carry (as category or city) one of the ids of each filter group given}; GET map/filters: filters.json.
 * GET users/me: the user of users.json named (by e-mail or user name) and proved by the Basic credentials, else 401;
 * POST users: registers the e-mail, username, password and first_name given (400 when taken).
 * GET calendar?year=Y: the days of Y with events; GET calendar?day=D&amp;action=prev|next&amp;page=N&amp;per_page=M: the
 * events up to day D (latest first) or after it (earliest first), a page of them.
 * GET files/PATH: the bytes of files/PATH (images, the PDF, pages, the video); HEAD files/PATH: their length.
 * GET weather: {"locs": the locations of weather.json}; GET weather/days: its forecast days, each with the data of
 * every location.
 * GET ipma/ipmaN.php: the fire-risk feed of day N; GET app/ipma/ipma_risk.php: the municipalities; GET app/PATH: a
 * file uploaded to the FTP stand-in ({@link #ftp()}).
 */
public final class ContentServer extends Dispatcher implements Closeable {
    private static final int WIDGETS_PER_PAGE = 2;
    private final MockWebServer server = new MockWebServer();
    private final File content;
    private final String base;
    private final JsonArray users;
    private final Map<String, ContentServer> links = new HashMap<>();
    private FtpServer ftp;
    private File ftpFolder;

    private ContentServer(File content) throws IOException {
        this.content = content;
        server.setDispatcher(this);
        server.start(InetAddress.getByName("localhost"), 0);
        base = "http://localhost:" + server.getPort();
        users = read("users.json").getAsJsonArray();
    }

    /** Starts serving the content folder on a free port of localhost. */
    public static ContentServer start(File content) throws IOException {
        return new ContentServer(content);
    }

    /** This server's address, without a trailing slash. */
    public String base() {
        return base;
    }

    /** Answers the code, on the links service, with the configuration of the server's content. */
    public void link(String code, ContentServer server) {
        links.put(code, server);
    }

    @Override
    public void close() throws IOException {
        if (ftp != null) ftp.stop();
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        List<String> path = new ArrayList<>(url.pathSegments());
        path.removeIf(String::isEmpty);
        String id = path.size() > 1 ? path.get(1) : null;
        try {
            switch (request.getMethod() + " " + (path.isEmpty() ? "" : path.get(0))) {
                case "GET configuration": return json(read("configuration.json"));
                case "GET links": return links.containsKey(id) ? json(links.get(id).read("configuration.json")) : status(404, "no_code");
                case "GET menu": return json(read("menu.json"));
                case "GET settings": return json(read("settings.json"));
                case "GET sections": return id == null ? json(sections()) : section(id, url);
                case "GET posts": return detail(find(read("posts.json"), id), "posts");
                case "GET events": return detail(find(read("events.json"), id), "events");
                case "POST map": return json(places(JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject()));
                case "GET map": return "filters".equals(id) ? json(read("filters.json")) : status(404, "no_route");
                case "GET users": return "me".equals(id) ? me(request.getHeader("Authorization")) : status(404, "no_route");
                case "POST users": return register(JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject());
                case "GET calendar": return json(calendar(url));
                case "HEAD files": return head(file(String.join("/", path.subList(1, path.size()))));
                case "GET files": return file(String.join("/", path.subList(1, path.size())));
                case "GET weather": return weather(id);
                case "GET ipma": return json(riskFeed(Integer.parseInt(id.replaceAll("\\D", ""))));
                case "GET app": return app(String.join("/", path));
                default: return status(404, "no_route");
            }
        } catch (RuntimeException e) {
            return status(500, String.valueOf(e));
        }
    }

    private JsonArray sections() {
        JsonArray list = new JsonArray();
        for (JsonElement section : read("sections.json").getAsJsonArray()) list.add(page(section.getAsJsonObject(), 1, WIDGETS_PER_PAGE));
        return list;
    }

    private MockResponse section(String id, HttpUrl url) {
        JsonObject section = find(read("sections.json"), id);
        if (section == null) return status(404, "no_section");
        return json(page(section, number(url.queryParameter("page"), 1), number(url.queryParameter("per_page"), WIDGETS_PER_PAGE)));
    }

    private JsonObject page(JsonObject section, int page, int perPage) {
        String id = string(section, "id");
        JsonArray widgets = section.remove("widgets").getAsJsonArray();
        JsonArray shown = new JsonArray();
        JsonArray posts = read("posts.json").getAsJsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(page * perPage, widgets.size()); i++) {
            JsonObject widget = widgets.get(i).getAsJsonObject();
            widget.add("items", posts(widget.get("items").getAsJsonArray()));
            shown.add(widget);
        }
        String link = base + "/sections/" + id;
        section.addProperty("link", link);
        section.add("widgets", shown);
        section.add("next", shown.size() == 0 ? JsonNull.INSTANCE : new JsonPrimitive(link + "?page=" + (page + 1)));
        return section;
    }

    /** The posts with the given ids, each with the links that lead to its details. */
    private JsonArray posts(JsonArray ids) {
        JsonArray all = read("posts.json").getAsJsonArray();
        JsonArray list = new JsonArray();
        for (JsonElement id : ids) list.add(linked(find(all, id.getAsString()), "posts"));
        return list;
    }

    private JsonObject linked(JsonObject item, String kind) {
        JsonObject copy = item.deepCopy();
        copy.remove("related");
        copy.addProperty("detailsLink", base + "/" + kind + "/" + string(item, "id"));
        if (!copy.has("link")) copy.addProperty("link", base + "/" + kind + "/" + string(item, "id"));
        return copy;
    }

    private MockResponse detail(JsonObject item, String kind) {
        if (item == null) return status(404, "no_" + kind);
        JsonObject detail = linked(item, kind);
        if (item.has("related")) {
            JsonObject widget = new JsonObject();
            widget.addProperty("id", "related-" + string(item, "id"));
            widget.addProperty("title", "Related");
            widget.addProperty("type", "smallList");
            widget.add("items", posts(item.getAsJsonArray("related")));
            JsonArray widgets = new JsonArray();
            widgets.add(widget);
            detail.add("widgets", widgets);
        }
        return json(detail);
    }

    private JsonObject places(JsonObject body) {
        JsonObject ne = body.has("ne") ? body.getAsJsonObject("ne") : null;
        JsonObject sw = body.has("sw") ? body.getAsJsonObject("sw") : null;
        String search = body.has("search") ? body.get("search").getAsString().toLowerCase(Locale.ROOT) : "";
        JsonObject filters = body.has("filters") ? body.getAsJsonObject("filters") : new JsonObject();
        JsonArray items = new JsonArray();
        for (JsonElement element : read("posts.json").getAsJsonArray()) {
            JsonObject place = element.getAsJsonObject();
            if (!"ait-item".equals(string(place, "type"))) continue;
            JsonObject location = place.getAsJsonObject("location");
            if (ne != null && sw != null && !(between(location, "lat", sw, ne) && between(location, "lng", sw, ne))) continue;
            if (!(string(place, "title") + "\n" + string(place, "description")).toLowerCase(Locale.ROOT).contains(search)) continue;
            if (!(carries(place, filters.get("advanced")) && carries(place, filters.get("other")))) continue;
            items.add(linked(place, "posts"));
        }
        JsonObject result = new JsonObject();
        result.add("items", items);
        return result;
    }

    private static boolean between(JsonObject location, String axis, JsonObject low, JsonObject high) {
        double value = location.get(axis).getAsDouble();
        return value >= low.get(axis).getAsDouble() && value <= high.get(axis).getAsDouble();
    }

    /** Whether the place has one of the ids as a category or city; no ids ask for none. */
    private static boolean carries(JsonObject place, JsonElement ids) {
        if (ids == null || ids.getAsJsonArray().size() == 0) return true;
        for (String terms : new String[]{"categories", "cities"}) {
            if (!place.has(terms)) continue;
            for (JsonElement term : place.getAsJsonArray(terms)) if (ids.getAsJsonArray().contains(term.getAsJsonObject().get("id"))) return true;
        }
        return false;
    }

    private MockResponse me(String authorization) {
        if (authorization != null && authorization.startsWith("Basic ")) {
            String[] credentials = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8).split(":", 2);
            synchronized (users) {
                for (JsonElement user : users) {
                    boolean named = credentials[0].equals(string(user, "email")) || credentials[0].equals(string(user, "username"));
                    if (named && credentials.length == 2 && credentials[1].equals(string(user, "password"))) return json(user(user.getAsJsonObject()));
                }
            }
        }
        return status(401, "invalid_credentials");
    }

    private MockResponse register(JsonObject body) {
        for (String key : new String[]{"email", "username", "password"}) if (string(body, key).isEmpty()) return status(400, "missing_" + key);
        synchronized (users) {
            for (JsonElement user : users) {
                if (string(user, "email").equals(string(body, "email")) || string(user, "username").equals(string(body, "username"))) return status(400, "existing_user");
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", String.valueOf(users.size() + 1));
            user.addProperty("name", body.has("first_name") ? string(body, "first_name") : string(body, "username"));
            for (String key : new String[]{"email", "username", "password"}) user.add(key, body.get(key));
            user.addProperty("avatar", base + "/files/icons/profile.png");
            users.add(user);
            return json(user(user)).setResponseCode(201);
        }
    }

    private static JsonObject user(JsonObject user) {
        JsonObject model = new JsonObject();
        for (String key : new String[]{"id", "name", "email"}) model.add(key, user.get(key));
        JsonObject avatars = new JsonObject();
        avatars.add("96", user.get("avatar"));
        model.add("avatar_urls", avatars);
        return model;
    }

    private JsonArray calendar(HttpUrl url) {
        List<JsonObject> events = new ArrayList<>();
        for (JsonElement event : read("events.json").getAsJsonArray()) events.add(linked(event.getAsJsonObject(), "events"));
        events.sort(Comparator.comparing(event -> string(event, "date")));
        JsonArray result = new JsonArray();
        String year = url.queryParameter("year");
        if (year != null) {
            TreeSet<String> days = new TreeSet<>();
            for (JsonObject event : events) if (string(event, "date").startsWith(year + "-")) days.add(string(event, "date").substring(0, 10));
            for (String day : days) {
                JsonObject item = new JsonObject();
                item.addProperty("date", day);
                result.add(item);
            }
            return result;
        }
        String day = url.queryParameter("day");
        boolean next = "next".equals(url.queryParameter("action"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject event : events) if (string(event, "date").substring(0, 10).compareTo(day) > 0 == next) found.add(next ? found.size() : 0, event);
        int perPage = number(url.queryParameter("per_page"), 10);
        int first = (number(url.queryParameter("page"), 1) - 1) * perPage;
        for (int i = first; i < Math.min(first + perPage, found.size()); i++) result.add(found.get(i));
        return result;
    }

    private MockResponse weather(String id) {
        JsonObject weather = read("weather.json").getAsJsonObject();
        JsonElement days = weather.remove("days");
        return id == null ? json(weather) : "days".equals(id) ? json(days) : status(404, "no_route");
    }

    private MockResponse file(String name) {
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".pdf") ? "application/pdf"
                : name.endsWith(".mp4") ? "video/mp4" : "text/html; charset=utf-8";
        return bytes(new File(content, "files/" + name), type);
    }

    /** The file's bytes as an answer of that content type; 404 when there is no such file. */
    private static MockResponse bytes(File file, String type) {
        if (!file.isFile()) return status(404, "no_file");
        try {
            return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The headers of a GET's answer without its body, which a HEAD request doesn't read. */
    private static MockResponse head(MockResponse get) {
        long length = get.getBody() == null ? 0 : get.getBody().size();
        return get.setBody(new Buffer()).setHeader("Content-Length", length);
    }

    /** The risk feed of a day (0 is today): each municipality of ipma/risk.json with its data of that day, under its DICO. */
    private JsonObject riskFeed(int day) {
        JsonObject local = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : read("ipma/risk.json").getAsJsonObject().entrySet()) {
            JsonObject place = entry.getValue().getAsJsonObject().deepCopy();
            place.addProperty("dico", entry.getKey());
            place.add("data", place.remove("days").getAsJsonArray().get(day));
            local.add(entry.getKey(), place);
        }
        JsonObject feed = new JsonObject();
        feed.add("local", local);
        return feed;
    }

    /** The municipalities' GeoJSON (ipma/municipalities.geojson), or a file uploaded by FTP to public_html/PATH. */
    private MockResponse app(String path) {
        if (path.equals("app/ipma/ipma_risk.php")) return json(read("ipma/municipalities.geojson"));
        if (ftpFolder == null) return status(404, "no_file");
        return bytes(new File(ftpFolder, "public_html/" + path), "application/json; charset=utf-8");
    }

    /**
     * Stands in for the host's FTP side too: an FTP server (Apache FtpServer) on this machine's FTP port, 21, that
     * takes the app's login into a new folder with public_html/app/ipma, served here under app/. Returns the folder.
     */
    public File ftp() throws IOException {
        ftpFolder = Files.createTempDirectory("ftp").toFile();
        new File(ftpFolder, "public_html/app/ipma").mkdirs();
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("localhost");
        listener.setPort(21);
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("ftpuser@host.example");
        user.setPassword("FTP_PASSWORD");
        user.setHomeDirectory(ftpFolder.getPath());
        user.setAuthorities(Collections.singletonList(new WritePermission()));
        try {
            factory.getUserManager().save(user);
            ftp = factory.createServer();
            ftp.start();
        } catch (FtpException e) {
            throw new IOException(e);
        }
        return ftpFolder;
    }

    /** A content file with "{{base}}" replaced by this server's address. */
    private JsonElement read(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(new File(content, name).toPath()), StandardCharsets.UTF_8).replace("{{base}}", base));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonObject find(JsonElement list, String id) {
        for (JsonElement item : list.getAsJsonArray()) if (string(item, "id").equals(id)) return item.getAsJsonObject().deepCopy();
        return null;
    }

    private static String string(JsonElement object, String key) {
        JsonElement value = object.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int number(String value, int fallback) {
        return value == null ? fallback : Integer.parseInt(value);
    }

    private static MockResponse json(JsonElement body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }

    private static MockResponse status(int code, String reason) {
        JsonObject body = new JsonObject();
        body.addProperty("code", reason);
        return json(body).setResponseCode(code);
    }
}
