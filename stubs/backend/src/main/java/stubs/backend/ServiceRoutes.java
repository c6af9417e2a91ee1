package stubs.backend;

final class ServiceRoutes {
    static void register(Backend b) {
    }
}
