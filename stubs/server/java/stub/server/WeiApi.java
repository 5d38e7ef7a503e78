package stub.server;

/** The server stand-in's micro-lesson endpoints; its data is in seed-wei.json when it has any. */
class WeiApi implements SchoolServer.Api {
    private final SchoolServer server;

    WeiApi(SchoolServer server) {
        this.server = server;
    }

    @Override
    public Object route(SchoolServer.Request r) {
        return null;
    }
}
