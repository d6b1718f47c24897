/*
 * Stand-in for the game's server: JDK only, on the loopback at the port game_mix_config.json names.
 * Run it with `java stubs/com/game/server/GameServer.java`; tests start it in-process. Form posts:
 *   /login  data: {"account": the sid or openId in data, "token": MD5 of data}
 *   /sign   pay params: {"sign": MD5 of k=v&... sorted by key}; keeps cpOrderId as unpaid
 *   /notify cpOrderId: marks the order paid (as UC's payment server would)
 *   /order  orderId: {"errorcode": "0" paid, "2" signed but unpaid, "3" unknown}
 */
package com.game.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameServer {
    public static final int PORT = 18765;
    private static final Pattern LOGIN_ID = Pattern.compile("\"(?:sid|openId)\"\\s*:\\s*\"?([^\",}]+)");
    private static final Map<String, String> ORDERS = new ConcurrentHashMap<>();
    private static HttpServer sServer;

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("GameServer listening on 127.0.0.1:" + PORT);
    }

    public static synchronized void start() throws IOException {
        sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        sServer.createContext("/login", exchange -> {
            String data = form(exchange).getOrDefault("data", "");
            Matcher id = LOGIN_ID.matcher(data);
            if (id.find()) {
                answer(exchange, 200, "{\"account\":\"" + id.group(1).trim() + "\",\"token\":\"" + md5(data) + "\"}");
            } else {
                answer(exchange, 400, "no sid or openId in data");
            }
        });
        sServer.createContext("/sign", exchange -> {
            Map<String, String> params = form(exchange);
            StringJoiner joined = new StringJoiner("&");
            params.forEach((key, value) -> joined.add(key + "=" + value));
            ORDERS.put(params.getOrDefault("cpOrderId", ""), "2");
            answer(exchange, 200, "{\"sign\":\"" + md5(joined.toString()) + "\"}");
        });
        sServer.createContext("/notify", exchange -> {
            ORDERS.put(form(exchange).getOrDefault("cpOrderId", ""), "0");
            answer(exchange, 200, "SUCCESS");
        });
        sServer.createContext("/order", exchange ->
                answer(exchange, 200, "{\"errorcode\":\"" + ORDERS.getOrDefault(form(exchange).getOrDefault("orderId", ""), "3") + "\"}"));
        sServer.start();
    }

    public static synchronized void stop() {
        sServer.stop(0);
    }

    /** The posted form, sorted by key. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new TreeMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8), URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
