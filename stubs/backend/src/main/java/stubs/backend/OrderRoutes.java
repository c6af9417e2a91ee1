package stubs.backend;

final class OrderRoutes {
    static void register(Backend b) {
    }
}
