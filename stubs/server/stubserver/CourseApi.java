package stubserver;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * The text courses' documents: GET /course/NAME gives the file NAME from stubs/data/course.
 */
class CourseApi {
    static void register(StubServer server) {
        File folder = new File(server.data, "course");
        server.http.createContext("/course/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/course/".length());
            if (name.contains("/") || name.contains("..")) {
                StubServer.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            StubServer.sendFile(exchange, new File(folder, name));
        });
    }
}
