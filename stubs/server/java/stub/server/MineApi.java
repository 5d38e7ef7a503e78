package stub.server;

/** The server stand-in's Mine tab's endpoints; its data is in seed-mine.json when it has any. */
class MineApi implements SchoolServer.Api {
    private final SchoolServer server;

    MineApi(SchoolServer server) {
        this.server = server;
    }

    @Override
    public Object route(SchoolServer.Request r) {
        return null;
    }
}
