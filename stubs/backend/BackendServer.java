// Stand-in for the servers the app can't reach: its backend (POST /v1/<action>, api.md), the game
// server's guest login, WeChat's /sns/userinfo, WeChat pay's notify (POST /pay/notify, which makes
// a paid membership order's user VIP) and the OSS object store. Listens on 127.0.0.1 only.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BackendServer {

    private static final Charset UTF8 = StandardCharsets.UTF_8;
    private static final String NEWCOMER_TYPE = "10000";
    // Demand types 0 name, 1 phone, 2 id card, 3 e-mail (4 is an example image, 5 free text).
    private static final String[] DEMAND_RULES = {"[\\u4e00-\\u9fa5]{2,}", "1\\d{10}", "\\d{15}|\\d{17}[\\dXx]", "[^@\\s]+@[^@\\s]+\\.[^@\\s]+"};

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject data;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    private final List<Order> orders = new ArrayList<Order>();
    private final List<Income> incomes = new ArrayList<Income>();
    private final List<Withdrawal> withdrawals = new ArrayList<Withdrawal>();
    private final Map<String, Sms> smsByPhone = new HashMap<String, Sms>();
    private final Map<String, Guest> guests = new HashMap<String, Guest>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<String, byte[]>();
    // Membership pay orders: prepayid → the buyer's uid; and the prepayids already paid.
    private final Map<String, Integer> memberOrders = new HashMap<String, Integer>();
    private final Set<String> paidOrders = new HashSet<String>();
    private int nextUid = 10001;
    private int nextOrderId = 9001;
    private long nextGuestUid = 500001;

    private static class User {
        int uid;
        String openId, nick, avatar, token, oldToken, inviter, phone, envelope;
        boolean followMp;
        long created, vipUntil;
        final Set<String> claimed = new HashSet<String>();
    }

    private static class Order {
        String id, status = "0", auditText = "";
        int uid, refused;
        JsonObject task;
        long expires, submitted;
        List<String> images = new ArrayList<String>();
    }

    private static class Income {
        int uid, fromUid;
        String source, image;
        long cents, time;
        boolean vip;
    }

    private static class Withdrawal {
        int uid;
        long cents, time;
        String status = "0";
    }

    private static class Sms {
        String code;
        int uid;
        long expires;
        boolean used;
    }

    private static class Guest {
        long uid;
        String token;
    }

    /** An error answer: the envelope's non-zero code and msg. */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private BackendServer(int port) throws IOException {
        Reader reader = new InputStreamReader(BackendServer.class.getResourceAsStream("data.json"), UTF8);
        data = JsonParser.parseReader(reader).getAsJsonObject();
        reader.close();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    public static BackendServer start(int port) {
        try {
            final BackendServer backend = new BackendServer(port);
            // The server's dispatcher thread takes its daemon flag from the thread that starts it.
            Thread starter = new Thread(new Runnable() {
                @Override
                public void run() {
                    backend.server.start();
                }
            });
            starter.setDaemon(true);
            starter.start();
            starter.join();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public synchronized String lastSmsCode(String phone) {
        Sms sms = smsByPhone.get(phone);
        return sms == null ? null : sms.code;
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("Backend stand-in at " + backend.url());
        new CountDownLatch(1).await();
    }

    // ---- HTTP routing ----

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out = new byte[0];
        String code;
        try {
            if (path.startsWith("/v1/")) {
                JsonObject envelope = app(path.substring(4), form(new String(body, UTF8)));
                code = envelope.get("code").getAsString();
                out = gson.toJson(envelope).getBytes(UTF8);
            } else if (path.equals("/sns/userinfo")) {
                JsonObject profile = wxUserInfo(form(ex.getRequestURI().getRawQuery()));
                code = profile.has("errcode") ? profile.get("errcode").getAsString() : "0";
                out = gson.toJson(profile).getBytes(UTF8);
            } else if ("POST".equals(method) && path.equals("/pay/notify")) {
                code = payNotify(form(new String(body, UTF8)));
                type = "text/xml; charset=utf-8";
                out = ("<xml><return_code><![CDATA[" + code + "]]></return_code><return_msg><![CDATA["
                        + ("SUCCESS".equals(code) ? "OK" : "unknown prepayid") + "]]></return_msg></xml>").getBytes(UTF8);
            } else if (path.startsWith("/xyx_sdk/")) {
                JsonObject answer = game(path, ex.getRequestHeaders(), body);
                code = answer.getAsJsonObject("result").get("code").getAsString();
                out = gson.toJson(answer).getBytes(UTF8);
            } else if ("PUT".equals(method) && path.indexOf('/', 1) > 1 && !path.endsWith("/")) {
                // Any PUT whose path has a second segment is stored, with no authorization check
                // and no ETag in the answer. Object storage such as OSS checks the request against
                // the bucket's permissions, answers a missing bucket with an error, and returns an
                // ETag for each stored object.
                objects.put(path, body);
                code = "200";
            } else if ("GET".equals(method) && objects.containsKey(path)) {
                out = objects.get(path);
                // The Content-Type here comes from the path's extension, not from the header sent
                // with the PUT. OSS answers a GET with the Content-Type stored at upload.
                type = path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
                code = "200";
            } else {
                // An unknown path or object gets 404 with an empty body. OSS answers a missing
                // object with an XML error body.
                status = 404;
                code = "404";
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            code = "500";
            out = new byte[0];
        }
        System.out.println(method + " " + path + " " + code);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    // ---- the app's backend: POST /v1/<action>, form body, answer {code, msg, data} ----

    private synchronized JsonObject app(String action, Map<String, String> p) {
        long now = System.currentTimeMillis();
        settle(now);
        JsonObject envelope = new JsonObject();
        try {
            checkSign(p.get("sign"), p.get("token"), p.get("encKey"), p.get("timestamp"));
            User u = null;
            int uid = toInt(p.get("uid"), 0);
            if (uid > 0) {
                u = users.get(uid);
                if (u == null || !(eq(p.get("token"), u.token) || eq(p.get("token"), u.oldToken))) {
                    throw new Fail(102, "登录已失效, 请重新登录");
                }
            }
            JsonElement result = act(action, p, u, now);
            envelope.addProperty("code", 0);
            envelope.addProperty("msg", "ok");
            envelope.add("data", result);
        } catch (Fail f) {
            envelope.addProperty("code", f.code);
            envelope.addProperty("msg", f.getMessage());
        }
        return envelope;
    }

    private JsonElement act(String action, Map<String, String> p, User u, long now) {
        switch (action) {
            case "config":
                return data.get("config");
            case "thirdLogin":
                return thirdLogin(p, now);
            case "updateToken":
                me(u).oldToken = u.token;
                u.token = newToken();
                return obj("token", u.token);
            case "getHomePageDetail":
                return data.get("home");
            case "getTaskList":
                return page(taskList(p, u, now), p);
            case "search":
                return page(search(p, u, now), p);
            case "getTaskDetail":
                return taskDetail(task(p.get("taskId")), u, now);
            case "acceptOrder":
                return acceptOrder(me(u), task(p.get("taskId")), now);
            case "completeNormalTask":
                return completeTask(me(u), p, now);
            case "getAllOrder":
                return page(orderList(me(u), p.get("status")), p);
            case "cashoutRecord":
                return page(withdrawList(me(u), p.get("status")), p);
            case "funsInfo":
                return fans(me(u), p);
            case "getIncomeList":
                return page(incomeList(me(u), p.get("source")), p);
            case "personInfo":
                return personInfo(me(u), now);
            case "memberInfo":
                return memberInfo(me(u), now);
            case "cashOut":
                return cashOut(me(u), p, now);
            case "bindSms":
                return bindSms(me(u), p.get("phone"), now);
            case "bindPhone":
                return bindPhone(me(u), p.get("phone"), p.get("code"), now);
            case "queryNewTask":
                return queryNewTask(me(u));
            case "acceptNewTask":
                return acceptNewTask(me(u), p.get("tid"), now);
            case "redEnvelopes":
                return redEnvelope(me(u), p, now);
            case "payMember":
                return payMember(me(u), now);
            case "UpdateQuery":
                return appUpdate(p.get("appCode"));
            default:
                throw new Fail(404, "未知接口: " + action);
        }
    }

    private User me(User u) {
        if (u == null) throw new Fail(101, "请先登录");
        return u;
    }

    private JsonObject thirdLogin(Map<String, String> p, long now) {
        String openId = p.get("openId");
        if (!"0".equals(p.get("srcType"))) throw new Fail(103, "不支持的登录方式");
        if (empty(openId)) throw new Fail(103, "缺少openId");
        User u = userByOpenId(openId);
        if (u == null) {
            JsonObject profile = profile(openId);
            u = new User();
            u.uid = nextUid++;
            u.openId = openId;
            u.nick = str(profile, "nickname");
            u.avatar = str(profile, "headimgurl");
            u.inviter = str(profile, "inviter");
            u.followMp = profile.has("follow_mp") && profile.get("follow_mp").getAsBoolean();
            u.created = now;
            users.put(u.uid, u);
        }
        // The form's nickName and avatar, when sent, are the latest WeChat profile.
        if (!empty(p.get("nickName"))) u.nick = p.get("nickName");
        if (!empty(p.get("avatar"))) u.avatar = p.get("avatar");
        u.oldToken = u.token;
        u.token = newToken();
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("token", u.token);
        o.addProperty("nick", u.nick);
        o.addProperty("avatar", u.avatar);
        return o;
    }

    // ---- tasks and orders ----

    private JsonObject task(String taskId) {
        JsonObject t = find(data.getAsJsonArray("tasks"), "task_id", taskId);
        if (t == null) throw new Fail(104, "任务不存在");
        return t;
    }

    private List<JsonObject> taskList(Map<String, String> p, User u, long now) {
        String typeId = p.get("typeId");
        List<JsonObject> items = new ArrayList<JsonObject>();
        if (NEWCOMER_TYPE.equals(typeId)) {
            for (JsonElement e : data.getAsJsonArray("newcomer")) {
                JsonObject n = e.getAsJsonObject();
                items.add(obj("task_id", str(n, "id"), "task_name", str(n, "task_name"), "title", str(n, "title"),
                        "show_images", str(n, "show_images"), "show_price", str(n, "reward"), "task_number", "1",
                        "task_finished", u != null && newcomerDone(u, str(n, "id")) ? "1" : "0",
                        "order_status", "", "order_id", "", "expire_time", ""));
            }
            return items;
        }
        Set<String> types = new HashSet<String>();
        for (String t : (typeId == null ? "" : typeId).split(",")) {
            if (!t.trim().isEmpty() && !"0".equals(t.trim())) types.add(t.trim());
        }
        List<JsonObject> tasks = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if ((types.isEmpty() || types.contains(str(t, "type"))) && time(str(t, "end_time")) > now) tasks.add(t);
        }
        final String orderType = p.get("orderType");
        Collections.sort(tasks, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                if ("1".equals(orderType)) return toInt(str(b, "task_id"), 0) - toInt(str(a, "task_id"), 0);
                int byPrice = Long.compare(cents(str(a, "price")), cents(str(b, "price")));
                return "2".equals(orderType) ? byPrice : "3".equals(orderType) ? -byPrice : 0;
            }
        });
        for (JsonObject t : tasks) {
            JsonObject item = taskItem(t, u, now);
            item.addProperty("title", typeTitle(str(t, "type")));
            items.add(item);
        }
        return items;
    }

    private List<JsonObject> search(Map<String, String> p, User u, long now) {
        String key = p.get("key");
        if (empty(key)) throw new Fail(103, "请输入搜索内容");
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "task_name").toLowerCase().contains(key.trim().toLowerCase()) && time(str(t, "end_time")) > now) {
                items.add(taskItem(t, u, now));
            }
        }
        return items;
    }

    private String typeTitle(String typeId) {
        JsonObject type = find(data.getAsJsonObject("home").getAsJsonArray("typeList"), "id", typeId);
        return type == null ? "" : str(type, "title");
    }

    /** The fields shared by the task list and search rows. */
    private JsonObject taskItem(JsonObject t, User u, long now) {
        String[] order = orderState(latestOrder(u, str(t, "task_id")));
        return obj("task_id", str(t, "task_id"), "task_name", str(t, "task_name"), "show_images", str(t, "show_images"),
                "show_price", vip(u, now) ? str(t, "vip_price") : str(t, "price"), "task_number", str(t, "task_number"),
                "task_finished", String.valueOf(taken(t)), "order_status", order[0], "order_id", order[1], "expire_time", order[2]);
    }

    private JsonObject taskDetail(JsonObject t, User u, long now) {
        Order last = latestOrder(u, str(t, "task_id"));
        String[] order = orderState(last);
        JsonObject base = obj("task_id", str(t, "task_id"), "task_name", str(t, "task_name"), "show_images", str(t, "show_images"),
                "price", str(t, "price"), "vip_price", str(t, "vip_price"), "end_time", str(t, "end_time"),
                "audit_day", str(t, "audit_day"), "timesLimit", str(t, "timesLimit"), "task_number", str(t, "task_number"),
                "task_finished", String.valueOf(taken(t)), "task_content", str(t, "task_content"),
                "order_status", order[0], "order_id", order[1], "expire_time", order[2],
                "refuse_times", String.valueOf(last == null ? 0 : last.refused), "audit_text", last == null ? "" : last.auditText);
        JsonObject o = new JsonObject();
        o.add("baseInfo", base);
        o.add("stepList", t.get("steps"));
        o.add("demandList", t.get("demands"));
        return o;
    }

    /** The order (the user's latest for a task) as {order_status, order_id, expire_time}. */
    private String[] orderState(Order o) {
        if (o == null) return new String[]{"", "", ""};
        if ("5".equals(o.status)) return new String[]{"5", "", ""};
        return new String[]{o.status, o.id, format(o.expires)};
    }

    /** The user's latest order for the task; null for no user. */
    private Order latestOrder(User u, String taskId) {
        Order last = null;
        for (Order o : orders) {
            if (u != null && o.uid == u.uid && str(o.task, "task_id").equals(taskId)) last = o;
        }
        return last;
    }

    /** The task's taken places: those of the data file plus every order that has not expired. */
    private int taken(JsonObject t) {
        int n = toInt(str(t, "task_finished"), 0);
        for (Order o : orders) {
            if (o.task == t && !"5".equals(o.status)) n++;
        }
        return n;
    }

    private JsonObject acceptOrder(User u, JsonObject t, long now) {
        Order last = latestOrder(u, str(t, "task_id"));
        if (last != null && open(last)) {
            throw new Fail(105, "您已领取该任务, 请勿重复领取");
        }
        if (time(str(t, "end_time")) <= now) throw new Fail(105, "任务已结束");
        if (taken(t) >= toInt(str(t, "task_number"), 0)) throw new Fail(105, "任务名额已满");
        int mine = 0;
        for (Order o : orders) {
            if (o.uid == u.uid && o.task == t && !"5".equals(o.status)) mine++;
        }
        if (mine >= toInt(str(t, "timesLimit"), 1)) throw new Fail(105, "已达到该任务的领取次数上限");
        Order o = new Order();
        o.id = String.valueOf(nextOrderId++);
        o.uid = u.uid;
        o.task = t;
        o.expires = now + toInt(str(t, "expire_minutes"), 30) * 60000L;
        orders.add(o);
        return obj("orderId", o.id, "expire_time", format(o.expires));
    }

    private JsonObject completeTask(User u, Map<String, String> p, long now) {
        Order o = null;
        for (Order x : orders) {
            if (x.uid == u.uid && x.id.equals(p.get("orderId"))) o = x;
        }
        if (o == null) throw new Fail(104, "订单不存在");
        if ("5".equals(o.status)) throw new Fail(105, "订单已过期, 请重新领取");
        if (!open(o)) {
            throw new Fail(105, "该订单不能再提交");
        }
        Map<String, String> values = new HashMap<String, String>();
        try {
            for (JsonElement e : JsonParser.parseString(p.get("demand")).getAsJsonArray()) {
                values.put(str(e.getAsJsonObject(), "id"), str(e.getAsJsonObject(), "value"));
            }
        } catch (RuntimeException e) {
            throw new Fail(103, "提交信息格式错误");
        }
        for (JsonElement e : o.task.getAsJsonArray("demands")) {
            JsonObject d = e.getAsJsonObject();
            int type = toInt(str(d, "type"), 5);
            if (type == 4) continue;
            String value = values.get(str(d, "id"));
            if (empty(value)) throw new Fail(103, "请填写" + str(d, "title"));
            if (type < DEMAND_RULES.length && !value.trim().matches(DEMAND_RULES[type])) {
                throw new Fail(103, str(d, "title") + "格式不正确");
            }
        }
        List<String> images = new ArrayList<String>();
        for (int i = 0; i < toInt(p.get("imageTotal"), 0); i++) {
            if (!empty(p.get("image" + i))) images.add(p.get("image" + i));
        }
        if (images.isEmpty()) throw new Fail(103, "请上传截图");
        o.images = images;
        o.status = "1";
        o.submitted = now;
        o.auditText = "";
        return obj("orderId", o.id);
    }

    /** Taken, submitted, or refused fewer than twice: the order may (still) be submitted. */
    private static boolean open(Order o) {
        return "0".equals(o.status) || "1".equals(o.status) || ("4".equals(o.status) && o.refused < 2);
    }

    /**
     * Time passes on every request: accepted orders past their expiry expire ("5"); submitted
     * orders are audited audit_seconds later, approved ("3", paid) when every image was uploaded to
     * the object store, else refused ("4"); withdrawals are paid out ("1") after the same delay.
     */
    private void settle(long now) {
        long auditMs = data.get("audit_seconds").getAsLong() * 1000;
        for (Order o : orders) {
            if ("0".equals(o.status) && now > o.expires) {
                o.status = "5";
            } else if ("1".equals(o.status) && now >= o.submitted + auditMs) {
                boolean uploaded = true;
                for (String image : o.images) {
                    uploaded &= objects.containsKey("/" + str(data, "oss_bucket") + (image.startsWith("/") ? "" : "/") + image);
                }
                if (uploaded) {
                    o.status = "3";
                    approve(o, now);
                } else {
                    o.status = "4";
                    o.refused++;
                    o.auditText = "提交的截图未找到, 请重新上传";
                }
            }
        }
        for (Withdrawal w : withdrawals) {
            if ("0".equals(w.status) && now >= w.time + auditMs) w.status = "1";
        }
    }

    /** Pays the task to its doer, and a share of it to the doer's inviter and the inviter's inviter. */
    private void approve(Order o, long now) {
        User u = users.get(o.uid);
        boolean vip = vip(u, now);
        long paid = cents(str(o.task, vip ? "vip_price" : "price"));
        addIncome(u, "0", str(o.task, "show_images"), paid, 0, vip, now);
        User fan = u;
        for (JsonElement rate : data.getAsJsonArray("fans_rates")) {
            User inviter = userByOpenId(fan.inviter);
            if (inviter == null) break;
            long share = new BigDecimal(paid).multiply(rate.getAsBigDecimal()).setScale(0, RoundingMode.HALF_UP).longValue();
            addIncome(inviter, "1", str(o.task, "show_images"), share, u.uid, false, now);
            fan = inviter;
        }
    }

    private List<JsonObject> orderList(User u, String status) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order o = orders.get(i);
            if (o.uid == u.uid && matches(status, o.status)) {
                items.add(obj("status", o.status, "task_id", str(o.task, "task_id"), "task_name", str(o.task, "task_name"),
                        "show_images", str(o.task, "show_images"), "show_price", str(o.task, "price")));
            }
        }
        return items;
    }

    // ---- money ----

    private void addIncome(User u, String source, String image, long cents, int fromUid, boolean vip, long now) {
        Income in = new Income();
        in.uid = u.uid;
        in.source = source;
        in.image = image;
        in.cents = cents;
        in.fromUid = fromUid;
        in.vip = vip;
        in.time = now;
        incomes.add(in);
    }

    /** Sum of the user's incomes of the source ("100" all); with fromUid > 0 only those from that fan. */
    private long incomeSum(User u, String source, int fromUid) {
        long sum = 0;
        for (Income in : incomes) {
            if (in.uid == u.uid && matches(source, in.source) && (fromUid == 0 || in.fromUid == fromUid)) {
                sum += in.cents;
            }
        }
        return sum;
    }

    private long balance(User u) {
        long balance = incomeSum(u, "100", 0);
        for (Withdrawal w : withdrawals) {
            if (w.uid == u.uid && !"2".equals(w.status)) balance -= w.cents;
        }
        return balance;
    }

    private List<JsonObject> incomeList(User u, String source) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (int i = incomes.size() - 1; i >= 0; i--) {
            Income in = incomes.get(i);
            if (in.uid == u.uid && matches(source, in.source)) {
                items.add(obj("source", in.source, "task_image", in.image, "money", money(in.cents), "create_time", format(in.time)));
            }
        }
        return items;
    }

    private List<JsonObject> withdrawList(User u, String status) {
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (int i = withdrawals.size() - 1; i >= 0; i--) {
            Withdrawal w = withdrawals.get(i);
            if (w.uid == u.uid && matches(status, w.status)) {
                items.add(obj("money", money(w.cents), "create_time", format(w.time), "status", w.status));
            }
        }
        return items;
    }

    private JsonObject personInfo(User u, long now) {
        return obj("account_balances", money(balance(u)), "all_income", money(incomeSum(u, "100", 0)),
                "enabled", "1", "fans_income", money(incomeSum(u, "1", 0)), "invite_code", "PE" + u.uid,
                "task_income", money(incomeSum(u, "0", 0)), "vip_level", vip(u, now) ? "1" : "0");
    }

    private JsonObject memberInfo(User u, long now) {
        long vipTotal = 0;
        for (Income in : incomes) {
            if (in.uid == u.uid && in.vip) vipTotal += in.cents;
        }
        JsonObject member = data.getAsJsonObject("member");
        return obj("vip_level", vip(u, now) ? "1" : "0", "will_income", str(member, "will_income"),
                "vip_total", money(vipTotal), "vip_expire_time", vip(u, now) ? format(u.vipUntil) : "");
    }

    private JsonObject cashOut(User u, Map<String, String> p, long now) {
        checkSign(p.get("dataSign"), p.get("uid"), p.get("money"), p.get("outType"), p.get("timestamp"), p.get("sign"));
        if (!"0".equals(p.get("outType"))) throw new Fail(103, "不支持的兑换方式");
        long amount = cents(p.get("money"));
        if (amount <= 0) throw new Fail(103, "兑换金额不正确");
        if (amount < cents(str(data, "cash_min"))) throw new Fail(106, "最低兑换" + str(data, "cash_min") + "元");
        if (!u.followMp) throw new Fail(119, "请先关注公众号并绑定账号");
        if (amount > balance(u)) throw new Fail(107, "余额不足");
        Withdrawal w = new Withdrawal();
        w.uid = u.uid;
        w.cents = amount;
        w.time = now;
        withdrawals.add(w);
        return new JsonObject();
    }

    private JsonObject payMember(User u, long now) {
        JsonObject pay = data.getAsJsonObject("pay");
        Map<String, String> m = new TreeMap<String, String>();
        m.put("appid", str(pay, "appid"));
        m.put("partnerid", str(pay, "partnerid"));
        m.put("prepayid", "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + newToken().substring(0, 10));
        m.put("package", "Sign=WXPay");
        m.put("noncestr", newToken().substring(0, 16));
        m.put("timestamp", String.valueOf(now / 1000));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : m.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        m.put("sign", md5(text.append("key=").append(str(pay, "key")).toString()).toUpperCase());
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : m.entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        o.addProperty("packages", m.get("package"));
        memberOrders.put(m.get("prepayid"), u.uid);
        return o;
    }

    /**
     * WeChat pay's notify for a prepayid: a SUCCESS result for a known, unpaid membership order
     * makes its user VIP for a year; an unknown prepayid is answered FAIL, a repeated one changes nothing.
     */
    private synchronized String payNotify(Map<String, String> p) {
        Integer uid = memberOrders.get(p.get("prepayid"));
        if (uid == null) return "FAIL";
        if ("SUCCESS".equals(p.get("result_code")) && paidOrders.add(p.get("prepayid"))) {
            Calendar until = Calendar.getInstance();
            until.add(Calendar.YEAR, 1);
            users.get(uid).vipUntil = until.getTimeInMillis();
        }
        return "SUCCESS";
    }

    // ---- fans, phone, newcomer tasks ----

    private User userByOpenId(String openId) {
        for (User x : users.values()) {
            if (x.openId.equals(openId)) return x;
        }
        return null;
    }

    private JsonObject fans(User u, Map<String, String> p) {
        String level = p.get("level");
        if (!"1".equals(level) && !"2".equals(level)) throw new Fail(103, "粉丝级别不正确");
        List<JsonObject> items = new ArrayList<JsonObject>();
        for (User fan : users.values()) {
            User inviter = userByOpenId(fan.inviter);
            if ("2".equals(level) && inviter != null) inviter = userByOpenId(inviter.inviter);
            if (inviter == u) {
                long earned = incomeSum(u, "1", fan.uid);
                items.add(obj("avatar", fan.avatar, "nick", fan.nick, "createtime", format(fan.created),
                        "money", earned == 0 ? "0" : money(earned)));
            }
        }
        JsonObject o = page(items, p);
        o.addProperty("total", String.valueOf(items.size()));
        return o;
    }

    private JsonObject bindSms(User u, String phone, long now) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail(103, "手机号不正确");
        checkPhoneFree(u, phone);
        Sms sms = new Sms();
        sms.code = String.format("%06d", random.nextInt(1000000));
        sms.uid = u.uid;
        sms.expires = now + data.get("sms_minutes").getAsLong() * 60000;
        smsByPhone.put(phone, sms);
        System.out.println("SMS code for " + phone + ": " + sms.code);
        return new JsonObject();
    }

    private JsonObject bindPhone(User u, String phone, String code, long now) {
        Sms sms = phone == null ? null : smsByPhone.get(phone);
        if (sms == null || sms.used || sms.uid != u.uid || now > sms.expires || !sms.code.equals(code)) {
            throw new Fail(109, "验证码错误或已过期");
        }
        checkPhoneFree(u, phone);
        sms.used = true;
        u.phone = phone;
        return new JsonObject();
    }

    private void checkPhoneFree(User u, String phone) {
        for (User x : users.values()) {
            if (phone.equals(x.phone) && x != u) throw new Fail(108, "该手机号已被绑定");
        }
    }

    private boolean newcomerDone(User u, String id) {
        if ("1".equals(id)) return u.phone != null;
        if ("2".equals(id)) {
            for (Order o : orders) {
                if (o.uid == u.uid && "3".equals(o.status)) return true;
            }
        } else if ("3".equals(id)) {
            for (User x : users.values()) {
                if (u.openId.equals(x.inviter)) return true;
            }
        } else if ("4".equals(id)) {
            for (Withdrawal w : withdrawals) {
                if (w.uid == u.uid) return true;
            }
        } else if ("5".equals(id)) {
            return u.vipUntil > 0;
        }
        return false;
    }

    private JsonObject newcomer(String id) {
        JsonObject n = find(data.getAsJsonArray("newcomer"), "id", id);
        if (n == null) throw new Fail(104, "新手任务不存在");
        return n;
    }

    private JsonObject queryNewTask(User u) {
        JsonArray tasks = new JsonArray();
        JsonArray claimed = new JsonArray();
        long earned = 0;
        for (JsonElement e : data.getAsJsonArray("newcomer")) {
            String id = str(e.getAsJsonObject(), "id");
            JsonObject task = obj("id", id, "fin_status", newcomerDone(u, id) ? "1" : "0", "get_status", u.claimed.contains(id) ? "1" : "0");
            tasks.add(task);
            if (u.claimed.contains(id)) {
                claimed.add(task);
                earned += cents(str(e.getAsJsonObject(), "reward"));
            }
        }
        if (u.envelope != null) earned += cents(u.envelope);
        JsonObject o = new JsonObject();
        o.add("tasks", tasks);
        o.add("get_tasks", claimed);
        o.addProperty("income", money(earned));
        o.addProperty("get_envelopes", u.envelope == null ? "0" : u.envelope);
        return o;
    }

    private JsonObject acceptNewTask(User u, String tid, long now) {
        JsonObject n = newcomer(tid);
        if (!newcomerDone(u, tid)) throw new Fail(110, "任务还未完成");
        if (!u.claimed.add(tid)) throw new Fail(111, "奖励已领取");
        addIncome(u, "0", str(n, "show_images"), cents(str(n, "reward")), 0, false, now);
        return new JsonObject();
    }

    private JsonObject redEnvelope(User u, Map<String, String> p, long now) {
        checkSign(p.get("dataSign"), p.get("uid"), p.get("reType"), p.get("timestamp"), p.get("sign"));
        if (!"0".equals(p.get("reType"))) throw new Fail(103, "红包类型不正确");
        if (u.envelope != null) throw new Fail(112, "红包已领取");
        JsonObject envelope = data.getAsJsonObject("red_envelope");
        u.envelope = str(envelope, "money");
        addIncome(u, "0", str(envelope, "image"), cents(u.envelope), 0, false, now);
        return obj("money", u.envelope);
    }

    private JsonObject appUpdate(String appCode) {
        int installed = toInt(appCode, -1);
        if (installed < 0) throw new Fail(103, "缺少appCode");
        JsonObject offer = data.getAsJsonObject("update");
        if (installed < offer.get("version_code").getAsInt()) {
            return obj("download_file", str(offer, "download_file"), "version_info", str(offer, "version_info"),
                    "update_text", str(offer, "update_text"), "update_data", str(offer, "update_data"));
        }
        return obj("download_file", "", "version_info", "", "update_text", "", "update_data", "0");
    }

    private boolean vip(User u, long now) {
        return u != null && u.vipUntil > now;
    }

    // ---- WeChat: GET /sns/userinfo ----

    private synchronized JsonObject wxUserInfo(Map<String, String> q) {
        if (empty(q.get("openid")) || empty(q.get("access_token"))) {
            JsonObject error = new JsonObject();
            error.addProperty("errcode", 40003);
            error.addProperty("errmsg", "invalid openid");
            return error;
        }
        JsonObject profile = profile(q.get("openid"));
        JsonObject o = new JsonObject();
        for (String key : new String[]{"openid", "nickname", "sex", "province", "city", "country", "headimgurl", "unionid"}) {
            o.add(key, profile.get(key));
        }
        return o;
    }

    /** The data file's profile for the openid, or a generated one. */
    private JsonObject profile(String openId) {
        JsonObject known = find(data.getAsJsonArray("wx_profiles"), "openid", openId);
        if (known != null) return known;
        JsonObject o = obj("openid", openId, "nickname", "微信用户" + md5(openId).substring(0, 4), "province", "",
                "city", "", "country", "", "headimgurl", "", "unionid", "union_" + openId);
        o.addProperty("sex", 0);
        return o;
    }

    // ---- game server: POST /xyx_sdk/user/{tourist_login, refresh_token} ----

    private synchronized JsonObject game(String path, Headers headers, byte[] body) {
        String text = new String(body, UTF8);
        if (!md5(text).equals(headers.getFirst("X-Md5-Secret"))) return gameResult(1001, "X-Md5-Secret does not match the body");
        JsonObject common;
        try {
            common = JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("common");
        } catch (RuntimeException e) {
            common = null;
        }
        if (common == null) return gameResult(1002, "body is not {\"common\":{...}}");
        if (!(str(common, "app_id") + ":" + str(common, "access_key")).equals(headers.getFirst("X-Access-Key"))) {
            return gameResult(1003, "X-Access-Key does not match");
        }
        if (path.equals("/xyx_sdk/user/tourist_login")) {
            String device = str(common, "device_id");
            Guest guest = device.isEmpty() ? null : guests.get(device);
            if (guest == null) {
                guest = new Guest();
                guest.uid = nextGuestUid++;
                guest.token = newToken();
                guests.put(device.isEmpty() ? "#" + guest.uid : device, guest);
            }
            JsonObject account = new JsonObject();
            account.addProperty("uid", guest.uid);
            account.addProperty("bizToken", guest.token);
            JsonObject answer = gameResult(0, "");
            answer.add("account", account);
            return answer;
        }
        if (path.equals("/xyx_sdk/user/refresh_token")) {
            for (Guest guest : guests.values()) {
                if (guest.token.equals(str(common, "token"))) {
                    guest.token = newToken();
                    JsonObject answer = gameResult(0, "");
                    answer.addProperty("token", guest.token);
                    return answer;
                }
            }
            return gameResult(1004, "invalid token");
        }
        return gameResult(1005, "unknown api");
    }

    private JsonObject gameResult(int code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }

    // ---- helpers ----

    /** A page of the items under "list", by pageNo (from 1) and pageSize. */
    private JsonObject page(List<JsonObject> items, Map<String, String> p) {
        int size = Math.max(1, toInt(p.get("pageSize"), 15));
        int from = (Math.max(1, toInt(p.get("pageNo"), 1)) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < items.size() && i < from + size; i++) {
            list.add(items.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /** A list filter: "100" lets every value through, any other only itself. */
    private static boolean matches(String filter, String value) {
        return "100".equals(filter) || value.equals(filter);
    }

    /** The object of the array whose key has the value, or null. */
    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject obj(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (text == null || text.isEmpty()) return map;
        try {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) continue;
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The signature rule of api.md: the lowercase hex MD5 of the parts joined by "-". */
    private static void checkSign(String sign, String... parts) {
        if (!eq(sign, md5(String.join("-", parts)))) throw new Fail(100, "签名错误");
    }

    private static String md5(String text) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return hex(bytes);
    }

    private static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    private static boolean eq(String a, String b) {
        return a != null && a.equals(b);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int toInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** "5.0" → 500; text that is no amount is a params error. */
    private static long cents(String amount) {
        try {
            return new BigDecimal(amount.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
        } catch (RuntimeException e) {
            throw new Fail(103, "金额不正确");
        }
    }

    private static String money(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            return Long.MAX_VALUE;
        }
    }
}
