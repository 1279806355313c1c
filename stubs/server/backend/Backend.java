// Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1. The JVM
// settings http.proxyHost/http.proxyPort point the app's URLs at it, and it answers by the last segment
// of the path, JSON in and out. Accounts live in memory, keyed by userid and mobile and created on first
// use; referrals.txt beside this file holds one user's referral credits.
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Backend {
    private static class Account {
        BigDecimal amount = BigDecimal.ZERO, referalAmount = BigDecimal.ZERO;
        JSONArray referrals = new JSONArray(), requests = new JSONArray();
    }

    private static final Map<String, Account> accounts = new HashMap<>();
    private static HttpServer server;

    /** Starts the server once, seeds it and points the JVM's HTTP proxy at it. */
    public static synchronized void start() throws IOException, JSONException {
        if (server != null) {
            return;
        }
        List<String> seed = Files.readAllLines(Paths.get("stubs/server/referrals.txt"));
        Account seeded = account(seed.get(1).split(" ")[0], seed.get(1).split(" ")[1]);
        for (String line : seed.subList(2, seed.size())) {
            String[] credit = line.split(" ");
            seeded.referalAmount = seeded.referalAmount.add(new BigDecimal(credit[1]));
            seeded.referrals.put(new JSONObject().put("friend_mobile", credit[0]).put("refer_amt", credit[1]).put("date", credit[2]));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            JSONObject out;
            try {
                JSONObject in = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                out = answer(path.substring(path.lastIndexOf('/') + 1), in);
            } catch (Exception e) {
                out = reply("404", "Bad request: " + e.getMessage());
            }
            byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private static synchronized JSONObject answer(String request, JSONObject in) throws JSONException {
        Account account = account(in.optString("userid"), in.optString("mobile"));
        switch (request) {
            case "makeVideowatchamt":
                account.amount = account.amount.add(new BigDecimal(in.getString("amount")));
                return totals(reply("200", "Amount added"), account);
            case "makeRedeemPoint":
                int points = in.getInt("currentpoint");
                if (points < 100) {
                    return reply("404", "You need at least 100 points to redeem");
                }
                account.amount = account.amount.add(BigDecimal.valueOf(points / 100));
                return totals(reply("200", "Points redeemed"), account).put("currentpoint", String.valueOf(points % 100));
            case "listofTrans":
                return list(account.referrals, "TransList", "No referral transactions yet");
            case "makepaymentRequest":
                BigDecimal amount = new BigDecimal(in.getString("amount"));
                if (amount.compareTo(account.amount) > 0) {
                    return reply("404", "Your balance is too low for this request");
                }
                account.amount = account.amount.subtract(amount);
                account.requests.put(new JSONObject().put("amount", money(amount)).put("status", "Pending").put("date", LocalDate.now().toString()));
                return totals(reply("200", "Payment request sent"), account);
            case "MakeMoneyTrans":
                return list(account.requests, "MoneyTransList", "No payment requests yet");
            default:
                return reply("404", "Unknown request " + request);
        }
    }

    private static Account account(String userid, String mobile) {
        return accounts.computeIfAbsent(userid + "/" + mobile, key -> new Account());
    }

    private static JSONObject reply(String code, String message) {
        try {
            return new JSONObject().put("code", code).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject totals(JSONObject out, Account account) throws JSONException {
        return out.put("totalamt", money(account.amount)).put("totalreferalamt", money(account.referalAmount));
    }

    private static JSONObject list(JSONArray items, String name, String none) throws JSONException {
        return items.length() == 0 ? reply("404", none) : reply("200", "OK").put(name, items);
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
