// Stand-in for the shop backend (api.shop.example and api.retail.example), for tests and the
// start command only: a plain HTTP server on 127.0.0.1 that answers every endpoint the app calls.
package shopbackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the shop backend. Each reply is computed from {@link ShopState} and the request.
 * Parameters are read alike from the query, a JSON body, a form body or multipart fields. The
 * session token is taken from the "token" parameter or the "token" header, raw (T) or as the
 * app's "app"+T; an unknown token gets the endpoint's failure reply.
 * Use: {@code ShopBackend b = ShopBackend.start(0); b.baseUrl(); b.stop();}
 */
public class ShopBackend {
    private static final int[] AUTHORITY_IDS = {5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 23, 24, 25, 26, 27};
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** The reply to an unknown token: the failure value of each reply family the app reads. */
    private static final JsonObject EXPIRED = obj("ResponseID", 1, "Message", "登录已失效，请重新登录", "Data", null,
            "code", "0", "msg", "登录已失效，请重新登录", "data", null, "error_code", 400, "flag", 400,
            "message", "登录已失效，请重新登录", "obj", null);

    private final ShopState state;
    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Map<String, Function<Req, JsonObject>> routes = new HashMap<>();

    private ShopBackend(ShopState state, HttpServer server, ExecutorService executor) {
        this.state = state;
        this.server = server;
        this.executor = executor;
        this.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        open("api/Account/CheckUserInfo", this::checkUserInfo);
        open("api/Account/LoginAccount", this::loginAccount);
        open("api/Account/IDCardHistory", this::idCardHistory);
        open("api/Push/SaveOrUpdateClientId", this::saveClientId);
        open("api/File/UploadFile", this::upload);
        open("api/Pay/ServiceFeePayForWechatApp", this::serviceFeePay);
        open("api/Misc/AppVersionCheck", this::versionCheck);
        open("legacy/user/login", this::userLogin);
        open("legacy/user/logout", this::userLogout);
        open("legacy/user/verificationCode", this::userVerificationCode);
        open("legacy/user/loadVerifyCode", this::userLoadVerifyCode);
        open("legacy/user/submitNewPassword", this::userSubmitNewPassword);
        authed("api/Account/AccountBind", this::accountBind);
        authed("api/Account/IDCardCertification", this::idCardCertification);
        authed("api/Retailer/GetRetailerOpenid", this::retailerOpenid);
        authed("api/JdhTv/AuthLogin", this::authLogin);
        authed("api/JdhTv/JdhTvOperateDataAdd", this::deviceTrack);
        authed("api/NoticeBarMsg/DeviceTokenAdd", this::deviceTokenAdd);
        authed("api/Supplier/PastDueInfo", this::pastDueInfo);
        authed("api/Supplier/RGetPlatFormCustomerServiceConfig", this::customerServiceConfig);
        authed("api/Product/RGetProductAuthority", this::productAuthority);
        authed("api/Shop/ShopInfo", this::shopInfo);
        authed("api/Shop/ZOLShopBGList", this::shopPosters);
        authed("api/Product/ZOLCGetJdhPosterGoodsList", this::goodsPosters);
        authed("api/Distribution/ClubGetDistributionOrderList", this::distributionOrders);
        authed("api/Wallet/QueryChargeHistory", this::chargeHistory);
        authed("legacy/member/unreadNum", this::unreadNum);
        authed("legacy/shop/daysData", this::shopDaysData);
        authed("legacy/member/count", this::memberCount);
        authed("legacy/order/statusSummary", this::orderStatusSummary);
        authed("legacy/wap/orderStatusSummary", this::wapOrderStatusSummary);
        authed("legacy/order/blist", this::refundList);
        authed("legacy/shop/seller", this::shopUser);
        authed("legacy/shop/buyer", this::shopUser);
    }

    private void open(String path, Function<Req, JsonObject> endpoint) {
        routes.put(path, endpoint);
    }

    /** An endpoint that needs a session; without one it answers {@link #EXPIRED}. */
    private void authed(String path, BiFunction<Req, ShopState.Account, JsonObject> endpoint) {
        routes.put(path, r -> {
            ShopState.Account a = session(r);
            return a == null ? EXPIRED : endpoint.apply(r, a);
        });
    }

    /**
     * Starts a backend on port (0 = a free port) with the seed from the system property
     * "shop.backend.seed" (default "stubs/server/seed.json").
     */
    public static ShopBackend start(int port) throws IOException {
        ShopState state = ShopState.load(System.getProperty("shop.backend.seed", "stubs/server/seed.json"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-backend");
            t.setDaemon(true);
            return t;
        });
        final ShopBackend backend = new ShopBackend(state, server, executor);
        server.createContext("/", backend::handle);
        server.setExecutor(executor);
        server.start();
        return backend;
    }

    /** Starts on the port given as the first argument (default 0), prints the base URL, blocks. */
    public static void main(String[] args) throws Exception {
        ShopBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(backend.baseUrl());
        Thread.currentThread().join();
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // Test hooks

    /** The version AppVersionCheck offers; updateType 1 forced, 2 optional. */
    public synchronized void setLatestVersion(String version, int updateType) {
        state.latestVersion = version;
        state.updateType = updateType;
    }

    /** Billing answers unpaid unless this is set true. */
    public synchronized void setPaymentsSucceed(boolean succeed) {
        state.paymentsSucceed = succeed;
    }

    /** Sets the service end date ("yyyy-MM-dd") of the account userName. */
    public synchronized void setServiceEndDate(String userName, String date) {
        state.accounts.get(userName).serviceEnd = LocalDate.parse(date);
    }

    /** Grants (enabled) or withdraws the workdesk authority id of the account userName. */
    public synchronized void setAuthority(String userName, int id, boolean enabled) {
        List<Integer> authorities = state.accounts.get(userName).authorities;
        authorities.remove(Integer.valueOf(id));
        if (enabled) {
            authorities.add(id);
        }
    }

    /** Sets the account's status ("4" real-name data wrong) and abnormal flag (PastDueInfo Status 4, 6). */
    public synchronized void setAccountState(String userName, String status, boolean abnormal) {
        state.accounts.get(userName).status = status;
        state.accounts.get(userName).abnormal = abnormal;
    }

    /** The captcha currently asked of userName, or null. */
    public synchronized String captchaCode(String userName) {
        return state.accounts.get(userName).captcha;
    }

    /** The SMS code last sent to phone, or null. */
    public synchronized String smsCode(String phone) {
        return state.smsCodes.get(phone);
    }

    /** The push client id last registered, or null. */
    public synchronized String lastClientId() {
        return state.lastClientId;
    }

    // HTTP plumbing

    /** One request: path without the leading "/", merged parameters, uploaded files. */
    private static class Req {
        String path;
        Headers headers;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        /** The first non-empty parameter of names, or "". */
        String p(String... names) {
            for (String n : names) {
                String v = params.get(n);
                if (v != null && !v.isEmpty()) {
                    return v;
                }
            }
            return "";
        }
    }

    private static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = read(ex);
            synchronized (this) {
                reply = route(r);
            }
        } catch (Exception e) {
            reply = json(500, obj("ResponseID", 500, "Message", String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        OutputStream out = ex.getResponseBody();
        out.write(reply.body);
        out.close();
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.path = ex.getRequestURI().getPath().substring(1);
        r.headers = ex.getRequestHeaders();
        form(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = r.headers.getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.toLowerCase().startsWith("multipart/")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
            return r;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (!v.isJsonNull()) {
                    r.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else {
            form(text, r.params);
        }
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void form(String text, Map<String, String> into) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i);\\s*name=\"?([^\";\r\n]*)\"?");

    /** Splits a multipart body; parts with a file name go to files, the rest to params. */
    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher name = NAME.matcher(head);
            if (name.find()) {
                if (head.toLowerCase().contains("filename=")) {
                    r.files.put(name.group(1), content);
                } else {
                    r.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A JsonObject of key/value pairs (String, Number, Boolean, JsonElement or null values). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return o;
    }

    private static Reply json(JsonObject o) {
        return json(200, o);
    }

    private static Reply json(int status, JsonObject o) {
        return new Reply(status, "application/json;charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply png(byte[] data) {
        return new Reply(200, "image/png", data);
    }

    /** An absolute URL for a stored path ("img/x.png"); "" stays "". */
    private String url(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : baseUrl + path;
    }

    private ShopState.Account session(Req r) {
        ShopState.Account a = state.account(r.params.get("token"));
        return a != null ? a : state.account(r.headers.getFirst("token"));
    }

    // Routes

    private Reply route(Req r) {
        Function<Req, JsonObject> endpoint = routes.get(r.path);
        if (endpoint != null) {
            return json(endpoint.apply(r));
        }
        if (r.path.equals("legacy/shop/qrcode")) {
            ShopState.Account a = session(r);
            return a == null ? json(401, EXPIRED) : png(Png.qr(shopUrl(a), 240));
        }
        if (r.path.startsWith("h5/")) {
            return h5(r);
        }
        if (r.path.startsWith("img/")) {
            return png(Png.named(r.path));
        }
        if (r.path.startsWith("files/") && state.files.containsKey(r.path)) {
            String type = r.path.endsWith(".png") ? "image/png" : "image/jpeg";
            return new Reply(200, type, state.files.get(r.path));
        }
        if (r.path.startsWith("apk/") && r.path.endsWith(".apk")) {
            return new Reply(200, "application/vnd.android.package-archive", apk(r.path));
        }
        return json(404, obj("ResponseID", 404, "Message", "no such endpoint: " + r.path));
    }

    // Login and account

    private JsonObject checkUserInfo(Req r) {
        ShopState.Account a = state.accounts.get(r.p("id"));
        return a == null
                ? obj("code", "0", "data", null, "showMsg", "账号不存在")
                : obj("code", "1", "data", a.salt, "showMsg", "");
    }

    private static final String FROZEN = "您的账号已被冻结，请联系客服";

    /**
     * Null when a may log in with the password hash and captcha, else the reason. A refusal
     * while a captcha is due comes with a new captcha code (a.captcha).
     */
    private String refusal(ShopState.Account a, String hash, String captcha) {
        if (state.needsCaptcha(a) && (a.captcha == null || !a.captcha.equals(captcha))) {
            a.captcha = state.digits(4);
            return captcha.isEmpty() ? "请输入图片验证码" : "图片验证码错误";
        }
        if (!a.checks(hash)) {
            a.failures++;
            a.captcha = state.needsCaptcha(a) ? state.digits(4) : null;
            return "账号或密码错误";
        }
        a.failures = 0;
        a.captcha = null;
        return a.frozen ? FROZEN : null;
    }

    /** code 1 with the user data, or code 0 with data {identity, imgBase64} and showMsg. */
    private JsonObject loginAccount(Req r) {
        ShopState.Account a = state.accounts.get(r.p("UserName"));
        String why = a == null ? "账号不存在" : refusal(a, r.p("Password"), r.p("PicCode"));
        if (FROZEN.equals(why)) {
            why = GSON.toJson(obj("IsShowPop", 1, "IsShowPopMessage", FROZEN, "ShowPopType", 3,
                    "FrozenTime", a.frozenTime));
        }
        if (why != null) {
            boolean captcha = a != null && a.captcha != null;
            return obj("code", 0, "showMsg", why, "data", obj("identity", captcha ? "1" : "0",
                    "imgBase64", captcha ? Base64.getEncoder().encodeToString(Png.captcha(a.captcha)) : ""));
        }
        String token = state.newToken(a);
        boolean bind = a.mustBindDevice && !a.boundDevice.equals(r.p("DeviceCode"));
        JsonObject shop = state.shopOf(a);
        JsonObject data = obj("userSN", a.userSN, "token", token, "userName", a.userName, "UserId", a.userId,
                "clubSN", a.clubSN, "partnerSN", a.partnerSN, "RoleId", a.roleId, "status", a.status,
                "lianlianStatus", "1", "mustBindingDevice", bind ? "1" : "0", "StatusDesc", statusDesc(a.status),
                "FrozenTime", "", "auditeFailMsg", a.auditeFailMsg, "UserType", a.userType, "IsShowPop", 0,
                "ShowPopType", 0, "ShowPopMessage", "", "DefaultAddressId", "",
                "DefaultAddressDetails", ShopState.str(shop, "address"), "DefaultAreaCode", "",
                "isNeedModifyPayPwd", "0", "identity", "0", "imgBase64", "");
        return obj("code", 1, "showMsg", "登录成功", "data", data);
    }

    private static String statusDesc(String status) {
        String[] codes = {"1", "0", "-1", "4", "10"};
        String[] names = {"正常", "待完善企业信息", "待购买服务", "实名信息有误", "账号异常"};
        int i = Arrays.asList(codes).indexOf(status);
        return i < 0 ? "" : names[i];
    }

    private JsonObject accountBind(Req r, ShopState.Account a) {
        String device = r.p("DeviceCode");
        if (device.isEmpty()) {
            return obj("ResponseID", 0, "Message", "设备号为空，无法绑定", "Data", 0);
        }
        a.boundDevice = device;
        return obj("ResponseID", 0, "Message", "绑定成功", "Data", 1);
    }

    private JsonObject idCardHistory(Req r) {
        ShopState.Account a = state.bySN(r.p("UserSN"));
        if (a == null) {
            return obj("ResponseID", 1, "Message", "用户不存在", "Data", null);
        }
        return obj("ResponseID", 0, "Message", "", "Data",
                obj("UserSN", a.userSN, "IDCardZImage", url(a.idCardFront), "IDCardFImage", url(a.idCardBack)));
    }

    /** Stores both (base64) sides as files; they become the account's ID-card history. */
    private JsonObject idCardCertification(Req r, ShopState.Account a) {
        byte[] front = decode(r.p("IdCardFront"));
        byte[] back = decode(r.p("IdCardBack"));
        if (front == null || back == null) {
            return obj("ResponseID", 1, "Message", "请上传身份证正反面照片");
        }
        a.idCardFront = store(front, "idcard");
        a.idCardBack = store(back, "idcard");
        return obj("ResponseID", 0, "Message", "提交成功，请等待审核");
    }

    private static byte[] decode(String base64) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(base64);
            return b.length == 0 ? null : b;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Keeps data under files/; returns that path. */
    private String store(byte[] data, String prefix) {
        boolean png = data.length > 4 && data[0] == (byte) 0x89 && data[1] == 'P';
        String path = "files/" + prefix + "_" + state.hex(6) + (png ? ".png" : ".jpg");
        state.files.put(path, data);
        return path;
    }

    private JsonObject upload(Req r) {
        byte[] file = r.files.get("file");
        return file == null || file.length == 0
                ? obj("ResponseID", 1, "Message", "未收到文件", "Data", null)
                : obj("ResponseID", 0, "Message", "上传成功", "Data", url(store(file, "upload")));
    }

    private JsonObject retailerOpenid(Req r, ShopState.Account a) {
        return a.openid.isEmpty()
                ? obj("code", "0", "msg", "未绑定微信", "data", null)
                : obj("code", "1", "msg", "", "data", a.openid);
    }

    /** Confirms a TV login code ("jdhtv..."); each code works once. */
    private JsonObject authLogin(Req r, ShopState.Account a) {
        String code = r.p("Code");
        if (!code.startsWith("jdhtv") || code.length() <= 5) {
            return obj("ResponseID", 1, "Message", "无效的二维码");
        }
        if (state.usedTvCodes.contains(code)) {
            return obj("ResponseID", 1, "Message", "二维码已失效，请刷新后重试");
        }
        if (a.serviceEnd.isBefore(LocalDate.now())) {
            return obj("ResponseID", 1, "Message", "服务已到期，请续费后再试");
        }
        state.usedTvCodes.add(code);
        return obj("ResponseID", 0, "Message", "授权成功");
    }

    private JsonObject deviceTrack(Req r, ShopState.Account a) {
        state.deviceTracks.add(a.userName + "|" + r.p("Type") + "|" + r.p("DeviceSN"));
        return obj("ResponseID", 0, "Message", "", "Data", state.deviceTracks.size());
    }

    private JsonObject saveClientId(Req r) {
        String clientId = r.p("clientId");
        if (clientId.isEmpty()) {
            return obj("code", "0", "msg", "clientId为空");
        }
        state.clientIds.put(r.p("account"), clientId);
        state.lastClientId = clientId;
        return obj("code", "1", "msg", "保存成功");
    }

    private JsonObject deviceTokenAdd(Req r, ShopState.Account a) {
        a.deviceToken = r.p("DeviceToken");
        return obj("ResponseID", 0, "Message", "", "Data", 1);
    }

    // Service expiry and customer service

    /** Status 1 ok, 2 ends within 15 days, 3 ended; 4 and 6 from the account's flags. */
    private JsonObject pastDueInfo(Req r, ShopState.Account a) {
        long days = ChronoUnit.DAYS.between(LocalDate.now(), a.serviceEnd);
        int status = "4".equals(a.status) ? 4 : a.abnormal ? 6 : days < 0 ? 3 : days <= 15 ? 2 : 1;
        String[] descs = {"", "到期", "到期，到期后店铺将打烊，请及时续费", "已到期，店铺已打烊，请及时续费",
                "实名信息有误，请修改后重新提交", "", "实名信息或商家信息有异常，请联系客服"};
        String desc = descs[status];
        String[] names = {"", "未过期", "即将过期", "已过期", "实名信息错误", "", "信息异常"};
        return obj("ResponseID", 0, "Message", "", "Data", obj("Status", status, "StatusDesc", names[status],
                "FrozenTime", "", "AuditeFailMsg", a.auditeFailMsg, "IsShow", status == 1 ? 0 : 1,
                "ShowDesc", desc, "JdhServiceEndTime", a.serviceEnd.toString()));
    }

    private JsonObject customerServiceConfig(Req r, ShopState.Account a) {
        JsonObject cs = state.customerService;
        return obj("ResponseID", 0, "Message", "", "Data", obj(
                "XiaoNengEnterpriseId", ShopState.str(cs, "enterpriseId"),
                "XiaoNengRunSecretKey", ShopState.str(cs, "secretKey"),
                "XiaoNengPlatformGroupId", ShopState.str(cs, "groupId"),
                "RealName", ShopState.str(state.shopOf(a), "name")));
    }

    /** Billing: unpaid unless a test set payments to succeed. */
    private JsonObject serviceFeePay(Req r) {
        ShopState.Account a = state.bySN(r.p("userSN"));
        if (a == null) {
            return obj("ResponseID", 1, "Message", "用户不存在", "Data", null);
        }
        if (!state.paymentsSucceed) {
            return obj("ResponseID", 1, "Message", "支付未完成，订单未支付", "Data", null);
        }
        // WeChat app-pay parameters of a new prepay order, as WXPayEntryActivity reads them.
        JsonObject pay = obj("appid", "wx-standin", "partnerid", "standin-mch", "prepayid", "wx" + java.util.UUID.randomUUID().toString().replace("-", ""),
                "package", "Sign=WXPay", "noncestr", java.util.UUID.randomUUID().toString().replace("-", ""),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.addProperty("sign", ShopState.md5(pay.toString()));
        String form = pay.toString();
        return obj("ResponseID", 0, "Message", "", "Data", obj("WxPayData", form));
    }

    // Workdesk, shop and posters

    private JsonObject productAuthority(Req r, ShopState.Account a) {
        JsonArray list = new JsonArray();
        for (int id : AUTHORITY_IDS) {
            list.add(obj("AuthorityId", id, "IsEnable", a.authorities.contains(id) ? 1 : 0));
        }
        return obj("ResponseID", 0, "Message", "", "Data", list);
    }

    private String shopUrl(ShopState.Account a) {
        return baseUrl + "h5/toc/index.html?clubSN=" + a.clubSN + "#/";
    }

    /** Shop figures counted from the shop's sales orders (type 40). */
    private JsonObject shopInfo(Req r, ShopState.Account a) {
        JsonObject shop = state.shopOf(a);
        JsonArray sold = orders(shop, 40, 20, null);
        sold.addAll(orders(shop, 40, 30, null));
        sold.addAll(orders(shop, 40, 40, null));
        return obj("ResponseID", 0, "Message", "", "Data", obj("ShopName", ShopState.str(shop, "name"),
                "ShopLogo", url(ShopState.str(shop, "logo")), "WaitPayOrderNum", count(shop, 40, 10, null),
                "PaidOrderNum", count(shop, 40, 20, null), "FinishOrderNum", count(shop, 40, 40, null),
                "SalesAmount", amount(sold),
                "NewCustomerNum", ShopState.str(shop, "newCustomers"), "ClubSN", a.clubSN,
                "ShopUrl", shopUrl(a), "ContactsPhone", ShopState.str(shop, "phone")));
    }

    /** Orders of the type, with the status (null: any), on the day daysAgo (null: any). */
    private static JsonArray orders(JsonObject shop, int type, Integer status, Integer daysAgo) {
        JsonArray found = new JsonArray();
        for (JsonElement e : shop.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("type").getAsInt() == type && (status == null || o.get("status").getAsInt() == status)
                    && (daysAgo == null || o.get("daysAgo").getAsInt() == daysAgo)) {
                found.add(o);
            }
        }
        return found;
    }

    private static String count(JsonObject shop, int type, Integer status, Integer daysAgo) {
        return String.valueOf(orders(shop, type, status, daysAgo).size());
    }

    private static String amount(JsonArray orders) {
        double sum = 0;
        for (JsonElement e : orders) {
            sum += e.getAsJsonObject().get("amount").getAsDouble();
        }
        return String.format("%.2f", sum);
    }

    private JsonArray posters(JsonObject shop, String type) {
        JsonArray list = new JsonArray();
        for (JsonElement e : shop.getAsJsonArray("posters")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            if (p.get("PosterType").getAsString().equals(type)) {
                p.addProperty("PosterBgImage", url(p.get("PosterBgImage").getAsString()));
                list.add(p);
            }
        }
        return list;
    }

    private JsonObject shopPosters(Req r, ShopState.Account a) {
        JsonObject shop = state.shopOf(a);
        return obj("ResponseID", 0, "Message", "", "Data", obj("ShopName", ShopState.str(shop, "name"),
                "ShopPhone", ShopState.str(shop, "phone"), "ShopLogo", url(ShopState.str(shop, "logo")),
                "ShopUrl", shopUrl(a), "ShopQRcodeBase64", Base64.getEncoder().encodeToString(Png.qr(shopUrl(a), 240)),
                "ShopPosterList", posters(shop, "1")));
    }

    private JsonObject goodsPosters(Req r, ShopState.Account a) {
        JsonObject shop = state.shopOf(a);
        for (JsonElement e : shop.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("ProId").getAsString().equals(r.p("ProId"))) {
                String proUrl = baseUrl + "h5/toc/index.html?clubSN=" + a.clubSN + "#/goods?proId=" + r.p("ProId");
                return obj("ResponseID", "0", "Message", "", "Data", obj("CurrentPosterShopId", a.clubSN,
                        "ShopName", ShopState.str(shop, "name"), "ShopPhone", ShopState.str(shop, "phone"),
                        "ShopLogo", url(ShopState.str(shop, "logo")), "ShopUrl", shopUrl(a),
                        "ShopQRcodeBase64", Base64.getEncoder().encodeToString(Png.qr(shopUrl(a), 240)),
                        "ProImages", url(g.get("ProImages").getAsString()), "ProName", g.get("ProName").getAsString(),
                        "ProUrl", proUrl, "ProPrice", g.get("ProPrice").getAsString(),
                        "ProQRcodeBase64", Base64.getEncoder().encodeToString(Png.qr(proUrl, 240)),
                        "ShopPosterList", posters(shop, "2")));
            }
        }
        return obj("ResponseID", "1", "Message", "商品不存在或已下架", "Data", null);
    }

    // Wallet

    /** Page pageIndex (from 1) of size rows of list. */
    private static JsonArray page(JsonArray list, String pageIndex, String size) {
        int index = pageIndex.isEmpty() ? 1 : Integer.parseInt(pageIndex);
        int n = size.isEmpty() ? 20 : Integer.parseInt(size);
        JsonArray out = new JsonArray();
        for (int i = (index - 1) * n; i >= 0 && i < list.size() && i < index * n; i++) {
            out.add(list.get(i));
        }
        return out;
    }

    private JsonObject distributionOrders(Req r, ShopState.Account a) {
        JsonArray found = new JsonArray();
        for (JsonElement e : state.shopOf(a).getAsJsonArray("deals")) {
            if (e.getAsJsonObject().get("OrderCode").getAsString().contains(r.p("OrderCode"))) {
                found.add(e);
            }
        }
        // No order found: the list field comes empty.
        return obj("ResponseID", "0", "Message", "", "Data",
                obj("Data", found.size() == 0 ? "" : page(found, r.p("PageIndex"), r.p("PageSize")), "TotalCount", found.size()));
    }

    private JsonObject chargeHistory(Req r, ShopState.Account a) {
        JsonArray found = new JsonArray();
        for (JsonElement e : a.charges) {
            String status = r.p("status");
            if (status.isEmpty() || e.getAsJsonObject().get("status").getAsString().equals(status)) {
                found.add(e);
            }
        }
        JsonObject inner = obj("list", page(found, r.p("pageNum"), r.p("pageSize")), "total", found.size());
        return obj("code", "1", "msg", "", "data", obj("data", inner));
    }

    // App version

    /** Offers the latest version; updateType 0 when the caller's version is not older. */
    private JsonObject versionCheck(Req r) {
        String mine = r.p("Version", "version", "VersionName", "versionName").replace("Android-", "");
        int type = !mine.isEmpty() && !ShopState.newer(state.latestVersion, mine) ? 0 : state.updateType;
        return obj("ResponseID", 0, "Message", "", "Data", obj("version", state.latestVersion,
                "changeLog", state.changeLog, "address", baseUrl + "apk/shop-" + state.latestVersion + ".apk",
                "updateType", type));
    }

    /** A small zip standing in for the APK of the version in path. */
    private static byte[] apk(String path) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(("stand-in package " + path).getBytes(StandardCharsets.UTF_8));
            byte[] filler = new byte[256 * 1024];
            new Random(path.hashCode()).nextBytes(filler);
            zip.putNextEntry(new ZipEntry("assets/filler.bin"));
            zip.write(filler);
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // UserService (older account API)

    /** error_code 0 with {token, member_id, member_name}; 500 when a captcha is due; 400 otherwise. */
    private JsonObject userLogin(Req r) {
        ShopState.Account a = state.accounts.get(r.p("username"));
        String why = a == null ? "账号不存在" : refusal(a, ShopState.md5(r.p("password") + a.salt), r.p("captcha"));
        if (why != null) {
            return obj("error_code", a != null && a.captcha != null ? 500 : 400, "msg", why, "data", null);
        }
        String token = "app" + state.newToken(a);
        return obj("error_code", 0, "msg", "登录成功", "data",
                obj("token", token, "member_id", a.userId, "member_name", a.userName));
    }

    private JsonObject userLogout(Req r) {
        String token = r.p("token");
        return state.endSession(token) || state.endSession(r.headers.getFirst("token"))
                ? obj("error_code", 0, "msg", "退出成功")
                : obj("error_code", 400, "msg", "登录已失效");
    }

    /** Checks a picture captcha against the ones currently asked of accounts. */
    private JsonObject userVerificationCode(Req r) {
        String captcha = r.p("captcha");
        for (ShopState.Account a : state.accounts.values()) {
            if (a.captcha != null && a.captcha.equals(captcha)) {
                return obj("error_code", 0, "msg", "验证通过");
            }
        }
        return obj("error_code", 400, "msg", "验证码错误");
    }

    private JsonObject userLoadVerifyCode(Req r) {
        String phone = r.p("phone");
        if (!state.accounts.containsKey(phone)) {
            return obj("flag", 400, "msg", "该手机号未注册");
        }
        state.smsCodes.put(phone, state.digits(6));
        return obj("flag", 0, "msg", "验证码已发送");
    }

    private JsonObject userSubmitNewPassword(Req r) {
        String phone = r.p("phone");
        String password = r.p("password");
        ShopState.Account a = state.accounts.get(phone);
        String msg = null;
        if (a == null) {
            msg = "该手机号未注册";
        } else if (!r.p("captcha", "code").equals(state.smsCodes.get(phone))) {
            msg = "短信验证码错误";
        } else if (!password.equals(r.p("password_confirm", "confirm_password"))) {
            msg = "两次输入的密码不一致";
        } else if (password.length() < 6 || password.length() > 18) {
            msg = "密码长度为6-18位";
        }
        if (msg != null) {
            return obj("error_code", 400, "flag", 400, "msg", msg);
        }
        a.password = password;
        a.failures = 0;
        a.captcha = null;
        state.smsCodes.remove(phone);
        return obj("error_code", 0, "flag", 0, "msg", "密码修改成功");
    }

    // Older dashboard

    private JsonObject unreadNum(Req r, ShopState.Account a) {
        return obj("error_code", 0, "data", state.shopOf(a).get("unreadMessages").getAsInt(),
                "url", baseUrl + "h5/wap/#/message/list");
    }

    private JsonObject shopDaysData(Req r, ShopState.Account a) {
        JsonObject shop = state.shopOf(a);
        return obj("code", 1, "message", "", "obj", obj("YesterdayOrderCount", count(shop, 40, null, 1),
                "TodayOrderCount", count(shop, 40, null, 0), "TodayTotalAmount", amount(orders(shop, 40, null, 0))));
    }

    private JsonObject memberCount(Req r, ShopState.Account a) {
        JsonObject shop = state.shopOf(a);
        int today = 0;
        int yesterday = 0;
        int month = 0;
        JsonArray members = shop.getAsJsonArray("memberDaysAgo");
        for (JsonElement e : members) {
            int d = e.getAsInt();
            today += d == 0 ? 1 : 0;
            yesterday += d == 1 ? 1 : 0;
            month += d < 30 ? 1 : 0;
        }
        return obj("flag", 0, "msg", "", "data", obj("TodayRegCount", String.valueOf(today),
                "UserCount", String.valueOf(members.size()), "YesterdayRegCount", String.valueOf(yesterday),
                "MonthRegCount", String.valueOf(month), "TodayCount", count(shop, 40, null, 0),
                "YesterdayCount", count(shop, 40, null, 1)));
    }

    /** Order counts by type ("31" purchases, "40" sales) and status. */
    private JsonObject orderStatusSummary(Req r, ShopState.Account a) {
        JsonObject shop = state.shopOf(a);
        JsonObject counts = new JsonObject();
        for (int type : new int[]{31, 40}) {
            JsonObject byStatus = new JsonObject();
            for (int status : new int[]{-10, 0, 10, 20, 30, 40}) {
                byStatus.addProperty(String.valueOf(status), count(shop, type, status, null));
            }
            counts.add(String.valueOf(type), byStatus);
        }
        return obj("code", 1, "message", "", "obj", counts);
    }

    private JsonObject wapOrderStatusSummary(Req r, ShopState.Account a) {
        JsonObject shop = state.shopOf(a);
        return obj("code", 1, "message", "", "obj", obj(
                "waitingPurchase", count(shop, 31, 0, null), "waitingDeliver", count(shop, 40, 20, null),
                "waitingPay", count(shop, 40, 10, null)));
    }

    /** Refund orders: orderType 30 the shop's purchases, 40 its sales. */
    private JsonObject refundList(Req r, ShopState.Account a) {
        int type = "30".equals(r.p("orderType")) ? 31 : 40;
        JsonArray found = new JsonArray();
        for (JsonElement e : orders(state.shopOf(a), type, null, null)) {
            if (e.getAsJsonObject().get("refund").getAsBoolean()) {
                found.add(e);
            }
        }
        JsonArray rows = r.p("size").equals("0") ? new JsonArray() : page(found, r.p("page"), r.p("size"));
        return obj("code", 1, "message", "", "page", obj("total", found.size(), "page", r.p("page")), "list", rows);
    }

    private JsonObject shopUser(Req r, ShopState.Account a) {
        JsonObject shop = state.shopOf(a);
        return obj("error_code", 0, "msg", "", "data", obj("shop_id", a.clubSN, "shop_name", ShopState.str(shop, "name"),
                "shop_logo", url(ShopState.str(shop, "logo")), "contactor", ShopState.str(shop, "contactor"),
                "tel", ShopState.str(shop, "phone"), "address", ShopState.str(shop, "address"),
                "email", ShopState.str(shop, "email")));
    }

    // H5 pages

    /** A plain page naming the H5 path and, for a known token, the shop. */
    private Reply h5(Req r) {
        ShopState.Account a = session(r);
        String who = a == null ? "未登录" : ShopState.str(state.shopOf(a), "name");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + r.path + "</title></head>"
                + "<body><h3>" + r.path + "</h3><p>" + who + "</p></body></html>";
        return new Reply(200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
