package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The document service and its online editor under /wps/. Files are kept per token (any non-empty
 * token is a user; a new user starts with the documents of stubs/data/document/samples.json); a
 * request without a token gets code 1 and a message. Every answer has the shape {code, message, data}.
 * <ul>
 * <li>GET /wps/list: the user's files, oldest first.</li>
 * <li>GET /wps/info?id: one file.</li>
 * <li>POST /wps/create?fileType: a new empty document (w: docx) named 新建文档ID.</li>
 * <li>POST /wps/upload?fileName, the file as body.</li>
 * <li>POST /wps/delete?id.</li>
 * <li>GET /wps/download/ID.EXT: the file (the download_url of a file; no token, like a storage link).</li>
 * <li>GET /wps/editor?token&amp;id: the editor page; POST it with the form field name renames the file.</li>
 * </ul>
 */
class DocumentApi {
    /** One stored document, in the JSON form the app reads. */
    static class Doc {
        String id;
        String name;
        String download_url;
        String create_time;
        long size;
        transient byte[] bytes;
    }

    private final StubServer server;
    private final Map<String, List<Doc>> files = new HashMap<>();
    private int nextId = 1000;

    private DocumentApi(StubServer server) {
        this.server = server;
    }

    static void register(StubServer server) {
        DocumentApi api = new DocumentApi(server);
        server.http.createContext("/wps/", api::handle);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/wps/".length());
        Map<String, String> args = StubServer.query(exchange);
        byte[] body = StubServer.body(exchange);
        if (path.startsWith("download/")) {
            Doc doc = find(path.substring("download/".length()).replaceAll("\\..*", ""));
            if (doc == null) {
                StubServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                StubServer.send(exchange, 200, "application/octet-stream", doc.bytes);
            }
            return;
        }
        String token = args.get("token");
        if (token == null || token.isEmpty()) {
            StubServer.sendJson(exchange, StubServer.result(1, "登录已失效，请重新登录"));
            return;
        }
        List<Doc> mine = userFiles(token);
        Doc doc = find(mine, args.get("id"));
        switch (path) {
            case "list":
                reply(exchange, new Gson().toJsonTree(mine));
                return;
            case "info":
                if (doc == null) break;
                reply(exchange, new Gson().toJsonTree(doc));
                return;
            case "create":
                if (!"w".equals(args.get("fileType"))) {
                    StubServer.sendJson(exchange, StubServer.result(3, "不支持的文件类型"));
                    return;
                }
                Doc created = add(mine, null, "docx", Files.readAllBytes(new File(server.data, "document/blank.docx").toPath()));
                created.name = "新建文档" + created.id + ".docx";
                reply(exchange, new Gson().toJsonTree(created));
                return;
            case "upload":
                String fileName = args.get("fileName");
                reply(exchange, new Gson().toJsonTree(add(mine, fileName, fileName.substring(fileName.lastIndexOf('.') + 1), body)));
                return;
            case "delete":
                if (doc == null) break;
                mine.remove(doc);
                StubServer.sendJson(exchange, StubServer.result(0, "删除成功"));
                return;
            case "editor":
                if (doc == null) break;
                String name = StubServer.parseForm(new String(body, StandardCharsets.UTF_8)).get("name");
                if (name != null) doc.name = name;
                StubServer.send(exchange, 200, "text/html; charset=utf-8", editorPage(doc).getBytes(StandardCharsets.UTF_8));
                return;
            default:
                StubServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
        }
        StubServer.sendJson(exchange, StubServer.result(2, "文件不存在"));
    }

    /** The user's files; a token seen for the first time gets copies of the sample documents. */
    private List<Doc> userFiles(String token) throws IOException {
        List<Doc> mine = files.get(token);
        if (mine == null) {
            mine = new ArrayList<>();
            files.put(token, mine);
            File folder = new File(server.data, "document");
            List<Map<String, String>> samples = new Gson().fromJson(
                    new String(Files.readAllBytes(new File(folder, "samples.json").toPath()), StandardCharsets.UTF_8),
                    new TypeToken<List<Map<String, String>>>() { }.getType());
            for (Map<String, String> sample : samples) {
                String file = sample.get("file");
                add(mine, sample.get("name"), file.substring(file.lastIndexOf('.') + 1), Files.readAllBytes(new File(folder, file).toPath()));
            }
        }
        return mine;
    }

    private Doc add(List<Doc> mine, String name, String ext, byte[] bytes) {
        Doc doc = new Doc();
        doc.id = String.valueOf(++nextId);
        doc.name = name;
        doc.download_url = server.base + "/wps/download/" + doc.id + "." + ext;
        doc.create_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        doc.size = bytes.length;
        doc.bytes = bytes;
        mine.add(doc);
        return doc;
    }

    private Doc find(String id) {
        for (List<Doc> mine : files.values()) {
            Doc doc = find(mine, id);
            if (doc != null) return doc;
        }
        return null;
    }

    private static Doc find(List<Doc> mine, String id) {
        for (Doc doc : mine) {
            if (doc.id.equals(id)) return doc;
        }
        return null;
    }

    private static void reply(HttpExchange exchange, JsonElement data) throws IOException {
        JsonObject result = StubServer.result(0, "成功");
        result.add("data", data);
        StubServer.sendJson(exchange, result);
    }

    private static String editorPage(Doc doc) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + doc.name + "</title></head><body>"
                + "<h3>在线编辑</h3><form method=\"post\"><input name=\"name\" value=\"" + doc.name + "\">"
                + "<button type=\"submit\">保存</button></form>"
                + "<p>" + doc.size + " 字节，创建于 " + doc.create_time + "</p>"
                + "<a href=\"" + doc.download_url + "\">下载</a></body></html>";
    }
}
