/*
 * Checks that balances persist in the SQLite database across quit and rejoin, across a server
 * restart and through the periodic save task. It also checks that a balance that cannot be read is
 * never loaded as zero.
 */
package org.talvatec.actionpoints;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.Statement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProfileTest {
  @TempDir
  Path dir;

  @Test
  void balanceSurvivesQuitRejoinAndRestart() throws Exception {
    StandIn server = new StandIn(dir);
    server.start();
    server.run("join Alice");
    assertEquals("0", server.balance("Alice"));
    assertEquals(0, server.storedBalance("Alice"));
    server.run("break Alice DIAMOND_ORE", "break Alice COAL_ORE", "quit Alice");
    // This is 10 for the diamond ore plus 2 for the coal ore, written when Alice quits.
    assertEquals(12, server.storedBalance("Alice"));
    server.run("join Alice");
    assertEquals("12", server.balance("Alice"));

    // Stopping saves the profiles still cached.
    server.run("break Alice STONE", "stop");
    server.start();
    server.run("join Alice");
    assertEquals("13", server.balance("Alice"));
  }

  @Test
  void aBalanceThatCannotBeReadIsNotTakenAsZero() throws Exception {
    StandIn server = new StandIn(dir);
    server.start();
    server.run("join Alice", "stop");
    // Alice's row is still found, but reading its balance column fails.
    try (Connection connection = server.database(); Statement statement = connection.createStatement()) {
      statement.execute("ALTER TABLE actionpoints_players RENAME COLUMN balance TO points");
    }
    server.start();
    server.run("join Alice", "break Alice DIAMOND_ORE");
    // The placeholder still shows the loading text after an earning action, so no balance was ever
    // set for Alice.
    assertEquals("Loading balance...", server.balance("Alice"));
  }

  @Test
  void saveTaskWritesBalancesEverySaveInterval() throws Exception {
    StandIn server = new StandIn(dir);
    server.file("settings.yml", StandIn.settings("SaveInterval: 5", "SaveInterval: 1")).start();
    // With the interval set to 1, nothing is stored after wait 59. The diamond ore's 10 points
    // appear only after one more wait 1.
    server.run("join Alice", "break Alice DIAMOND_ORE", "wait 59");
    assertEquals(0, server.storedBalance("Alice"));
    server.run("wait 1");
    assertEquals(10, server.storedBalance("Alice"));
  }
}
