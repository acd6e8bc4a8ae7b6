package org.talvatec.actionpoints.data;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import org.jetbrains.annotations.NotNull;
import org.talvatec.actionpoints.database.SqlConnector;

/**
 * Reads one player's row from actionpoints_players. Each query runs through supplyAsync on the
 * common ForkJoinPool, not on the server thread.
 */
public class PlayerDataReader {
    private final UUID uuid;

    public PlayerDataReader(@NotNull UUID uuid) {
        this.uuid = Objects.requireNonNull(uuid);
    }
    /**
     * Checks if the passed in UUID is already in the database for ActionPoints. Returns as a CompletableFuture
     * @return True if the UUID is in the database and false if not present.
     */
    public CompletableFuture<Boolean> isInDatabase() {
        return CompletableFuture.supplyAsync(() -> {
            // An SQLException completes the future exceptionally, so a database error is not taken
            // for a player who is absent.
            boolean result = false;
            try(Connection connection = SqlConnector.getConnection()) {
                final String sql = "SELECT * FROM actionpoints_players WHERE uuid=?";
                try(PreparedStatement statement = connection.prepareStatement(sql)) {
                    statement.setString(1, String.valueOf(uuid));
                    try(ResultSet r = statement.executeQuery()) {
                        // Only row existence matters here; next() returns true when at least one
                        // row matches the uuid.
                        result = r.next();
                    }
                }
            } catch(SQLException e) {
                e.printStackTrace();
                throw new CompletionException(e);
            }
            return result;
        });
    }

    /**
     * Returns a CompletableFuture of the balance associated with the UUID passed into PlayerDataReader
     * @return CompletableFuture of the balance. Completes exceptionally if it does not exist, but you should verify
     * that it exists with PlayerDataReader.isInDatabase()
     */
    public CompletableFuture<Integer> getBalance() {
        return CompletableFuture.supplyAsync(() -> {
            // An SQLException completes the future exceptionally, so a database error is not taken
            // for a zero balance.
            int result = 0;
            try(Connection connection = SqlConnector.getConnection()) {
                final String sql = "SELECT balance FROM actionpoints_players WHERE uuid=?";
                try(PreparedStatement statement = connection.prepareStatement(sql)) {
                    statement.setString(1, String.valueOf(uuid));
                    try(ResultSet r = statement.executeQuery()) {
                        if(r.next()) {
                            result = r.getInt("balance");
                        } else {
                            // This is not an SQLException, so the catch below does not handle it.
                            // It escapes the lambda, and the future completes exceptionally with
                            // it wrapped.
                            throw new IllegalArgumentException("The provided UUID does not exist in the database.");
                        }
                    }
                }
            } catch(SQLException e) {
                e.printStackTrace();
                throw new CompletionException(e);
            }
            return result;
        });
    }
}
