package stub.server;

/** The server stand-in's pen's endpoints; its data is in seed-pen.json when it has any. */
class PenApi implements SchoolServer.Api {
    private final SchoolServer server;

    PenApi(SchoolServer server) {
        this.server = server;
    }

    @Override
    public Object route(SchoolServer.Request r) {
        return null;
    }
}
