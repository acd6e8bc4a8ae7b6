package org.talvatec.actionpoints.data;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Objects;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.jetbrains.annotations.NotNull;
import org.talvatec.actionpoints.ActionPoints;
import org.talvatec.actionpoints.ActionProfile;
import org.talvatec.actionpoints.database.SqlConnector;

/**
 * Writes one player's row. The uuid is stored in its string form, the same key PlayerDataReader
 * queries by.
 */
public class PlayerDataWriter {
    private final UUID uuid;

    public PlayerDataWriter(@NotNull UUID uuid) {
        this.uuid = Objects.requireNonNull(uuid);
    }

    /**
     * Saves an action profile to the database asynchronously
     * @param profile The ActionProfile that contains the balance associated with the player
     *                The UUID is retrieved from the PlayerDataWriter class
     */
    public void saveActionProfile(@NotNull ActionProfile profile) {
        profile = Objects.requireNonNull(profile);
        // A profile with no balance present causes no write at all.
        profile.getBalance().ifPresent(this::saveBalance);
    }

    /**
     * Saves an action profile to the database synchronously
     * @param profile The ActionProfile that contains the balance associated with the player
     *                The UUID is retrieved from the PlayerDataWriter class
     */
    public void saveActionProfileSync(@NotNull ActionProfile profile) {
        profile = Objects.requireNonNull(profile);
        profile.getBalance().ifPresent(this::saveBalanceSync);
    }

    /**
     * Saves a balance to the database asynchronously. The UUID is retrieved from the
     * PlayerDataWriter class.
     * @param newBalance The new balance
     */
    public void saveBalance(int newBalance) {
        // The balance value is captured when this is called. The write itself runs later on a
        // Bukkit async scheduler thread.
        Bukkit.getScheduler().runTaskAsynchronously(ActionPoints.getInstance(), () -> {
            saveBalanceSync(newBalance);
        });
    }

    /**
     * Saves a balance to the database synchronously. The UUID is retrieved from the
     * PlayerDataWriter class.
     * @param newBalance The new balance
     */
    public void saveBalanceSync(int newBalance) {
        try(Connection connection = SqlConnector.getConnection()) {
            // This only updates an existing row. If the uuid was never inserted, zero rows change
            // and no row is created.
            final String sql = "UPDATE actionpoints_players SET balance=? WHERE uuid=?";
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                statement.setInt(1, newBalance);
                statement.setString(2, uuid.toString());
                statement.executeUpdate();
            }
        } catch (SQLException e) {
            // Failures are only printed. Callers are never told that a save did not happen.
            e.printStackTrace();
        }
    }

    /**
     * Adds a player to the database asynchronously with a 0 balance value
     */
    public void addNewPlayerToDatabase() {
        // Returns before the insert runs. Nothing here checks for an existing uuid first, so a
        // repeated insert depends on the table's constraints.
        Bukkit.getScheduler().runTaskAsynchronously(ActionPoints.getInstance(), () -> {
            try(Connection connection = SqlConnector.getConnection()) {
                final String sql = "INSERT INTO actionpoints_players(uuid, balance) VALUES (?,?)";
                try(PreparedStatement statement = connection.prepareStatement(sql)) {
                    statement.setString(1, uuid.toString());
                    statement.setInt(2, 0);
                    statement.executeUpdate();
                }
            } catch(SQLException e) {
                e.printStackTrace();
            }
        });
    }
}
