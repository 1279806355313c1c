// Stand-in for the app's backend, which can't be had here: a small HTTPS server on 127.0.0.1, with a
// self-signed certificate for the app's host names that keytool makes at start and the JVM then trusts.
// The JVM settings https.proxyHost/https.proxyPort point the app's URLs at a tunnel to it, and it answers
// by the last segment of the path, JSON in and out. Accounts live in memory, keyed by userid and mobile and created on first
// use; referrals.txt beside this file holds one user's referral credits.
package backend;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Backend {
    private static class Account {
        BigDecimal amount = BigDecimal.ZERO, referalAmount = BigDecimal.ZERO;
        JSONArray referrals = new JSONArray(), requests = new JSONArray();
    }

    private static final Map<String, Account> accounts = new HashMap<>();
    private static HttpsServer server;

    /** Starts the server once, seeds it and points the JVM's HTTPS proxy at a tunnel to it. */
    public static synchronized void start() throws Exception {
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
        SSLContext tls = tls();
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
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
        SSLContext.setDefault(tls);
        ServerSocket proxy = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket client = proxy.accept();
                    new Thread(() -> tunnel(client)).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
    }

    private static SSLContext tls() throws Exception {
        Path store = Files.createTempDirectory("backend").resolve("backend.p12");
        Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keyalg", "EC", "-keystore", store.toString(), "-storepass", "backend", "-dname", "CN=backend.example",
                "-ext", "SAN=dns:backend.example,dns:api.example,dns:tricks.example").redirectErrorStream(true).start();
        String said = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool failed: " + said);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) {
            keys.load(in, "backend".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "backend".toCharArray());
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        return tls;
    }

    /** The proxy's side of a CONNECT: reads the request's head, says yes, then passes bytes both ways. */
    private static void tunnel(Socket client) {
        try (client; Socket target = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
            InputStream in = client.getInputStream();
            for (int last = 0, c = 0; last != 0x0d0a0d0a; last = last << 8 | c) {
                if ((c = in.read()) < 0) {
                    return;
                }
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            new Thread(() -> pipe(client, target)).start();
            pipe(target, client);
        } catch (IOException ignored) {
        }
    }

    private static void pipe(Socket from, Socket to) {
        try (from; to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
        }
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
