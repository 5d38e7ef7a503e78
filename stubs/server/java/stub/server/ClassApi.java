package stub.server;

/** The server stand-in's notice, class management and pen binding endpoints; its data is in seed-class.json when it has any. */
class ClassApi implements SchoolServer.Api {
    private final SchoolServer server;

    ClassApi(SchoolServer server) {
        this.server = server;
    }

    @Override
    public Object route(SchoolServer.Request r) {
        return null;
    }
}
