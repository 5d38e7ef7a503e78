package stub.server;

/** The server stand-in's one student's homework and grading endpoints; its data is in seed-homeworkdetail.json when it has any. */
class HomeworkDetailApi implements SchoolServer.Api {
    private final SchoolServer server;

    HomeworkDetailApi(SchoolServer server) {
        this.server = server;
    }

    @Override
    public Object route(SchoolServer.Request r) {
        return null;
    }
}
