/*
 * Stand-in for the tips backend behind Utils.link, which can't be had here: a small HTTP server
 * on 127.0.0.1, on a free port, serving the signals and historical data of a JSON data file
 * ({"signals": [...], "historicalDatas": [...]}, with the fields of CSignals and CHistoricalData).
 * A request whose JSON securityCode is not the server's gets 403 and null.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalrevik.bet.Utils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class TipsServer {
    public static final String SAMPLE_DATA = "stubs/backend/tips.json";

    private final HttpServer server;
    private final JsonObject data;
    private final String securityCode;

    public TipsServer(String dataFile) throws IOException {
        this(dataFile, Utils.securityCode);
    }

    public TipsServer(String dataFile, String securityCode) throws IOException {
        this.data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        this.securityCode = securityCode;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/match/getActiveInfoOfSignals", e -> answer(e, "signals", 1));
        server.createContext("/api/match/getInactiveInfoOfSignals", e -> answer(e, "signals", 0));
        server.createContext("/api/historicalData/getActiveInfoOfHistoricalDatas", e -> answer(e, "historicalDatas", 1));
        server.start();
    }

    /** The address to give Utils.link. */
    public String link() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange, String table, int status) throws IOException {
        int code = 200;
        String body = "null";
        JsonElement request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        JsonElement given = request.isJsonObject() ? request.getAsJsonObject().get("securityCode") : null;
        if (!"POST".equals(exchange.getRequestMethod()) || given == null || !securityCode.equals(given.getAsString())) {
            code = 403;
        } else {
            JsonArray matching = new JsonArray();
            for (JsonElement row : data.getAsJsonArray(table)) {
                if (row.getAsJsonObject().get("status").getAsInt() == status) {
                    matching.add(row);
                }
            }
            if (matching.size() > 0) {
                body = matching.toString();
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
