package stub.server;

/** The server stand-in's report and wrong-question endpoints; its data is in seed-statistics.json when it has any. */
class StatisticsApi implements SchoolServer.Api {
    private final SchoolServer server;

    StatisticsApi(SchoolServer server) {
        this.server = server;
    }

    @Override
    public Object route(SchoolServer.Request r) {
        return null;
    }
}
