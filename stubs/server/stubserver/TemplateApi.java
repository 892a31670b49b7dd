// Stub of the template host: the catalogue moban/word_data.json and the template files, served
// from stubs/data/moban. The catalogue's urls are written relative in the data file and answered
// absolute on this server's own address.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

class TemplateApi {
    static void register(StubServer server) {
        File folder = new File(server.data, "moban");
        server.http.createContext("/moban/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/moban/word_data.json")) {
                String text = new String(Files.readAllBytes(new File(folder, "word_data.json").toPath()), StandardCharsets.UTF_8);
                JsonArray catalogue = JsonParser.parseString(text).getAsJsonArray();
                for (JsonElement entry : catalogue) {
                    JsonObject model = entry.getAsJsonObject();
                    model.addProperty("url", server.base + model.get("url").getAsString());
                }
                StubServer.sendJson(exchange, catalogue);
                return;
            }
            StubServer.sendFile(exchange, new File(folder, path.substring("/moban/".length())));
        });
    }
}
