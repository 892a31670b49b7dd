package stubserver;

class CommonApi {
    static void register(StubServer server) {
    }
}
