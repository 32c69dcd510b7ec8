// Stand-in for the stock contest's HTTP API server, which cannot be had here. A small HTTP server on
// this machine's loopback address that answers the app's six API calls (api/match_info, api/rank,
// api/player_dynamic, api/my_invited, api/invited_list, api/reward_detail_list) from
// contest-data.json beside this file, applying each request's parameters, and serves the placeholder
// image for the img/ paths that the data names. start() returns its base URL and points the app's
// API setting, the System property "stockcontest.api.url", at it.
package com.sina.lcs.stockcontest.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContestApiServer {
    public static final String API_URL_PROPERTY = "stockcontest.api.url";
    /** The data file and the image, relative to the project's folder (the working directory). */
    public static final String DIR = "stubs/com/sina/lcs/stockcontest/apiserver/";
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Map<String, Integer> INVITATION_STATUS = Map.of("invited", 0, "sign_up", 1, "in_match", 2);

    private static HttpServer server;
    private static String baseUrl;
    private static JsonObject data;

    private ContestApiServer() {
    }

    /** Starts the server once (later calls return the same address) and returns its base URL. */
    public static synchronized String start() throws IOException, InterruptedException {
        if (server == null) {
            data = JsonParser.parseString(expandDates(Files.readString(Paths.get(DIR + "contest-data.json")))).getAsJsonObject();
            byte[] png = Files.readAllBytes(Paths.get(DIR + "placeholder.png"));
            InetAddress loopback = InetAddress.getLoopbackAddress();
            server = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
            server.createContext("/api/", ContestApiServer::answer);
            server.createContext("/img/", exchange -> send(exchange, 200, "image/png", png));
            // Started from a daemon thread: the server's dispatcher thread inherits that, so it does
            // not keep the JVM alive.
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            baseUrl = "http://" + loopback.getHostAddress() + ":" + server.getAddress().getPort() + "/";
            System.setProperty(API_URL_PROPERTY, baseUrl);
        }
        return baseUrl;
    }

    /** The data that the server answers from; a test may change it. */
    public static synchronized JsonObject data() {
        return data;
    }

    /** Replaces {day}, {day+N}, {day-N} with the date N days from today and {min-N} with the time N minutes ago. */
    static String expandDates(String text) {
        Matcher matcher = Pattern.compile("\\{(day|min)([+-]\\d+)?\\}").matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            long n = matcher.group(2) == null ? 0 : Long.parseLong(matcher.group(2));
            matcher.appendReplacement(out, "day".equals(matcher.group(1))
                    ? LocalDate.now().plusDays(n).format(DAY) : LocalDateTime.now().plusMinutes(n).format(TIME));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Map<String, String> params = params(exchange);
        JsonElement result;
        synchronized (ContestApiServer.class) {
            switch (exchange.getRequestURI().getPath()) {
                case "/api/match_info": result = matchInfo(); break;
                case "/api/rank": result = rank(params); break;
                case "/api/player_dynamic": result = playerDynamic(params); break;
                case "/api/my_invited": result = myInvited(); break;
                case "/api/invited_list": result = invitedList(params); break;
                case "/api/reward_detail_list": result = page(list(data.getAsJsonArray("rewards")), params); break;
                default:
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    return;
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("code", "0");
        body.addProperty("msg", "");
        body.addProperty("sys_time", LocalDateTime.now().format(TIME));
        body.add("data", absolute(result));
        send(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** play_status from the server's time: 1 before the start, 3 after the end, 2 between. */
    private static JsonObject matchInfo() {
        JsonObject match = data.getAsJsonObject("match").deepCopy();
        String now = LocalDateTime.now().format(TIME);
        int status = now.compareTo(str(match, "play_start_time")) < 0 ? 1 : now.compareTo(str(match, "play_end_time")) > 0 ? 3 : 2;
        match.addProperty("play_status", status);
        return match;
    }

    /**
     * type 1 total (by all_rate), 2 week and 3 day (by that period's rate, search_day picks the
     * period, the latest by default), 4 the account's friends with the account (by all_rate), 5
     * invite (by invite_num). my_info is the account_id's player; login_status 1 when there is one.
     */
    private static JsonObject rank(Map<String, String> params) {
        int type = intParam(params, "type", 1);
        String searchDay = params.getOrDefault("search_day", "");
        String today = LocalDate.now().format(DAY);
        List<JsonObject> players = list(data.getAsJsonArray("players"));
        JsonObject me = find(players, params.getOrDefault("account_id", ""));

        List<JsonObject> weeks = new ArrayList<>();
        int week = -1;
        for (JsonObject w : list(data.getAsJsonArray("weeks"))) {
            if (str(w, "begin_day").compareTo(today) > 0) continue;
            JsonObject copy = w.deepCopy();
            copy.addProperty("search_day", str(w, "begin_day"));
            weeks.add(copy);
            if (searchDay.isEmpty() || (searchDay.compareTo(str(w, "begin_day")) >= 0 && searchDay.compareTo(str(w, "end_day")) <= 0)) {
                week = weeks.size() - 1;
            }
        }
        int day = -1;
        JsonArray days = data.getAsJsonArray("days");
        for (int i = 0; i < days.size(); i++) {
            String d = days.get(i).getAsString();
            if (d.compareTo(today) <= 0 && (searchDay.isEmpty() || searchDay.equals(d))) day = i;
        }
        final int weekIndex = week;
        final int dayIndex = day;
        Function<JsonObject, String> weekRate = p -> rateAt(p, "week_rates", weekIndex);
        Function<JsonObject, String> dayRate = p -> rateAt(p, "day_rates", dayIndex);

        List<JsonObject> byAll = order(players, p -> str(p, "all_rate"));
        List<JsonObject> byWeek = order(players, weekRate);
        List<JsonObject> byDay = order(players, dayRate);
        List<JsonObject> byInvite = order(players, p -> str(p, "invite_num"));
        List<JsonObject> friends = new ArrayList<>();
        if (me != null) {
            friends.add(me);
            for (JsonElement id : me.getAsJsonArray("friends")) {
                JsonObject friend = find(players, id.getAsString());
                if (friend != null) friends.add(friend);
            }
        }
        List<JsonObject> byFriends = order(friends, p -> str(p, "all_rate"));
        List<JsonObject> ranked = type == 2 ? (week < 0 ? null : byWeek) : type == 3 ? (day < 0 ? null : byDay)
                : type == 4 ? (me == null ? null : byFriends) : type == 5 ? byInvite : byAll;

        JsonObject out = new JsonObject();
        out.addProperty("login_status", me == null ? 0 : 1);
        out.addProperty("search_day", type == 2 && week >= 0 ? str(weeks.get(week), "search_day") : type == 3 && day >= 0 ? days.get(day).getAsString() : searchDay);
        out.addProperty("start_time", str(data.getAsJsonObject("match"), "play_start_time"));
        if (type == 2) out.add("week_of_between", toArray(weeks));
        if (me != null) {
            JsonObject info = copy(me, "uid", "image", "name", "u_type", "p_uid", "invite_num");
            info.addProperty("all_rate", str(me, "all_rate"));
            addIfPresent(info, "week_rate", weekRate.apply(me));
            addIfPresent(info, "day_rate", dayRate.apply(me));
            info.addProperty("all_rank", position(byAll, me));
            info.addProperty("week_rank", position(byWeek, me));
            info.addProperty("day_rank", position(byDay, me));
            info.addProperty("friend_rank", position(byFriends, me));
            info.addProperty("invite_rank", position(byInvite, me));
            if (type == 2 && weekRate.apply(me) == null || type == 3 && dayRate.apply(me) == null) {
                info.addProperty("err_msg", "本期未参与排名");
            }
            out.add("my_info", info);
        }
        if (ranked != null) {
            JsonArray rows = new JsonArray();
            for (JsonElement element : page(ranked, params)) {
                JsonObject p = element.getAsJsonObject();
                JsonObject row = copy(p, "account_id", "uid", "u_type", "p_uid", "name", "image", "corp", "tags",
                        "invite_num", "is_subscription", "subscription_price");
                row.addProperty("rank", ranked.indexOf(p) + 1);
                row.addProperty("invited_by_he", me != null && str(me, "invited_by").equals(str(p, "account_id")) ? 1 : 0);
                JsonObject rate = new JsonObject();
                rate.addProperty("all_rate", str(p, "all_rate"));
                addIfPresent(rate, "week_rate", weekRate.apply(p));
                addIfPresent(rate, "day_rate", dayRate.apply(p));
                row.add("rate", rate);
                JsonObject ranks = new JsonObject();
                ranks.addProperty("all_rank", position(byAll, p).replace("--", "0"));
                ranks.addProperty("week_rank", position(byWeek, p).replace("--", "0"));
                ranks.addProperty("day_rank", position(byDay, p).replace("--", "0"));
                row.add("ranks", ranks);
                rows.add(row);
            }
            out.add("ranks", rows);
        }
        return out;
    }

    /** A page of the account's trades, newest first, and whether the user has bought them. */
    private static JsonObject playerDynamic(Map<String, String> params) {
        String account = params.getOrDefault("account_id", "");
        JsonObject player = find(list(data.getAsJsonArray("players")), account);
        List<JsonObject> trades = new ArrayList<>();
        for (JsonObject trade : list(data.getAsJsonArray("dynamics"))) {
            if (account.equals(str(trade, "account_id"))) trades.add(trade);
        }
        trades.sort(Comparator.comparing((JsonObject t) -> str(t, "deal_time")).reversed());
        JsonObject out = new JsonObject();
        out.addProperty("hasBuy", player == null ? 0 : player.get("hasBuy").getAsInt());
        out.add("dynamics", page(trades, params));
        return out;
    }

    /** The totals of the user's invitations: count, share that signed up, the rewards' sum. */
    private static JsonObject myInvited() {
        JsonObject out = data.getAsJsonObject("my_invited").deepCopy();
        List<JsonObject> invitations = list(data.getAsJsonArray("invitations"));
        long joined = invitations.stream().filter(i -> i.get("status").getAsInt() >= 1).count();
        double reward = 0;
        for (JsonObject item : list(data.getAsJsonArray("rewards"))) reward += Double.parseDouble(str(item, "money"));
        out.addProperty("reward", String.format("%.2f", reward));
        out.addProperty("invited_num", invitations.size());
        out.addProperty("invited_percent", invitations.isEmpty() ? "0%" : Math.round(100.0 * joined / invitations.size()) + "%");
        return out;
    }

    /** A page of the user's invitations of one type (all, invited, sign_up, in_match), newest first. */
    private static JsonArray invitedList(Map<String, String> params) {
        Integer status = INVITATION_STATUS.get(params.getOrDefault("type", "all"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : list(data.getAsJsonArray("invitations"))) {
            if (status == null || status == item.get("status").getAsInt()) items.add(item);
        }
        items.sort(Comparator.comparing((JsonObject i) -> str(i, "time")).reversed());
        return page(items, params);
    }

    /** Page p (or page), 1-based, of num items (10 by default). */
    private static JsonArray page(List<JsonObject> items, Map<String, String> params) {
        int page = intParam(params, params.containsKey("p") ? "p" : "page", 1);
        int num = intParam(params, "num", 10);
        int from = Math.max(0, (page - 1) * num);
        return toArray(items.subList(Math.min(from, items.size()), Math.min(from + num, items.size())));
    }

    /** The players that have a value, highest first. */
    private static List<JsonObject> order(List<JsonObject> players, Function<JsonObject, String> value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : players) {
            if (value.apply(p) != null) out.add(p);
        }
        out.sort(Comparator.comparing((JsonObject p) -> Double.parseDouble(value.apply(p))).reversed());
        return out;
    }

    private static String position(List<JsonObject> ordered, JsonObject player) {
        int index = ordered.indexOf(player);
        return index < 0 ? "--" : String.valueOf(index + 1);
    }

    private static String rateAt(JsonObject player, String key, int index) {
        JsonArray rates = player.getAsJsonArray(key);
        return index < 0 || index >= rates.size() || rates.get(index).isJsonNull() ? null : rates.get(index).getAsString();
    }

    private static JsonObject find(List<JsonObject> players, String accountId) {
        for (JsonObject p : players) {
            if (str(p, "account_id").equals(accountId)) return p;
        }
        return null;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) out.add(key, from.get(key).deepCopy());
        }
        return out;
    }

    private static void addIfPresent(JsonObject to, String key, String value) {
        if (value != null) to.addProperty(key, value);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static int intParam(Map<String, String> params, String key, int fallback) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static List<JsonObject> list(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonArray toArray(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        for (JsonObject item : items) out.add(item);
        return out;
    }

    /** A copy with each "img/..." string made absolute with the server's address. */
    private static JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) out.add(entry.getKey(), absolute(entry.getValue()));
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) out.add(absolute(item));
            return out;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("img/")) {
            return new JsonPrimitive(baseUrl + e.getAsString());
        }
        return e;
    }

    /** The query's parameters and, for a POST, the form body's. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
