/* Stand-in for the platform: runs SQL over JDBC on the route's database. */
package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;

public class DB {
    public static boolean execute(DBRoute route, String sql, Object[] params) {
        return query(route, sql, params, rs -> rs != null);
    }

    public static <T> T query(DBRoute route, String sql, Object[] params, ResultSetHandler<T> handler) {
        try (Connection connection = DriverManager.getConnection(route.url); PreparedStatement statement = connection.prepareStatement(sql)) {
            for (int i = 0; params != null && i < params.length; i++) {
                statement.setObject(i + 1, params[i]);
            }
            statement.execute();
            return handler.handle(statement.getResultSet());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
