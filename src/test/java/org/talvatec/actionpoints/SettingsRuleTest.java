/*
 * Starts the plugin with changed settings, or without the Factions plugin, and checks the
 * resulting balances and printed output.
 */
package org.talvatec.actionpoints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Rules that the shipped settings leave off, and a server without Factions. */
class SettingsRuleTest {
  @TempDir
  Path dir;

  @Test
  void similarChatEarnsWhenAllowedAndNoticesCanBeTurnedOff() throws Exception {
    StandIn server = new StandIn(dir);
    // Each replacement changes every place its text appears: similar chat is allowed, the timeout
    // is removed and notices are turned off.
    server.file("settings.yml", StandIn.settings("Allow: false", "Allow: true", "Timeout: 10", "Timeout: 0",
        "Enabled: true", "Enabled: false")).start();
    server.run("join Alice");
    String printed = server.run("chat Alice hello there", "chat Alice hello there");
    assertEquals("2", server.balance("Alice"));
    assertFalse(printed.contains("[Alice"), printed);
  }

  @Test
  void startsWithoutFactionsAndItsActionsEarnNothing() throws Exception {
    // Only PlaceholderAPI is hosted, so Factions is absent and its two actions earn nothing.
    System.setProperty("standin.hostPlugins", "PlaceholderAPI");
    StandIn server = new StandIn(dir);
    assertTrue(server.start().contains("AP >> Starting tasks..."));
    server.run("join Alice", "faction Alice", "claim Alice");
    assertEquals("0", server.balance("Alice"));
  }
}
