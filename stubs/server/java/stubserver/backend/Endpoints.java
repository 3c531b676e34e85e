package stubserver.backend;

/**
 * Registers every group of endpoints the backend stand-in answers.
 */
final class Endpoints {
    private Endpoints() {
    }

    static void registerAll(BackendServer server) {
        AccountEndpoints.register(server);
        MainTabsEndpoints.register(server);
        ProfileEndpoints.register(server);
        MoneyEndpoints.register(server);
        PeopleEndpoints.register(server);
        PeopleListEndpoints.register(server);
        TaskEndpoints.register(server);
        ChatEndpoints.register(server);
        MediaEndpoints.register(server);
        HelpEndpoints.register(server);
        OwnPagesEndpoints.register(server);
        ActiveEndpoints.register(server);
    }
}
