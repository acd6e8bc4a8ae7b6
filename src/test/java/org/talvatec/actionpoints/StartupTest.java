/*
 * Checks a first start and a restart with an edited settings.yml. The first start must write the
 * three configs and the SQLite database with its players table, report no missing keys and save
 * profiles on stop. The restart must name the removed key and still use the bundled value for it.
 */
package org.talvatec.actionpoints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartupTest {
  @TempDir
  Path dir;

  @Test
  void startsWritesItsFilesAndTableAndSavesOnStop() throws Exception {
    StandIn server = new StandIn(dir);
    String started = server.start();
    assertTrue(started.contains("AP >> Starting tasks..."), started);
    // The copied settings.yml matches the bundled one, so no key may be reported missing.
    assertFalse(started.contains("missing the key"), started);
    Path data = dir.resolve("plugins/ActionPoints");
    for (String file : new String[] {"settings.yml", "shop.yml", "messages.yml", "ActionPoints.db"}) {
      assertTrue(Files.exists(data.resolve(file)), file);
    }
    try (Connection connection = server.database();
         ResultSet tables = connection.getMetaData().getTables(null, null, "actionpoints_players", null)) {
      assertTrue(tables.next());
    }
    assertTrue(server.run("stop").contains("AP >> Saving player profiles..."));
  }

  @Test
  void namesAKeyMissingFromSettingsAndUsesTheBundledValue() throws Exception {
    StandIn server = new StandIn(dir);
    server.start();
    server.run("stop");
    Path settings = dir.resolve("plugins/ActionPoints/settings.yml");
    // Deletes each line whose key is Prefix, together with the line break before it.
    Files.writeString(settings, Files.readString(settings).replaceAll("\n *Prefix:.*", ""));

    String restarted = server.start();
    assertTrue(restarted.contains("settings.yml is missing the key Settings.General.Prefix"), restarted);
    assertTrue(restarted.contains("AP >> Starting tasks..."), restarted);
    server.run("join Alice", "op Alice");
    // The reply still starts with the bundled prefix, which shows that the default stands in for
    // the missing key.
    assertEquals("[Alice] [ActionPoints] That player is not online.",
        server.run("cmd Alice /actionpoints take Bob 1").lines().filter(l -> l.startsWith("[Alice]")).findFirst().orElse(""));
  }
}
