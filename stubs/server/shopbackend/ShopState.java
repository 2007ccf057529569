// Stand-in for the shop backend (tests and the start command only): the backend's state.
package shopbackend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * State of the shop backend stand-in: accounts (password, salt, flags), sessions, shops with
 * their orders, posters, goods and wallet deals, stored uploads, registered push ids and the
 * latest app version. Loaded from the seed file; ShopBackend serialises all access.
 */
class ShopState {
    /** One shop-owner account; the seed's keys are its field names, transient fields are runtime state. */
    static class Account {
        String userName;
        String password;
        String salt;
        String userSN;
        String userId;
        String clubSN;
        String partnerSN;
        String roleId;
        String userType;
        String status;
        boolean mustBindDevice;
        boolean frozen;
        String frozenTime;
        boolean abnormal;
        boolean alwaysCaptcha;
        int serviceDays;
        String openid;
        List<Integer> authorities;
        String idCardFront;
        String idCardBack;
        String auditeFailMsg;
        JsonArray charges;
        transient LocalDate serviceEnd;
        transient String boundDevice = "";
        transient int failures;
        transient String captcha;
        transient String deviceToken = "";

        /** True when hash is md5(password + salt), as the app sends it. */
        boolean checks(String hash) {
            return md5(password + salt).equals(hash);
        }
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, JsonObject> shops = new HashMap<>();
    final Map<String, Account> sessions = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> clientIds = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Set<String> usedTvCodes = new HashSet<>();
    final List<String> deviceTracks = new ArrayList<>();
    JsonObject customerService;
    String latestVersion;
    int updateType;
    String changeLog;
    int captchaAfterFailures;
    boolean paymentsSucceed;
    String lastClientId;
    private final SecureRandom random = new SecureRandom();

    static ShopState load(String path) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        JsonObject seed = JsonParser.parseString(text).getAsJsonObject();
        ShopState s = new ShopState();
        s.captchaAfterFailures = seed.get("captchaAfterFailures").getAsInt();
        s.customerService = seed.getAsJsonObject("customerService");
        JsonObject version = seed.getAsJsonObject("version");
        s.latestVersion = version.get("latest").getAsString();
        s.updateType = version.get("updateType").getAsInt();
        s.changeLog = version.get("changeLog").getAsString();
        for (JsonElement e : seed.getAsJsonArray("shops")) {
            JsonObject shop = e.getAsJsonObject();
            s.shops.put(shop.get("clubSN").getAsString(), shop);
        }
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            Account a = new Gson().fromJson(e, Account.class);
            a.serviceEnd = LocalDate.now().plusDays(a.serviceDays);
            s.accounts.put(a.userName, a);
        }
        return s;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Starts a session for a; returns the raw token T (the app sends "app"+T or T). */
    String newToken(Account a) {
        String token = hex(16);
        sessions.put(token, a);
        return token;
    }

    /** The account of a session token in either form, or null. */
    Account account(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Account a = sessions.get(token);
        if (a == null && token.startsWith("app")) {
            a = sessions.get(token.substring(3));
        }
        return a;
    }

    /** Ends every form of token's session; true when there was one. */
    boolean endSession(String token) {
        if (account(token) == null) {
            return false;
        }
        sessions.remove(sessions.containsKey(token) ? token : token.substring(3));
        return true;
    }

    Account bySN(String userSN) {
        for (Account a : accounts.values()) {
            if (a.userSN.equals(userSN)) {
                return a;
            }
        }
        return null;
    }

    JsonObject shopOf(Account a) {
        return shops.get(a.clubSN);
    }

    boolean needsCaptcha(Account a) {
        return a.alwaysCaptcha || a.failures >= captchaAfterFailures;
    }

    /** A fresh number code of the given length. */
    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        return toHex(b);
    }

    /** Lowercase hex MD5 of the UTF-8 bytes, as the app computes it. */
    static String md5(String text) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    /** True when version a is newer than b, compared per numeric segment. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0;
            int q = i < y.length ? num(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    private static int num(String s) {
        String d = s.replaceAll("[^0-9]", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }
}
