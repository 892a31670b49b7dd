// Stub of the common module's server: the app config (a build is under review when its package,
// channel and version are listed in stubs/data/common/config.json) and feedback (kept in memory
// with the User-Agent it came with; GET lists what was received).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

class CommonApi {
    static void register(StubServer server) {
        File configFile = new File(server.data, "common/config.json");
        JsonArray feedback = new JsonArray();
        server.http.createContext("/common/config", exchange -> {
            Map<String, String> query = StubServer.query(exchange);
            JsonObject config = JsonParser.parseString(new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            boolean review = false;
            for (JsonElement element : config.getAsJsonArray("review")) {
                JsonObject build = element.getAsJsonObject();
                review |= build.get("package").getAsString().equals(query.get("package"))
                        && build.get("channel").getAsString().equals(query.get("channel"))
                        && build.get("version").getAsString().equals(query.get("version"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("isReview", review);
            JsonObject result = StubServer.result(0, "ok");
            result.add("data", data);
            StubServer.sendJson(exchange, result);
        });
        server.http.createContext("/common/feedback", exchange -> {
            JsonObject result = StubServer.result(0, "ok");
            if ("POST".equals(exchange.getRequestMethod())) {
                JsonObject entry = new JsonObject();
                entry.addProperty("content", StubServer.parseForm(new String(StubServer.body(exchange), StandardCharsets.UTF_8)).get("content"));
                entry.addProperty("user_agent", exchange.getRequestHeaders().getFirst("User-Agent"));
                synchronized (feedback) {
                    feedback.add(entry);
                }
            } else {
                synchronized (feedback) {
                    result.add("data", feedback.deepCopy());
                }
            }
            StubServer.sendJson(exchange, result);
        });
    }
}
