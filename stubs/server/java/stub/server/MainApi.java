package stub.server;

/** The server stand-in's main screen's endpoints; its data is in seed-main.json when it has any. */
class MainApi implements SchoolServer.Api {
    private final SchoolServer server;

    MainApi(SchoolServer server) {
        this.server = server;
    }

    @Override
    public Object route(SchoolServer.Request r) {
        return null;
    }
}
