/*
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on loopback that
 * answers AddressModule's GET /area?parentId=<id> with the children of that area as
 * [{"id": …, "name": "…"}], from areas.txt beside this file (id, parent id, name; tab-separated;
 * the provinces have parent id 0). Run from the project root: java stubs/test-java/server/AreaServer.java 8080
 * Tests start it in-process on a free port with start(0).
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class AreaServer {

    public static HttpServer start(int port) throws IOException {
        List<String[]> areas = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/test-java/server/areas.txt"), StandardCharsets.UTF_8)) {
            areas.add(line.split("\t"));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/area", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String parentId = query == null ? "" : query.replaceFirst("^.*\\bparentId=([^&]*).*$", "$1");
            StringBuilder json = new StringBuilder();
            for (String[] area : areas) {
                if (area[1].equals(parentId)) {
                    json.append(json.length() == 0 ? "" : ",").append("{\"id\":").append(area[0]).append(",\"name\":\"").append(area[2]).append("\"}");
                }
            }
            byte[] body = ("[" + json + "]").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("area server on http://127.0.0.1:" + server.getAddress().getPort());
    }
}
