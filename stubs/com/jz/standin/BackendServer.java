/*
 * Stand-in for the SDK's back end and the fusion gateway's Notify/qooConsumeOrder, not the vendor's
 * code: a small HTTP server on 127.0.0.1 (free port) that the example and the tests start in-process
 * and point the URL setting at. It checks each request's signature, keeps accounts, sessions, orders
 * and age checks in memory and computes every answer from the request and that state. Its own public
 * calls (ban, confirmGuardian, requests, lastParams) play the outside world for tests.
 */
package com.jz.standin;

import com.jz.overseasdk.constant.KuConstant;
import com.jz.overseasdk.type.KuLoginType;
import com.qooapp.opensdk.QooAppOpenSDK;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer {

    /** Thrown by a handler to answer an error code. */
    private static class Refused extends Exception {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final HttpServer server;
    private final List<String> requests = new ArrayList<>();
    private final Map<String, Map<String, String>> lastParams = new HashMap<>();
    /** userId → fields: userId, userName, password, isBan, banTitle, banContent, ageCheck, guardianEmail. */
    private final Map<String, Map<String, String>> accounts = new HashMap<>();
    private final Map<String, String> userIdByName = new HashMap<>();
    /** "loginType:third-party token" → userId. */
    private final Map<String, String> userIdByThird = new HashMap<>();
    /** session token → {userId, loginUserType}. */
    private final Map<String, String[]> sessions = new HashMap<>();
    /** orderId → fields: orderId, userId, productId, productName, price, cpOrderId, ext, roleId, serverId, purchaseToken, paid. */
    private final Map<String, Map<String, String>> orders = new HashMap<>();
    private final List<String> usedPurchaseTokens = new ArrayList<>();
    private int nextId = 10001;

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public static BackendServer start() {
        try {
            BackendServer backend = new BackendServer();
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The back office bans an account: its next login answers isBan "1". */
    public synchronized void ban(String userName, String title, String content) {
        Map<String, String> account = accounts.get(userIdByName.get(userName));
        account.put("isBan", "1");
        account.put("banTitle", title);
        account.put("banContent", content);
    }

    /** A guardian confirms the age-check mail sent to email: the accounts waiting on it are checked. */
    public synchronized void confirmGuardian(String email) {
        for (Map<String, String> account : accounts.values()) {
            if (email.equals(account.get("guardianEmail"))) {
                account.put("ageCheck", "1");
            }
        }
    }

    /** Request names received, in order. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The URL-decoded parameters of the last request of that name, null when none came. */
    public synchronized Map<String, String> lastParams(String requestName) {
        return lastParams.get(requestName);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        if (name.equals("web/pay")) {
            payPage(exchange);
            return;
        }
        JSONObject answer = new JSONObject();
        try {
            Map<String, String> params = readParams(exchange);
            requests.add(name);
            lastParams.put(name, params);
            JSONObject data = answer(name, params);
            if (data == null) {
                send(exchange, 404, "text/plain", "unknown request " + name);
                return;
            }
            answer.put("code", 0).put("msg", "ok").put("data", data);
        } catch (Refused e) {
            try {
                answer.put("code", e.code).put("msg", e.getMessage()).put("data", new JSONObject());
            } catch (JSONException ignored) {
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(exchange, 200, "application/json; charset=utf-8", answer.toString());
    }

    /** The "parames" form field: a JSON of URL-encoded values, signed over all keys but "sign". */
    private Map<String, String> readParams(HttpExchange exchange) throws IOException, Refused {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String json = null;
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "utf-8").equals(KuConstant.REQUEST_PARAMES)) {
                json = URLDecoder.decode(pair.substring(eq + 1), "utf-8");
            }
        }
        if (json == null) {
            throw new Refused(1002, "missing " + KuConstant.REQUEST_PARAMES);
        }
        Map<String, String> params = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, URLDecoder.decode(object.getString(key), "utf-8"));
            }
        } catch (JSONException e) {
            throw new Refused(1002, "bad " + KuConstant.REQUEST_PARAMES);
        }
        List<String> keys = new ArrayList<>(params.keySet());
        keys.remove("sign");
        Collections.sort(keys);
        StringBuilder signString = new StringBuilder();
        for (String key : keys) {
            signString.append(key).append("=").append(params.get(key));
        }
        if (!md5(signString + KuConstant.MIYUE).equals(params.get("sign"))) {
            throw new Refused(1001, "bad signature");
        }
        return params;
    }

    /** The data of a successful answer; null for an unknown request name. */
    private JSONObject answer(String name, Map<String, String> p) throws Refused, JSONException {
        JSONObject data = new JSONObject();
        switch (name) {
            case "registerAccount": {
                Map<String, String> account;
                if ("1".equals(p.get("registerType"))) {
                    account = newAccount("", "");
                    rename(account, "guest" + account.get("userId"));
                    return loginAnswer(account, String.valueOf(KuLoginType.LOGIN_KU_GUEST));
                }
                String userName = required(p, "userName");
                String password = required(p, "password");
                if (userIdByName.containsKey(userName)) {
                    throw new Refused(1004, "user name taken");
                }
                account = newAccount(userName, password);
                return loginAnswer(account, String.valueOf(KuLoginType.LOGIN_KU_SDK));
            }
            case "loginApplication": {
                String type = required(p, "loginUserType");
                String userName = p.get("userName");
                if (userName != null && !userName.isEmpty()) {
                    Map<String, String> account = accounts.get(userIdByName.get(userName));
                    if (account == null || account.get("password").isEmpty()
                            || !account.get("password").equals(p.get("password"))) {
                        throw new Refused(1005, "wrong account or password");
                    }
                    return loginAnswer(account, type);
                }
                String token = required(p, "loginToken");
                String[] session = sessions.get(token);
                if (session != null && session[1].equals(type)) {
                    return loginAnswer(accounts.get(session[0]), type);
                }
                int loginType = Integer.parseInt(type);
                if (loginType == KuLoginType.LOGIN_KU_GUEST || loginType == KuLoginType.LOGIN_KU_SDK) {
                    throw new Refused(1003, "unknown token");
                }
                String userId = userIdByThird.get(type + ":" + token);
                Map<String, String> account = userId == null ? newAccount("", "") : accounts.get(userId);
                if (userId == null) {
                    rename(account, "user" + account.get("userId"));
                    userIdByThird.put(type + ":" + token, account.get("userId"));
                }
                return loginAnswer(account, type);
            }
            case "bindAccount": {
                Map<String, String> account = session(p);
                String bindType = required(p, "bindType");
                if (bindType.equals(String.valueOf(KuLoginType.LOGIN_KU_SDK))) {
                    String userName = required(p, "userName");
                    String password = required(p, "password");
                    if (!account.get("password").isEmpty() || userIdByName.containsKey(userName)) {
                        throw new Refused(1004, "already bound or name taken");
                    }
                    rename(account, userName);
                    account.put("password", password);
                } else {
                    String key = bindType + ":" + required(p, "thirdToken");
                    if (userIdByThird.containsKey(key)) {
                        throw new Refused(1004, "already bound");
                    }
                    userIdByThird.put(key, account.get("userId"));
                }
                return data.put("userId", account.get("userId")).put("userName", account.get("userName"));
            }
            case "changePassword": {
                Map<String, String> account = accounts.get(userIdByName.get(required(p, "userName")));
                if (account == null || !account.get("password").equals(p.get("password"))) {
                    throw new Refused(1005, "wrong account or password");
                }
                account.put("password", required(p, "newPassword"));
                return data;
            }
            case "cancelledAccount": {
                String userId = session(p).get("userId");
                Map<String, String> account = accounts.remove(userId);
                userIdByName.remove(account.get("userName"));
                userIdByThird.values().removeIf(userId::equals);
                sessions.values().removeIf(session -> session[0].equals(userId));
                return data;
            }
            case "agreement":
            case "web/clause": {
                String title = name.equals("agreement") ? "Privacy Policy" : "Terms of Service";
                return data.put("content", "<html><body><h1>" + title + "</h1><p>Language: "
                        + p.get("language") + "</p></body></html>");
            }
            case "reportRole":
                session(p);
                required(p, "roleId");
                required(p, "serverId");
                return data;
            case "reportAction":
                required(p, "action");
                return data;
            case "share":
                session(p);
                required(p, "shareType");
                return data;
            case "Beat":
                session(p);
                return data;
            case "createOrder": {
                Map<String, String> account = session(p);
                int price;
                try {
                    price = Integer.parseInt(required(p, "price"));
                } catch (NumberFormatException e) {
                    throw new Refused(1002, "bad price");
                }
                if (price <= 0) {
                    throw new Refused(1007, "order refused");
                }
                required(p, "productId");
                Map<String, String> order = new HashMap<>();
                for (String key : new String[]{"productId", "productName", "cpOrderId", "ext", "roleId", "serverId"}) {
                    order.put(key, p.get(key));
                }
                String orderId = "KU" + (nextId++);
                order.put("orderId", orderId);
                order.put("userId", account.get("userId"));
                order.put("price", String.valueOf(price));
                order.put("paid", "0");
                orders.put(orderId, order);
                return data.put("orderId", orderId).put("payUrl", baseUrl() + "/web/pay?orderId=" + orderId);
            }
            case "googleOrderVerify": {
                Map<String, String> account = session(p);
                Map<String, String> order = orders.get(required(p, "orderId"));
                String purchaseToken = required(p, "purchaseToken");
                if (order == null || !order.get("userId").equals(account.get("userId"))
                        || !order.get("productId").equals(p.get("productId")) || usedPurchaseTokens.contains(purchaseToken)) {
                    throw new Refused(1007, "order refused");
                }
                usedPurchaseTokens.add(purchaseToken);
                order.put("purchaseToken", purchaseToken);
                return data.put("orderId", order.get("orderId"));
            }
            case "googlePayNotify": {
                session(p);
                Map<String, String> order = orders.get(required(p, "orderId"));
                if (order == null || !required(p, "purchaseToken").equals(order.get("purchaseToken"))) {
                    throw new Refused(1007, "order refused");
                }
                order.put("paid", "1");
                return data.put("orderId", order.get("orderId"));
            }
            case "ageVerify/birthday": {
                Map<String, String> account = session(p);
                LocalDate birthday;
                try {
                    String[] parts = required(p, "birthday").split("-");
                    birthday = LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), 1);
                } catch (RuntimeException e) {
                    throw new Refused(1002, "bad birthday");
                }
                boolean adult = !birthday.plusYears(18).isAfter(LocalDate.now());
                if (adult) {
                    account.put("ageCheck", "1");
                }
                return data.put("adult", adult ? "1" : "0").put("email", adult ? "" : account.get("guardianEmail"));
            }
            case "ageVerify/email": {
                Map<String, String> account = session(p);
                String email = required(p, "email");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    throw new Refused(1002, "not an e-mail");
                }
                account.put("guardianEmail", email);
                return data;
            }
            case "ageVerify/result":
                if (!"1".equals(session(p).get("ageCheck"))) {
                    throw new Refused(1006, "not confirmed yet");
                }
                return data.put("result", "1");
            case "Notify/qooConsumeOrder":
                if (!QooAppOpenSDK.getInstance().consume(required(p, "fid"), required(p, "token"))) {
                    throw new Refused(1007, "consume refused");
                }
                return data;
            default:
                return null;
        }
    }

    private Map<String, String> newAccount(String userName, String password) {
        Map<String, String> account = new HashMap<>();
        account.put("userId", String.valueOf(nextId++));
        account.put("password", password);
        account.put("isBan", "0");
        account.put("banTitle", "");
        account.put("banContent", "");
        account.put("ageCheck", "0");
        account.put("guardianEmail", "");
        accounts.put(account.get("userId"), account);
        rename(account, userName);
        return account;
    }

    private void rename(Map<String, String> account, String userName) {
        userIdByName.remove(account.get("userName"));
        account.put("userName", userName);
        userIdByName.put(userName, account.get("userId"));
    }

    /** A new session of the account for this login type. */
    private JSONObject loginAnswer(Map<String, String> account, String loginUserType) throws JSONException {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new String[]{account.get("userId"), loginUserType});
        JSONObject data = new JSONObject();
        for (String key : new String[]{"userId", "userName", "isBan", "banTitle", "banContent", "ageCheck"}) {
            data.put(key, account.get(key));
        }
        return data.put("loginToken", token).put("loginUserType", loginUserType);
    }

    private Map<String, String> session(Map<String, String> p) throws Refused {
        String[] session = sessions.get(p.get("loginToken"));
        if (session == null) {
            throw new Refused(1003, "not logged in");
        }
        return accounts.get(session[0]);
    }

    private static String required(Map<String, String> p, String key) throws Refused {
        String value = p.get(key);
        if (value == null || value.isEmpty()) {
            throw new Refused(1002, "missing " + key);
        }
        return value;
    }

    private void payPage(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        Map<String, String> order = query == null ? null : orders.get(query.replace("orderId=", ""));
        if (order == null) {
            send(exchange, 404, "text/html; charset=utf-8", "<html><body>Order not found</body></html>");
            return;
        }
        String info;
        try {
            info = new JSONObject().put("orderId", order.get("orderId")).put("productId", order.get("productId")).toString();
        } catch (JSONException e) {
            throw new IOException(e);
        }
        send(exchange, 200, "text/html; charset=utf-8", "<html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<script>function pay(){window.KuWebCommonActivity.onGooglePay(" + JSONObject.quote(info) + ");}</script>"
                + "</head><body><h2>" + order.get("productName") + "</h2><p>" + String.format("%.2f", Integer.parseInt(order.get("price")) / 100.0)
                + "</p><button onclick=\"pay()\">Google Play</button>"
                + "<button onclick=\"window.KuWebCommonActivity.closePage()\">Close</button></body></html>");
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
