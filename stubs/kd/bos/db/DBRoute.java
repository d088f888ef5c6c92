// Stand-in for the host platform's database route; it only holds the route's name.
package kd.bos.db;

public final class DBRoute {

    public static final DBRoute log = of("log");

    private final String routeKey;

    private DBRoute(String routeKey) {
        this.routeKey = routeKey;
    }

    public static DBRoute of(String routeKey) {
        return new DBRoute(routeKey);
    }

    @Override
    public String toString() {
        return routeKey;
    }
}
