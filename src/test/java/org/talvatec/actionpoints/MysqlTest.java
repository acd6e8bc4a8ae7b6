/*
 * Checks that with Mode set to mysql the plugin creates its players table in MariaDB and stores a
 * zero balance when a player joins. It also checks that the point earned is saved when the player
 * quits and read back on the next join.
 */
package org.talvatec.actionpoints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Balances in the MariaDB that .ci/run starts (skipped outside CI when none is reachable). */
class MysqlTest {
  @TempDir
  Path dir;

  @Test
  void keepsBalancesInMysql() throws Exception {
    Connection db;
    try {
      db = DriverManager.getConnection("jdbc:mysql://localhost:3306/actionpoints", "actionpoints", "actionpoints");
    } catch (SQLException e) {
      // Outside CI, an unreachable database skips the test. With the CI variable set, the
      // connection error is rethrown and fails the test.
      assumeTrue(System.getenv("CI") != null, "MariaDB not reachable: " + e.getMessage());
      throw e;
    }
    String uuid = StandIn.uuid("Maria");
    try (db) {
      // This uses the bundled settings with the mode switched to mysql and the empty password
      // replaced.
      StandIn server = new StandIn(dir).file("settings.yml",
          StandIn.settings("Mode: sqlite", "Mode: mysql", "Password: \"\"", "Password: actionpoints"));
      String started = server.start();
      assertTrue(started.contains("AP >> Starting tasks..."), started);
      try (ResultSet tables = db.getMetaData().getTables(db.getCatalog(), null, "actionpoints_players", null)) {
        assertTrue(tables.next());
      }
      // Clears any row left by an earlier run, so the zero balance checked below is the one this
      // join writes.
      sql(db, "DELETE FROM actionpoints_players WHERE uuid=?", uuid);
      server.run("join Maria");
      assertEquals(0, balance(db, uuid));
      server.run("break Maria STONE", "quit Maria");
      assertEquals(1, balance(db, uuid));
      server.run("join Maria");
      assertEquals("1", server.balance("Maria"));
      server.run("stop");
    }
  }

  private static int balance(Connection db, String uuid) throws SQLException {
    try (ResultSet row = sql(db, "SELECT balance FROM actionpoints_players WHERE uuid=?", uuid).getResultSet()) {
      assertTrue(row.next(), "no row for " + uuid);
      return row.getInt(1);
    }
  }

  /**
   * Runs a statement with the UUID as its only parameter and returns it, so the caller can still
   * read a query's result set.
   */
  private static PreparedStatement sql(Connection db, String sql, String uuid) throws SQLException {
    PreparedStatement statement = db.prepareStatement(sql);
    statement.setString(1, uuid);
    statement.execute();
    return statement;
  }
}
