// Stand-in for the app's backend (the service of com.example.net.RequestApi, the article server and the
// image server), written from the app's callers and the bean classes. State is in memory,
// seeded from stubs/server/data.json (system property stub.data); every reply is computed from the request
// and that state. The log (System.out) carries the SMS codes.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StubServer {

    interface Handler {
        /** Returns a JsonElement (sent as JSON), byte[] (sent as PNG) or null (404). */
        Object handle(JsonObject p, HttpExchange ex) throws Exception;
    }

    static final String[] STATE_NAMES = {"已预约", "使用中", "未支付", "已完成"};
    private static StubServer running;

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, String> sms = new HashMap<>();
    private final Random rnd = new Random();
    private final File dataFile;
    private HttpServer http;
    private JsonObject st;
    private String versionCode;

    // ---------------------------------------------------------------- life cycle

    public static synchronized StubServer start(int port) {
        if (running != null) {
            return running;
        }
        StubServer s = new StubServer(new File(System.getProperty("stub.data", "stubs/server/data.json")));
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot listen on port " + port, e);
        }
        s.http.createContext("/", s::serve);
        s.http.setExecutor(Executors.newFixedThreadPool(4));
        s.http.start();
        running = s;
        return s;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        StubServer s = start(port);
        System.out.println("[stub] listening on http://127.0.0.1:" + port + "/ (data: " + s.dataFile.getAbsolutePath() + ")");
    }

    StubServer(File dataFile) {
        this.dataFile = dataFile;
        routes();
        reset();
    }

    /** Reloads the seed: users, parks, entries, ... as in data.json; forgets SMS codes. */
    public synchronized void reset() {
        try {
            st = new JsonParser().parse(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + dataFile.getAbsolutePath(), e);
        }
        long now = System.currentTimeMillis();
        for (JsonObject e : list("entries")) {
            e.addProperty("inTime", now - e.get("inMinutesAgo").getAsLong() * 60000);
        }
        for (JsonObject u : list("uses")) {
            for (String k : new String[]{"reserve", "start", "end"}) {
                if (u.has(k + "MinutesAgo")) {
                    u.addProperty(k + "Time", now - u.get(k + "MinutesAgo").getAsLong() * 60000);
                }
            }
        }
        sms.clear();
        versionCode = "1";
    }

    /** The last SMS code sent to the mobile, or null. */
    public synchronized String smsCode(String mobile) {
        return sms.get(mobile);
    }

    /** The version that AppVersion/Get reports ("1" in the seed, the manifest's versionCode). */
    public synchronized void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String key = path.startsWith("/") ? path.substring(1) : path;
            JsonObject p = params(ex);
            System.out.println("[stub] " + ex.getRequestMethod() + " " + path + " " + p);
            Handler h = key.startsWith("Images/") ? this::image : routes.get(key);
            Object out;
            synchronized (this) {
                out = h == null ? null : h.handle(p, ex);
            }
            if (out instanceof byte[]) {
                send(ex, 200, "image/png", (byte[]) out);
            } else if (out == null) {
                send(ex, 404, "application/json; charset=utf-8", gson.toJson(env(404, "not found: " + path, null)).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(env(500, String.valueOf(e), null)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    /** The JSON body's members plus the query parameters (as strings). */
    private static JsonObject params(HttpExchange ex) throws IOException {
        JsonObject p = new JsonObject();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        String body = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.startsWith("{") && (type == null || !type.startsWith("multipart"))) {
            p = new JsonParser().parse(body).getAsJsonObject();
        }
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                p.addProperty(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        return p;
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject env(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", json(data));
        return o;
    }

    static JsonObject ok(String message, Object data) {
        return env(10000, message, data);
    }

    static JsonObject err(String message) {
        return env(10001, message, null);
    }

    static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    /** An object from key/value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static double d(JsonObject o, String k) {
        try {
            String v = s(o, k);
            return v == null ? 0 : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    /** A money amount as short text: 10 -> "10", 7.5 -> "7.5", 0 -> "0". */
    static String money(double v) {
        double r = Math.round(v * 100) / 100.0;
        return r == Math.rint(r) ? String.valueOf((long) r) : String.valueOf(r);
    }

    static String time(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    static String iso(long millis) {
        return time(millis, "yyyy-MM-dd'T'HH:mm:ss");
    }

    static String plain(long millis) {
        return time(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /** yyyy年MM月dd日, yyyy-MM-dd or ISO date-time -> yyyy-MM-dd, else null. */
    static String date(String text) {
        Matcher m = Pattern.compile("^(\\d{4})\\D(\\d{1,2})\\D(\\d{1,2})").matcher(text == null ? "" : text.trim());
        return m.find() ? String.format("%s-%02d-%02d", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))) : null;
    }

    static boolean plateOk(String plate) {
        return plate != null && (plate.length() == 7 || plate.length() == 8);
    }

    List<JsonObject> list(String name) {
        return list(st.getAsJsonArray(name));
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    JsonObject find(String name, String key, String value) {
        for (JsonObject o : list(name)) {
            if (value != null && value.equals(s(o, key))) {
                return o;
            }
        }
        return null;
    }

    String nextId(String name) {
        long max = 0;
        for (JsonObject o : list(name)) {
            max = Math.max(max, Long.parseLong(s(o, "id")));
        }
        return String.valueOf(max + 1);
    }

    /** The user named by "mobile" or "userId" (either may hold the mobile or the id). */
    JsonObject user(JsonObject p) {
        for (String k : new String[]{"mobile", "userId"}) {
            String v = s(p, k);
            JsonObject u = find("users", "mobile", v);
            if (u == null) {
                u = find("users", "id", v);
            }
            if (u != null) {
                return u;
            }
        }
        return null;
    }

    static List<String> plates(JsonObject u) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : u.getAsJsonArray("plates")) {
            l.add(e.getAsString());
        }
        return l;
    }

    boolean codeOk(JsonObject p) {
        String code = sms.get(s(p, "mobile"));
        return code != null && code.equals(s(p, "mobileCode"));
    }

    JsonObject adminPark(JsonObject u) {
        return u == null ? null : find("parks", "number", s(u, "parkNumber"));
    }

    JsonObject adminShop(JsonObject u) {
        return u == null ? null : find("shops", "number", s(u, "shopNumber"));
    }

    /** Free places: the park's places minus open roadside uses and cars parked inside. */
    int free(JsonObject park) {
        int taken = 0;
        for (JsonObject u : list("uses")) {
            taken += s(park, "id").equals(s(u, "parkId")) && u.get("state").getAsInt() < 2 ? 1 : 0;
        }
        for (JsonObject e : list("entries")) {
            taken += s(park, "id").equals(s(e, "parkId")) && !e.get("left").getAsBoolean() ? 1 : 0;
        }
        return Math.max(0, park.get("places").getAsInt() - taken);
    }

    /** Started hours (the first one starts at once) times the park's hourly price. */
    static double fee(JsonObject park, long from, long to) {
        long minutes = Math.max(0, to - from) / 60000;
        return Math.max(1, Math.ceil(minutes / 60.0)) * d(park, "price");
    }

    double stillNeed(JsonObject entry, long now) {
        JsonObject park = find("parks", "id", s(entry, "parkId"));
        return Math.max(0, fee(park, entry.get("inTime").getAsLong(), now) - d(entry, "alreadyPayment"));
    }

    /** Cost of a roadside use: stored once ended, running while in use, 0 while reserved. */
    double cost(JsonObject use) {
        int state = use.get("state").getAsInt();
        if (state >= 2) {
            return d(use, "cost");
        }
        return state == 1 ? fee(find("parks", "id", s(use, "parkId")), use.get("startTime").getAsLong(), System.currentTimeMillis()) : 0;
    }

    JsonObject ownUse(JsonObject p) {
        JsonObject use = find("uses", "id", s(p, "id"));
        JsonObject u = user(p);
        return use != null && u != null && s(u, "mobile").equals(s(use, "mobile")) ? use : null;
    }

    /** The reply to a new payment: item1 the trade no, item2 the WeChat pay parameters. */
    JsonObject payment(String tradeNo, String kind, String ref, double amount) throws Exception {
        String nonce = Long.toHexString(rnd.nextLong());
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String prepay = "wx" + time(System.currentTimeMillis(), "yyyyMMddHHmmss") + (1000 + rnd.nextInt(9000));
        // WeChat Pay's app signature is an uppercase MD5 over the sorted fields, which include
        // package=Sign=WXPay, with "&key=" and the merchant key appended. This string has neither
        // the package field nor the key, so the result is only a well-formed 32-digit hex value
        // that WeChat's check would not accept.
        String signed = "appid=wxstub00000000&noncestr=" + nonce + "&partnerid=1900000109&prepayid=" + prepay + "&timestamp=" + ts;
        StringBuilder sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8))) {
            sign.append(String.format("%02X", b));
        }
        JsonObject wx = obj("appid", "wxstub00000000", "partnerid", "1900000109", "prepayid", prepay,
                "noncestr", nonce, "timestamp", ts, "sign", sign.toString());
        System.out.println("[stub] payment " + tradeNo + " (" + kind + " " + ref + ") " + money(amount));
        return ok("", obj("item1", tradeNo, "item2", gson.toJson(wx)));
    }

    // ---------------------------------------------------------------- endpoints

    private void routes() {
        // --- users
        routes.put("User/SendSms", (p, ex) -> {
            String mobile = s(p, "mobile");
            if (empty(mobile)) {
                return err("请输入手机号");
            }
            String code = String.valueOf(1000 + rnd.nextInt(9000));
            sms.put(mobile, code);
            System.out.println("[stub] SMS code for " + mobile + ": " + code);
            return ok("发送成功", null);
        });
        routes.put("User/LoginMobilePassword", (p, ex) -> {
            JsonObject u = find("users", "mobile", s(p, "mobile"));
            if (u == null || !s(u, "password").equals(s(p, "password"))) {
                return err("账号或密码错误");
            }
            return ok("登录成功", login(u));
        });
        routes.put("User/UpdatePassword", (p, ex) -> {
            JsonObject u = find("users", "mobile", s(p, "mobile"));
            if (!codeOk(p)) {
                return err("验证码错误");
            }
            if (u == null) {
                return err("该手机号未注册");
            }
            if (empty(s(p, "password"))) {
                return err("请输入新密码");
            }
            u.addProperty("password", s(p, "password"));
            return ok("修改成功", null);
        });
        routes.put("User/EditInfo", (p, ex) -> {
            JsonObject u = user(p);
            if (u == null) {
                return err("用户不存在");
            }
            if (empty(s(p, "nickName"))) {
                return err("昵称不能为空");
            }
            u.addProperty("nickName", s(p, "nickName").trim());
            return ok("修改成功", null);
        });
        routes.put("User/GetPrice", (p, ex) -> {
            JsonObject u = user(p);
            return u == null ? err("用户不存在") : ok("", d(u, "balance"));
        });
        routes.put("User/CreateInvest", (p, ex) -> {
            JsonObject u = user(p);
            if (u == null) {
                return err("用户不存在");
            }
            if (d(p, "price") <= 0) {
                return err("请输入充值金额");
            }
            return payment("INV" + time(System.currentTimeMillis(), "yyyyMMddHHmmss") + rnd.nextInt(1000), "invest", s(u, "id"), d(p, "price"));
        });

        // --- plates
        routes.put("User/QueryCar", (p, ex) -> {
            JsonObject u = user(p);
            if (u == null) {
                return err("用户不存在");
            }
            JsonArray a = new JsonArray();
            for (String plate : plates(u)) {
                a.add(obj("number", plate));
            }
            return ok("", a);
        });
        routes.put("User/CreateCar", (p, ex) -> {
            JsonObject u = user(p);
            String plate = s(p, "number");
            if (u == null) {
                return err("用户不存在");
            }
            if (!plateOk(plate)) {
                return err("请输入正确的车牌号");
            }
            if (plates(u).contains(plate)) {
                return err("该车牌已绑定");
            }
            u.getAsJsonArray("plates").add(new JsonPrimitive(plate));
            return ok("添加成功", null);
        });
        routes.put("User/RemoveCar", (p, ex) -> {
            JsonObject u = user(p);
            if (u == null || !u.getAsJsonArray("plates").remove(new JsonPrimitive(String.valueOf(s(p, "carNum"))))) {
                return err("车牌不存在");
            }
            return ok("删除成功", null);
        });

        // --- parking entries, parks and roadside places
        routes.put("QRCode/Query", (p, ex) -> qrQuery(p));
        routes.put("Order/CreateParkOrder", (p, ex) -> {
            JsonObject u = user(p);
            String orderId = s(p, "orderID");
            String tradeNo = empty(s(p, "orderNewId")) ? orderId + "_" + (1000 + rnd.nextInt(9000)) : s(p, "orderNewId");
            if (u == null) {
                return err("用户不存在");
            }
            if ("roadside".equals(s(p, "type"))) {
                JsonObject use = null;
                for (JsonObject x : list("uses")) {
                    use = orderId != null && orderId.equals("R" + s(x, "id")) && s(u, "mobile").equals(s(x, "mobile")) ? x : use;
                }
                if (use == null || use.get("state").getAsInt() != 2 || cost(use) <= 0) {
                    return err(use == null ? "订单不存在" : "该订单无需支付");
                }
                return payment(tradeNo, "roadside", s(use, "id"), cost(use));
            }
            JsonObject e = find("entries", "orderId", orderId);
            if (e == null || e.get("left").getAsBoolean()) {
                return err("订单不存在");
            }
            double amount = stillNeed(e, System.currentTimeMillis());
            return amount <= 0 ? err("该订单无需支付") : payment(tradeNo, "park", orderId, amount);
        });
        routes.put("Park/Query", (p, ex) -> {
            JsonArray a = new JsonArray();
            for (JsonObject park : list("parks")) {
                a.add(obj("id", s(park, "id"), "name", s(park, "name"), "address", s(park, "address"), "city", s(park, "city"),
                        "price", String.format("%.2f", d(park, "price")), "freeNumber", free(park)));
            }
            return ok("", a);
        });
        routes.put("ParkPlace/QueryByParkId", (p, ex) -> {
            JsonObject park = find("parks", "id", s(p, "id"));
            return park == null ? err("停车场不存在") : ok("", free(park));
        });
        routes.put("ParkPlace/SearchUse", (p, ex) -> {
            JsonObject u = user(p);
            if (u == null) {
                return err("用户不存在");
            }
            JsonArray a = new JsonArray();
            for (JsonObject use : list("uses")) {
                if (s(u, "mobile").equals(s(use, "mobile"))) {
                    JsonObject park = find("parks", "id", s(use, "parkId"));
                    int state = use.get("state").getAsInt();
                    a.add(obj("id", s(use, "id"), "orderId", "R" + s(use, "id"), "parkId", s(park, "id"), "parkName", s(park, "name"),
                            "address", s(park, "address"), "carNumber", s(use, "carNumber"), "placeNumber", s(use, "placeNumber"),
                            "reserveState", state, "reserveStateName", STATE_NAMES[state],
                            "reserveDateTime", plain(use.get("reserveTime").getAsLong()),
                            "useStartDateTime", use.has("startTime") ? plain(use.get("startTime").getAsLong()) : null,
                            "useEndDateTime", use.has("endTime") ? plain(use.get("endTime").getAsLong()) : null,
                            "parkingCost", Math.round(cost(use) * 100) / 100.0));
                }
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = a.size() - 1; i >= 0; i--) {
                newestFirst.add(a.get(i));
            }
            return ok("", newestFirst);
        });
        routes.put("User/QueryReserveRecord", (p, ex) -> {
            JsonObject u = user(p);
            if (u == null) {
                return err("用户不存在");
            }
            JsonArray a = new JsonArray();
            for (JsonObject use : list("uses")) {
                if (s(u, "mobile").equals(s(use, "mobile"))) {
                    long start = use.has("startTime") ? use.get("startTime").getAsLong() : use.get("reserveTime").getAsLong();
                    a.add(obj("address", s(find("parks", "id", s(use, "parkId")), "address"),
                            "stateName", STATE_NAMES[use.get("state").getAsInt()],
                            "totalPrice", String.format("%.2f", cost(use)), "startTimeDate", plain(start)));
                }
            }
            return ok("", a);
        });
        routes.put("ParkPlace/AutoReserve", (p, ex) -> {
            JsonObject u = user(p);
            JsonObject park = find("parks", "id", s(p, "parkId"));
            if (u == null || park == null) {
                return err(u == null ? "用户不存在" : "停车场不存在");
            }
            String plate = empty(s(p, "carNumber")) ? (plates(u).isEmpty() ? null : plates(u).get(0)) : s(p, "carNumber");
            if (plate == null) {
                return err("请先绑定车牌");
            }
            for (JsonObject use : list("uses")) {
                if (s(u, "mobile").equals(s(use, "mobile")) && use.get("state").getAsInt() < 2) {
                    return err("您已有预约或正在使用的车位");
                }
            }
            if (free(park) == 0) {
                return err("车位已满");
            }
            String place = null;
            for (int i = 1; place == null; i++) {
                String candidate = String.format("%s-%02d", s(park, "zone"), i);
                boolean taken = false;
                for (JsonObject use : list("uses")) {
                    taken |= use.get("state").getAsInt() < 2 && candidate.equals(s(use, "placeNumber"));
                }
                place = taken ? null : candidate;
            }
            String id = nextId("uses");
            st.getAsJsonArray("uses").add(obj("id", id, "mobile", s(u, "mobile"), "parkId", s(park, "id"), "carNumber", plate,
                    "placeNumber", place, "state", 0, "reserveTime", System.currentTimeMillis()));
            return ok("预约成功", null);
        });
        routes.put("ParkPlace/Use", (p, ex) -> {
            JsonObject use = ownUse(p);
            int state = use == null ? -1 : use.get("state").getAsInt();
            if (state == 0) {
                use.addProperty("state", 1);
                use.addProperty("startTime", System.currentTimeMillis());
                return ok("开始使用", null);
            } else if (state == 1) {
                // a second Use ends the use: the cost is fixed and the order waits for payment
                use.addProperty("cost", cost(use));
                use.addProperty("endTime", System.currentTimeMillis());
                use.addProperty("state", 2);
                return ok("结束使用", null);
            }
            return err(use == null ? "预约不存在" : "该车位当前不能使用");
        });
        routes.put("ParkPlace/Cancel", (p, ex) -> {
            JsonObject use = ownUse(p);
            if (use == null || use.get("state").getAsInt() != 0) {
                return err("没有可取消的预约");
            }
            st.getAsJsonArray("uses").remove(use);
            return ok("取消成功", null);
        });
        routes.put("ParkPlace/ChangeReserve", (p, ex) -> {
            JsonObject use = ownUse(p);
            if (use == null || use.get("state").getAsInt() > 1) {
                return err("没有可修改的预约");
            }
            if (!plateOk(s(p, "carNumber"))) {
                return err("请输入正确的车牌号");
            }
            use.addProperty("carNumber", s(p, "carNumber"));
            return ok("修改成功", null);
        });

        // --- park administrators
        routes.put("Park/ParkAdminBindings", (p, ex) -> bind(p, "parkNumber", "parks", "车场编号不存在", true));
        routes.put("Park/ParkAdminUnbind", (p, ex) -> bind(p, "parkNumber", "parks", "车场编号不存在", false));
        routes.put("User/RefParkAdminInfo", (p, ex) -> {
            JsonObject park = adminPark(user(p));
            return park == null ? err("您还未绑定停车场") : ok("", obj("parkId", s(park, "id"), "parkName", s(park, "name")));
        });
        routes.put("CarType/Query", (p, ex) -> {
            JsonObject park = find("parks", "id", s(p, "parkId"));
            return park == null ? err("停车场不存在") : ok("", park.getAsJsonArray("carTypes"));
        });
        routes.put("ParkAdmin/QueryCar", (p, ex) -> {
            JsonObject park = adminPark(user(p));
            if (park == null) {
                return err("您还未绑定停车场");
            }
            String text = s(p, "carNumber");
            JsonArray a = new JsonArray();
            for (JsonObject car : list("parkCars")) {
                if (s(park, "id").equals(s(car, "parkId")) && (empty(text) || s(car, "carNumber").contains(text.trim()))) {
                    a.add(obj("id", s(car, "id"), "carNumber", s(car, "carNumber"), "parkName", s(park, "name"),
                            "endDateTime", s(car, "endDate") + "T00:00:00"));
                }
            }
            return ok("", a);
        });
        routes.put("ParkAdmin/CreateParkCar", (p, ex) -> {
            JsonObject park = adminPark(user(p));
            if (park == null) {
                return err("您还未绑定停车场");
            }
            JsonObject bad = checkCar(p, park, null);
            if (bad != null) {
                return bad;
            }
            boolean typeOk = false;
            for (JsonObject t : list(park.getAsJsonArray("carTypes"))) {
                typeOk |= s(t, "typeCode").equals(s(p, "typeCode")) && s(t, "typeGroupCode").equals(s(p, "typeGroupCode"));
            }
            if (!typeOk) {
                return err("请选择车辆类型");
            }
            String start = date(s(p, "startDate"));
            st.getAsJsonArray("parkCars").add(obj("id", nextId("parkCars"), "parkId", s(park, "id"), "carNumber", s(p, "carNumber"),
                    "typeGroupCode", s(p, "typeGroupCode"), "typeCode", s(p, "typeCode"),
                    "startDate", start != null ? start : time(System.currentTimeMillis(), "yyyy-MM-dd"), "endDate", date(s(p, "endDate"))));
            return ok("添加成功", null);
        });
        routes.put("ParkAdmin/EditParkCar", (p, ex) -> {
            JsonObject park = adminPark(user(p));
            JsonObject car = find("parkCars", "id", s(p, "id"));
            if (park == null || car == null || !s(park, "id").equals(s(car, "parkId"))) {
                return err(park == null ? "您还未绑定停车场" : "车辆不存在");
            }
            JsonObject bad = checkCar(p, park, car);
            if (bad != null) {
                return bad;
            }
            car.addProperty("carNumber", s(p, "carNumber"));
            car.addProperty("endDate", date(s(p, "endDate")));
            return ok("修改成功", null);
        });
        routes.put("ParkAdmin/RemoveParkCar", (p, ex) -> {
            JsonObject park = adminPark(user(p));
            JsonObject car = find("parkCars", "id", s(p, "id"));
            if (park == null || car == null || !s(park, "id").equals(s(car, "parkId"))) {
                return err(park == null ? "您还未绑定停车场" : "车辆不存在");
            }
            st.getAsJsonArray("parkCars").remove(car);
            return ok("删除成功", null);
        });
        routes.put("ParkAdmin/QueryChannel", (p, ex) -> {
            JsonObject park = adminPark(user(p));
            if (park == null) {
                return err("您还未绑定停车场");
            }
            JsonArray a = new JsonArray();
            for (JsonObject c : list(park.getAsJsonArray("channels"))) {
                a.add(obj("name", s(c, "name"), "channelId", s(c, "channelId")));
            }
            return ok("", a);
        });
        routes.put("ParkAdmin/OpenGate", (p, ex) -> {
            JsonObject park = adminPark(user(p));
            if (park == null) {
                return err("您还未绑定停车场");
            }
            if (empty(s(p, "channelId"))) {
                return err("请选择通道");
            }
            for (JsonObject c : list(park.getAsJsonArray("channels"))) {
                if (s(c, "channelId").equals(s(p, "channelId"))) {
                    System.out.println("[stub] gate " + s(c, "channelId") + " (" + s(c, "name") + ") of " + s(park, "number") + " opened");
                    return ok("开闸成功", null);
                }
            }
            return err("通道不存在");
        });

        // --- shops and coupons
        routes.put("Shop/ShopAdminBindings", (p, ex) -> bind(p, "shopNumber", "shops", "商家编号不存在", true));
        routes.put("Shop/ShopAdminUnbind", (p, ex) -> bind(p, "shopNumber", "shops", "商家编号不存在", false));
        routes.put("User/QueryCoupon", (p, ex) -> {
            JsonObject shop = adminShop(user(p));
            if (shop == null) {
                return err("您还未绑定商家");
            }
            JsonArray a = new JsonArray();
            for (JsonObject c : list(shop.getAsJsonArray("coupons"))) {
                a.add(obj("id", s(c, "id"), "typeName", s(c, "typeName"), "unit", s(c, "unit"), "price", d(c, "price"), "number", s(c, "number")));
            }
            return ok("", a);
        });
        routes.put("ShopCoupon/GetCouponUrl", (p, ex) -> {
            JsonObject shop = adminShop(user(p));
            if (shop == null) {
                return err("您还未绑定商家");
            }
            List<JsonObject> kinds = list(shop.getAsJsonArray("coupons"));
            JsonObject pick = kinds.get(0);
            for (int i = kinds.size() - 1; i >= 0; i--) {
                pick = stock(kinds.get(i)) > 0 ? kinds.get(i) : pick;
            }
            String host = ex.getRequestHeaders().getFirst("Host");
            return ok("", "http://" + (host != null ? host : "127.0.0.1:8090") + "/coupon?type=coupon&id=" + s(pick, "couponNumber"));
        });
        routes.put("ShopCoupon/ReceiveCoupon", (p, ex) -> {
            JsonObject kind = coupon("couponNumber", s(p, "coupon_number"));
            String plate = s(p, "car_plate_number");
            if (kind == null) {
                return err("优惠券无效");
            }
            if (!plateOk(plate)) {
                return err("请输入正确的车牌号");
            }
            for (JsonObject r : list("receipts")) {
                if (s(kind, "id").equals(s(r, "couponId")) && plate.equals(s(r, "carNumber"))) {
                    return err("该车辆已领取过此优惠券");
                }
            }
            if (stock(kind) <= 0) {
                return err("优惠券已领完");
            }
            st.getAsJsonArray("receipts").add(obj("couponId", s(kind, "id"), "carNumber", plate, "createDateTime", iso(System.currentTimeMillis())));
            return ok("领取成功", null);
        });
        routes.put("ShopCoupon/CreateShopOrder", (p, ex) -> {
            JsonObject u = user(p);
            JsonObject shop = adminShop(u);
            if (shop == null) {
                return err("您还未绑定商家");
            }
            JsonObject kind = null;
            for (JsonObject c : list(shop.getAsJsonArray("coupons"))) {
                kind = s(c, "id").equals(s(p, "couponId")) ? c : kind;
            }
            int count = (int) d(p, "number");
            if (kind == null) {
                return err("优惠券不存在");
            }
            if (count < 1) {
                return err("购买数量至少为1");
            }
            double total = count * d(kind, "price");
            String id = nextId("shopOrders");
            st.getAsJsonArray("shopOrders").add(obj("id", id, "shopId", s(shop, "id"), "couponId", s(kind, "id"), "count", count,
                    "total", total, "createDateTime", iso(System.currentTimeMillis())));
            return payment("SO" + time(System.currentTimeMillis(), "yyyyMMddHHmmss") + id, "shop", id, total);
        });
        routes.put("Shop/QueryOrder", (p, ex) -> {
            JsonObject shop = adminShop(user(p));
            if (shop == null) {
                return err("您还未绑定商家");
            }
            JsonArray a = new JsonArray();
            for (JsonObject o : list("shopOrders")) {
                JsonObject kind = coupon("id", s(o, "couponId"));
                if (s(shop, "id").equals(s(o, "shopId"))) {
                    // number: the value bought (count x value of one coupon), shown with the unit
                    a.add(obj("typeName", s(kind, "typeName"), "createDateTime", s(o, "createDateTime"),
                            "number", money(d(o, "count") * d(kind, "number")), "unit", s(kind, "unit"), "total", String.format("%.2f", d(o, "total"))));
                }
            }
            return ok("", a);
        });
        routes.put("Shop/QueryReceive", (p, ex) -> {
            JsonObject shop = adminShop(user(p));
            if (shop == null) {
                return err("您还未绑定商家");
            }
            JsonArray a = new JsonArray();
            for (JsonObject r : list("receipts")) {
                for (JsonObject kind : list(shop.getAsJsonArray("coupons"))) {
                    if (s(kind, "id").equals(s(r, "couponId"))) {
                        a.add(obj("carNumber", s(r, "carNumber"), "createDateTime", s(r, "createDateTime"), "typeName", s(kind, "typeName"),
                                "unit", s(kind, "unit"), "number", s(kind, "number")));
                    }
                }
            }
            return ok("", a);
        });

        // --- app version, articles and images
        routes.put("AppVersion/Get", (p, ex) -> ok("", obj("versionCode", versionCode)));
        routes.put("article/list", (p, ex) -> {
            String title = s(p, "title");
            JsonArray a = new JsonArray();
            for (JsonObject art : list("articles")) {
                if (empty(title) || s(art, "title").contains(title.trim())) {
                    a.add(obj("id", s(art, "id"), "title", s(art, "title"), "author", s(art, "author"), "hours", s(art, "hours"), "img", s(art, "img")));
                }
            }
            return env(20000, "", obj("records", a));
        });
        routes.put("article", (p, ex) -> {
            JsonObject art = find("articles", "id", s(p, "id"));
            return art == null ? env(20001, "文章不存在", null) : env(20000, "", art);
        });
    }

    JsonObject login(JsonObject u) {
        return obj("userId", s(u, "id"),
                "bindingShop", s(u, "shopNumber") != null ? 1 : 0, "bindingPark", s(u, "parkNumber") != null ? 1 : 0);
    }

    /** Binds (or unbinds) the user to the park/shop of the given number, after checking the SMS code. */
    JsonElement bind(JsonObject p, String key, String table, String unknown, boolean bind) {
        JsonObject u = user(p);
        String number = s(p, key);
        if (u == null) {
            return err("用户不存在");
        }
        if (!codeOk(p)) {
            return err("验证码错误");
        }
        if (find(table, "number", number) == null) {
            return err(unknown);
        }
        if (bind) {
            u.addProperty(key, number);
            return ok("绑定成功", null);
        }
        if (!number.equals(s(u, key))) {
            return err("您未绑定该编号");
        }
        u.add(key, JsonNull.INSTANCE);
        return ok("解绑成功", null);
    }

    /** Plate and end date of a registered car; the plate only once per park. */
    JsonObject checkCar(JsonObject p, JsonObject park, JsonObject self) {
        String plate = s(p, "carNumber");
        if (!plateOk(plate)) {
            return err("请输入正确的车牌号");
        }
        if (date(s(p, "endDate")) == null) {
            return err("请选择结束日期");
        }
        for (JsonObject car : list("parkCars")) {
            if (car != self && s(park, "id").equals(s(car, "parkId")) && plate.equals(s(car, "carNumber"))) {
                return err("该车辆已登记");
            }
        }
        return null;
    }

    JsonObject coupon(String key, String value) {
        for (JsonObject shop : list("shops")) {
            for (JsonObject c : list(shop.getAsJsonArray("coupons"))) {
                if (value != null && value.equals(s(c, key))) {
                    return c;
                }
            }
        }
        return null;
    }

    /** Coupons of a kind still to be claimed: bought minus received. */
    int stock(JsonObject kind) {
        int n = 0;
        for (JsonObject o : list("shopOrders")) {
            n += s(kind, "id").equals(s(o, "couponId")) ? o.get("count").getAsInt() : 0;
        }
        for (JsonObject r : list("receipts")) {
            n -= s(kind, "id").equals(s(r, "couponId")) ? 1 : 0;
        }
        return n;
    }

    /** The order of the car parked at the park whose QR code was scanned (MainNewActivity.getQuery reads it). */
    JsonElement qrQuery(JsonObject p) {
        JsonObject park = find("parks", "qrId", s(p, "id"));
        if (park == null) {
            return env(10004, "二维码无效", null);
        }
        JsonObject u = user(p);
        String car = empty(s(p, "carNumber")) ? null : s(p, "carNumber");
        String orderId = empty(s(p, "orderId")) ? null : s(p, "orderId");
        JsonObject in = null;
        JsonObject left = null;
        for (JsonObject e : list("entries")) {
            boolean match = orderId != null ? orderId.equals(s(e, "orderId"))
                    : car != null ? car.equals(s(e, "carNumber")) : u != null && plates(u).contains(s(e, "carNumber"));
            if (match && s(park, "id").equals(s(e, "parkId"))) {
                if (e.get("left").getAsBoolean()) {
                    left = e;
                } else {
                    in = e;
                }
            }
        }
        if (in == null) {
            if (left != null) {
                return env(10003, "车辆已缴费离场", null);
            } else if (car != null || orderId != null) {
                return env(0, "未查询到车辆" + (car != null ? car : orderId) + "在" + s(park, "name") + "的停车记录", null);
            } else if (u == null || plates(u).isEmpty()) {
                return err("请先绑定车牌");
            }
            return env(10002, "未查询到您的车辆在" + s(park, "name") + "的停车记录，请输入车牌", null);
        }
        long now = System.currentTimeMillis();
        long inTime = in.get("inTime").getAsLong();
        List<JsonObject> channels = list(park.getAsJsonArray("channels"));
        JsonObject order = obj("channelID", s(channels.get(channels.size() - 1), "channelId"), "orderID", s(in, "orderId"),
                "PlateNumber", s(in, "carNumber"), "parkTime", String.valueOf((now - inTime) / 60000),
                "freeOutTime", s(park, "freeOutTime"), "parkNumber", s(park, "number"), "inTime", String.valueOf(inTime),
                "queryTime", String.valueOf(now), "queryType", "2", "alreadyPayment", money(d(in, "alreadyPayment")),
                "stillNeedPayment", money(stillNeed(in, now)),
                "maxOutTime", String.valueOf(now + park.get("freeOutTime").getAsLong() * 60000));
        JsonObject outer = obj("result", "0", "serviceName", "payment", "uniqueKey", "K" + s(in, "orderId") + "_" + now, "data", gson.toJson(order));
        return ok("", gson.toJson(outer));
    }

    /** GET /Images/<name>: a small PNG drawn for each image an article names, else 404. */
    private Object image(JsonObject p, HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/Images/".length());
        if (find("articles", "img", name) == null) {
            return null;
        }
        int w = 64;
        int h = 40;
        int c = name.hashCode();
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                boolean band = (x + y) / 8 % 2 == 0;
                raw.write(band ? (c >> 16) | 0x40 : 0xF0);
                raw.write(band ? (c >> 8) | 0x40 : 0xF0);
                raw.write(band ? c | 0x40 : 0xF0);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        DeflaterOutputStream def = new DeflaterOutputStream(z);
        def.write(raw.toByteArray());
        def.close();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        DataOutputStream out = new DataOutputStream(png);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
