package stubserver;

class DocumentApi {
    static void register(StubServer server) {
    }
}
