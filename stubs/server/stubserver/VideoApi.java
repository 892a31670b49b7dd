// Stub of the video API: album lists and playable video files, from stubs/data/video (lists/<pid>.json
// holds an album's videos in the API's search_lists shape, files/ the video files and cover art).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

class VideoApi {
    static void register(StubServer server) {
        File root = new File(server.data, "video");
        File lists = new File(root, "lists");
        File files = new File(root, "files");
        server.http.createContext("/video/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = StubServer.query(exchange);
            if (path.equals("/video/list")) {
                list(server, exchange, new File(lists, query.getOrDefault("pid", "") + ".json"), query);
            } else if (path.equals("/video/play")) {
                String vid = query.getOrDefault("vid", "");
                if (!isChild(files, new File(files, vid + ".mp4"))) {
                    StubServer.sendJson(exchange, StubServer.result(404, "视频不存在"));
                    return;
                }
                JsonObject result = StubServer.result(200, "ok");
                result.addProperty("data", server.base + "/video/files/" + vid + ".mp4");
                StubServer.sendJson(exchange, result);
            } else if (path.startsWith("/video/files/") && isChild(files, new File(files, path.substring(13)))) {
                StubServer.sendFile(exchange, new File(files, path.substring(13)));
            } else {
                StubServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        });
    }

    /**
     * One page (page from 1, size videos) of an album; the cover paths get the server's address.
     */
    private static void list(StubServer server, HttpExchange exchange, File album, Map<String, String> query) throws IOException {
        if (!isChild(album.getParentFile(), album)) {
            StubServer.sendJson(exchange, StubServer.result(404, "专辑不存在"));
            return;
        }
        int page = Integer.parseInt(query.get("page"));
        int size = Integer.parseInt(query.get("size"));
        JsonArray all = JsonParser.parseString(new String(Files.readAllBytes(album.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            JsonObject item = all.get(i).getAsJsonObject().deepCopy();
            item.addProperty("img", server.base + item.get("img").getAsString());
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("search_lists", items);
        JsonObject result = StubServer.result(200, "ok");
        result.add("data", data);
        StubServer.sendJson(exchange, result);
    }

    /** True when file exists directly inside dir (no way out through "..", no sub folders). */
    private static boolean isChild(File dir, File file) {
        try {
            return file.isFile() && file.getCanonicalFile().getParentFile().equals(dir.getCanonicalFile());
        } catch (IOException e) {
            return false;
        }
    }
}
