// Stand-in for the brariria points/update server: a small HTTP server on 127.0.0.1 inside this JVM,
// started on first use (or on its own with: java -cp <classes> com.brariria.adsdk.PointsServer).
package com.brariria.adsdk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

final class PointsServer {

    static final String POINTS_NAME = "积分";

    static final int LATEST_VERSION = 1;

    private static HttpServer server;

    private static int balance = 0;

    private PointsServer () {
    }

    static synchronized String baseUrl () {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", PointsServer::handle);
                server.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "PointsServer");
                    t.setDaemon(true);
                    return t;
                }));
                server.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    static synchronized void award (int points) {
        balance += points;
    }

    private static synchronized String answer (String path, JSONObject req) throws Exception {
        JSONObject res = new JSONObject();
        if (path.endsWith("/update")) {
            res.put("update_flag", req.optInt("version_code", 0) < LATEST_VERSION ? "1" : "0");
            res.put("download_url", baseUrl() + "download/app.apk");
            res.put("message", "发现新版本，是否更新？");
            return res.toString();
        }
        if (path.endsWith("/spend")) {
            int n = req.optInt("points", 0);
            if (n <= 0 || n > balance) {
                res.put("status", 0);
                res.put("message", "insufficient balance");
                return res.toString();
            }
            balance -= n;
        } else if (!path.endsWith("/points")) {
            return null;
        }
        res.put("status", 1);
        res.put("points_name", POINTS_NAME);
        res.put("points_total", balance);
        return res.toString();
    }

    private static void handle (HttpExchange ex) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            String body = bos.toString("UTF-8");
            String out = answer(ex.getRequestURI().getPath(), new JSONObject(body.isEmpty() ? "{}" : body));
            if (out == null) {
                ex.sendResponseHeaders(404, -1);
            } else {
                byte[] bytes = out.getBytes("UTF-8");
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(200, bytes.length);
                OutputStream os = ex.getResponseBody();
                os.write(bytes);
                os.close();
            }
        } catch (Exception e) {
            try {
                ex.sendResponseHeaders(400, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    public static void main (String[] args) throws Exception {
        System.out.println(baseUrl());
        Thread.currentThread().join();
    }
}
