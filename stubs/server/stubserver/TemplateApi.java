package stubserver;

class TemplateApi {
    static void register(StubServer server) {
    }
}
