package stub.server;

/** The server stand-in's homework list and publishing endpoints; its data is in seed-homework.json when it has any. */
class HomeworkApi implements SchoolServer.Api {
    private final SchoolServer server;

    HomeworkApi(SchoolServer server) {
        this.server = server;
    }

    @Override
    public Object route(SchoolServer.Request r) {
        return null;
    }
}
