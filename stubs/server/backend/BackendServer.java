/*
 * Stand-in for the coach-hire backend that the app's http/impl talks to
 * (https://test.example/api/app/driver/{login,sys,index,order,my}/*.ashx) and for its image hosts
 * (https://img.*.example/upload/...). Test code only, run in the tests' JVM and by the start
 * command: it listens on port 443 of the address that test.example resolves to (stubs/hosts, given
 * as -Djdk.net.hosts.file, maps every host name of the app to 127.0.0.1), with the self-signed
 * certificate of backend.p12 (password "backend"), which the JVM trusts through
 * -Djavax.net.ssl.trustStore.
 * A request is a POST whose form field "data" holds the request object's JSON (uploads are
 * multipart/form-data with an "image" file part); the answer is {stat, message, data} in the shape
 * of the app's entity/json class. Each start() begins from seed.json, whose dates are written
 * "today" or "today+N"; sending an SMS is only logged.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {

    /** 上传图片的地址前缀：车辆图片 car/，头像 head/（任何图片主机、任何 /upload/ 路径都按文件名取图） */
    private static final String IMG = "https://img.example/upload/driver/";
    private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("\\bfilename=\"([^\"]*)\"");

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private HttpsServer server;
    private ExecutorService pool;

    private JsonArray users, buses, ads, trips, orders, myOrders;
    private final Map<String, String> codes = new HashMap<>();            // 手机号 -> 最后发出的验证码
    private final Map<Integer, Integer> clicks = new HashMap<>();         // adId -> 点击数
    private final Map<Integer, Set<Integer>> hidden = new HashMap<>();    // userId -> 放弃的订单
    private final Map<String, byte[]> images = new HashMap<>();           // 文件名 -> 图片

    public static BackendServer start() {
        try {
            BackendServer b = new BackendServer();
            b.load();
            b.server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("test.example"), 443), 0);
            b.server.setHttpsConfigurator(new HttpsConfigurator(tls()));
            b.server.createContext("/", b::handle);
            b.pool = Executors.newCachedThreadPool();
            b.server.setExecutor(b.pool);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static SSLContext tls() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("backend.p12")) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, "backend".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "backend".toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** 最后一次发给该手机号的验证码（短信只打日志，测试像用户读短信一样读它），没有则为 null */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    /** 撤下所有广告：getAd 此后回空列表 */
    public synchronized void clearAds() {
        ads = new JsonArray();
    }

    /** 该广告被点击的次数 */
    public synchronized int clicks(int adId) {
        return clicks.getOrDefault(adId, 0);
    }

    private void load() throws IOException {
        String text = new String(resource("seed.json"), UTF_8);
        text = Pattern.compile("\"today([+-]\\d+)?\"").matcher(text).replaceAll(m -> "\""
                + LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1))) + "\"");
        JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
        users = seed.getAsJsonArray("users");
        buses = seed.getAsJsonArray("buses");
        ads = seed.getAsJsonArray("ads");
        trips = seed.getAsJsonArray("trips");
        orders = seed.getAsJsonArray("orders");
        myOrders = seed.getAsJsonArray("myOrders");
        for (JsonElement e : seed.getAsJsonArray("images")) {
            images.put(e.getAsString(), resource(e.getAsString()));
        }
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body = null;
        String type = "application/json; charset=utf-8";
        int status = 404;
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (ex.getRequestMethod().equals("GET") && path.startsWith("/upload/")) {
                synchronized (this) {
                    body = images.get(name);
                }
                type = URLConnection.guessContentTypeFromName(name);
            } else if (ex.getRequestMethod().equals("POST") && path.startsWith("/api/app/driver/") && name.endsWith(".ashx")) {
                Map<String, byte[]> form = form(ex);
                JsonObject q = JsonParser.parseString(new String(form.get("data"), UTF_8)).getAsJsonObject();
                JsonObject reply;
                synchronized (this) {
                    reply = answer(name.substring(0, name.length() - 5), q, form);
                }
                // 应用用平台默认字符集解码应答，所以非 ASCII 字符一律写成 \\uXXXX
                body = reply == null ? null : ascii(gson.toJson(reply)).getBytes(ISO_8859_1);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
        }
        if (body == null) {
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    private JsonObject answer(String api, JsonObject q, Map<String, byte[]> form) {
        int uid = num(q, "userId");
        JsonObject user = find(users, "userId", uid);
        switch (api) {
            // ---- login / sys ----
            case "userLogin": {
                JsonObject u = find(users, "userName", str(q, "userName"));
                if (u == null) return fail("该用户不存在");
                if (!str(u, "password").equals(str(q, "password"))) return fail("密码错误");
                return ok("登录成功", account(u));
            }
            case "getVerifyCode": {
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(str(q, "mobile"), code);
                System.out.println("[SMS stand-in] to " + str(q, "mobile") + ": verification code " + code);
                return ok("验证码已发送", new JsonObject());   // 验证码只随短信发出，注册、重置密码时核对
            }
            case "userReg": {
                String phone = str(q, "userName");
                if (!str(q, "verifyCode").equals(codes.get(phone))) return fail("验证码错误");
                if (find(users, "userName", phone) != null) return fail("该手机号已注册");
                JsonObject u = new JsonObject();
                u.addProperty("userId", nextId(users, "userId"));
                u.addProperty("userName", phone);
                u.addProperty("password", str(q, "password"));
                u.addProperty("headPic", "");
                users.add(u);
                codes.remove(phone);
                JsonObject d = account(u);
                d.addProperty("userId", str(u, "userId"));   // RegistResponse 的 userId 是字符串
                return ok("注册成功", d);
            }
            case "forgotPwd": {
                String phone = str(q, "userName");
                JsonObject u = find(users, "userName", phone);
                if (u == null) return fail("该手机号未注册");
                if (!str(q, "verifyCode").equals(codes.get(phone))) return fail("验证码错误");
                u.addProperty("password", str(q, "password"));
                codes.remove(phone);
                return ok("密码已重置", account(u));
            }
            // ---- index ----
            case "getAd": {
                JsonArray list = new JsonArray();
                for (JsonObject a : each(ads)) {
                    if (num(q, "adId") == 0 || num(q, "adId") == num(a, "adId")) list.add(a);
                }
                return ok("成功", list);
            }
            case "clickAd": {
                if (find(ads, "adId", num(q, "adId")) == null) return fail("广告不存在");
                clicks.merge(num(q, "adId"), 1, Integer::sum);
                return ok("成功", null);
            }
            case "getLine": {
                JsonArray list = new JsonArray();
                for (JsonObject t : each(trips)) {
                    if (num(t, "userId") != uid || !str(t, "carDate").equals(str(q, "carDate"))) continue;
                    JsonObject line = new JsonObject();
                    for (String k : new String[]{"jobId", "startStationName", "endStationName", "carTime"}) line.add(k, t.get(k));
                    line.addProperty("ticketCount", t.getAsJsonArray("tickets").size());   // 该车次的乘客（票）总数
                    list.add(line);
                }
                return ok("成功", list);
            }
            case "validTicket": {
                JsonObject t = find(trips, "jobId", num(q, "jobId"));
                JsonPrimitive ticket = new JsonPrimitive(str(q, "ticket"));
                if (t == null || num(t, "userId") != uid || !t.getAsJsonArray("tickets").contains(ticket)) return fail("无效的票");
                if (t.getAsJsonArray("checked").contains(ticket)) return fail("该票已检");
                t.getAsJsonArray("checked").add(ticket);
                return ok("检票成功", null);
            }
            // ---- order ----
            case "getUnPrice": {
                JsonArray list = new JsonArray();
                for (JsonObject o : each(orders)) {
                    int id = num(o, "orderId");
                    if (!hidden.getOrDefault(uid, Set.of()).contains(id) && mine(uid, id) == null) list.add(o);
                }
                return ok("成功", list);
            }
            case "hideUnPirceOrder": {
                if (find(orders, "orderId", num(q, "orderId")) == null) return fail("订单不存在");
                hidden.computeIfAbsent(uid, k -> new HashSet<>()).add(num(q, "orderId"));
                return ok("已放弃", new JsonArray());
            }
            case "getUnuseBus":
                return ok("成功", freeBuses(uid, num(q, "seatNumber"), str(q, "carBrand"), str(q, "useCarDate"), str(q, "returnCarDate")));
            case "confirmPrice": {
                JsonObject o = find(orders, "orderId", num(q, "orderId"));
                if (o == null || mine(uid, num(q, "orderId")) != null) return fail("订单不存在或已报价");
                List<Integer> cars = ids(str(q, "carIds"));
                if (cars.size() != num(o, "carNumber")) return fail("车辆数量与订单不符");
                JsonArray free = freeBuses(uid, num(o, "seatNumber"), str(o, "carBrand"), str(o, "useCarDate"), str(o, "returnCarDate"));
                for (int carId : cars) {
                    if (find(free, "carId", carId) == null) return fail("所选车辆不可用");
                }
                double price = q.get("price").getAsDouble();
                if (price <= 0) return fail("请输入正确的价格");
                JsonObject m = o.deepCopy();
                m.addProperty("userId", uid);
                m.addProperty("orderStatus", 11);
                m.addProperty("carIds", str(q, "carIds"));
                m.addProperty("driverPrice", price == Math.rint(price) ? String.valueOf((long) price) : String.valueOf(price));
                myOrders.add(m);
                JsonArray list = new JsonArray();
                list.add(o);
                return ok("报价成功", list);
            }
            case "getOrder": {
                // 10 = 未完成的 11..13，20 = 已完成的 21..23，其余为单个状态
                int want = num(q, "orderStatus");
                JsonArray list = new JsonArray();
                for (JsonObject o : each(myOrders)) {
                    int s = num(o, "orderStatus");
                    boolean match = want % 10 == 0 ? s / 10 == want / 10 && s % 10 >= 1 && s % 10 <= 3 : s == want;
                    if (num(o, "userId") == uid && match) list.add(o);
                }
                return ok("成功", list);
            }
            case "startOrderService": {
                JsonObject o = mine(uid, num(q, "orderId"));
                if (o == null || num(o, "orderStatus") != 13) return fail("该订单不能开始服务");
                o.addProperty("orderStatus", 14);      // 14 = 司机开始服务
                JsonArray list = new JsonArray();
                list.add(o);
                return ok("开始服务成功", list);
            }
            // ---- my ----
            case "changePwd": {
                if (user == null) return fail("用户不存在");
                if (!str(user, "password").equals(str(q, "oldPwd"))) return fail("原密码错误");
                user.addProperty("password", str(q, "newPwd"));
                return ok("修改成功", account(user));
            }
            case "uploadHeadPic": {
                if (user == null || !form.containsKey("image")) return fail("上传失败");
                String name = "head" + uid + "_" + new String(form.getOrDefault("filename", "head.png".getBytes(UTF_8)), UTF_8);
                images.put(name, form.get("image"));
                user.addProperty("headPic", IMG + "head/" + name);
                return ok("上传成功", account(user));
            }
            case "uploadBusPic": {
                // 应用把文件名（File.getName()）记作图片名，详情页拼在 .../upload/driver/car/ 后面取图
                String name = str(q, "filename").isEmpty() ? new String(form.getOrDefault("filename", new byte[0]), UTF_8) : str(q, "filename");
                if (!form.containsKey("image") || name.isEmpty()) return fail("上传失败");
                images.put(name, form.get("image"));
                JsonObject d = new JsonObject();
                d.addProperty("headPic", IMG + "car/" + name);
                return ok("上传成功", d);
            }
            case "getBus": {
                List<JsonObject> his = new ArrayList<>();
                for (JsonObject b : each(buses)) {
                    if (num(b, "userId") == uid) his.add(b);
                }
                int size = num(q, "paegSize") > 0 ? num(q, "paegSize") : 20;
                int from = Math.min(his.size(), (Math.max(num(q, "pageIndex"), 1) - 1) * size);   // pageIndex 从 1 开始
                JsonArray list = new JsonArray();
                his.subList(from, Math.min(his.size(), from + size)).forEach(list::add);
                return ok("成功", list);
            }
            case "addBus": {
                JsonObject b;
                if (num(q, "carId") == 0) {
                    b = new JsonObject();
                    b.addProperty("carId", nextId(buses, "carId"));
                    b.addProperty("userId", uid);
                    b.addProperty("bizType", 1);
                    b.addProperty("carStatus", 0);     // 0 = 未审核
                    buses.add(b);
                } else {
                    b = find(buses, "carId", num(q, "carId"));
                    if (b == null || num(b, "userId") != uid) return fail("车辆不存在");
                }
                // 没带来的字段（编辑时未重新上传的图片）保持原值
                for (Map.Entry<String, JsonElement> e : q.entrySet()) {
                    if (e.getValue().isJsonNull() || e.getKey().equals("carId") || e.getKey().equals("userId")) continue;
                    b.add(e.getKey().equals("OperateType") ? "operateType" : e.getKey(), e.getValue());
                }
                return ok("提交成功", null);
            }
            case "delBus": {
                JsonObject b = find(buses, "carId", num(q, "carId"));
                if (b == null || num(b, "userId") != uid) return fail("车辆不存在");
                buses.remove(b);
                return ok("删除成功", null);
            }
            case "viewBus": {
                JsonObject b = find(buses, "carId", num(q, "carId"));
                return b == null ? fail("车辆不存在") : ok("成功", b);
            }
            default:
                return null;
        }
    }

    /** 他的、正常状态（carStatus 1）、座位数不少于所需、品牌相符（空则不限）、且在该日期段未被他的进行中订单占用的车辆 */
    private JsonArray freeBuses(int uid, int seats, String brand, String from, String to) {
        JsonArray list = new JsonArray();
        for (JsonObject b : each(buses)) {
            if (num(b, "userId") != uid || num(b, "carStatus") != 1 || num(b, "seatNumber") < seats
                    || !(brand.isEmpty() || brand.equals(str(b, "carBrand")))) continue;
            boolean booked = false;
            for (JsonObject o : each(myOrders)) {
                booked |= num(o, "userId") == uid && num(o, "orderStatus") / 10 == 1
                        && ids(str(o, "carIds")).contains(num(b, "carId"))
                        && str(o, "useCarDate").compareTo(to) <= 0 && from.compareTo(str(o, "returnCarDate")) <= 0;
            }
            if (!booked) list.add(b);
        }
        return list;
    }

    private JsonObject mine(int uid, int orderId) {
        for (JsonObject o : each(myOrders)) {
            if (num(o, "userId") == uid && num(o, "orderId") == orderId) return o;
        }
        return null;
    }

    private static JsonObject account(JsonObject u) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"userId", "userName", "headPic"}) d.add(k, u.get(k));
        return d;
    }

    private static JsonObject ok(String message, JsonElement data) {
        JsonObject r = fail(message);
        r.addProperty("stat", "1");
        if (data != null) r.add("data", data);
        return r;
    }

    private static JsonObject fail(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("stat", "0");
        r.addProperty("message", message);
        return r;
    }

    private static List<JsonObject> each(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        array.forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private static JsonObject find(JsonArray array, String key, Object value) {
        for (JsonObject o : each(array)) {
            if (str(o, key).equals(String.valueOf(value))) return o;
        }
        return null;
    }

    private static int nextId(JsonArray array, String key) {
        int max = 0;
        for (JsonObject o : each(array)) max = Math.max(max, num(o, key));
        return max + 1;
    }

    /** "1, 3" 这样逗号分隔的车辆 id */
    private static List<Integer> ids(String s) {
        return Arrays.stream(s.split(",")).map(String::trim).filter(x -> !x.isEmpty()).map(Integer::valueOf).distinct().toList();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        String s = str(o, key).trim();
        return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
    }

    private static String ascii(String json) {
        StringBuilder sb = new StringBuilder();
        for (char c : json.toCharArray()) sb.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
        return sb.toString();
    }

    /** 表单字段：application/x-www-form-urlencoded 或 multipart/form-data（文件部分的文件名放在 "filename" 下） */
    private static Map<String, byte[]> form(HttpExchange ex) throws IOException {
        byte[] in = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, byte[]> form = new HashMap<>();
        if (!type.startsWith("multipart/form-data")) {
            for (String pair : new String(in, ISO_8859_1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8).getBytes(UTF_8));
            }
            return form;
        }
        String boundary = type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delim = ("\r\n--" + boundary).getBytes(ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(ISO_8859_1);
        // 正文前补一个 CRLF，每个分隔符就都是 CRLF--boundary；各部分的头与内容之间隔一个空行
        byte[] all = new byte[in.length + 2];
        all[0] = '\r';
        all[1] = '\n';
        System.arraycopy(in, 0, all, 2, in.length);
        int pos = indexOf(all, delim, 0);
        while (pos >= 0 && pos + delim.length + 2 <= all.length && all[pos + delim.length] != '-') {
            int head = pos + delim.length;
            int body = indexOf(all, blank, head);
            int end = body < 0 ? -1 : indexOf(all, delim, body + blank.length);
            if (end < 0) break;
            String headers = new String(all, head, body - head, UTF_8);
            Matcher name = NAME.matcher(headers);
            Matcher file = FILENAME.matcher(headers);
            if (name.find()) form.put(name.group(1), Arrays.copyOfRange(all, body + blank.length, end));
            if (file.find()) form.put("filename", file.group(1).getBytes(UTF_8));
            pos = end;
        }
        return form;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
