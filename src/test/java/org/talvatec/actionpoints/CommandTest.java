/*
 * Runs commands through one shared server, where Admin is an operator and Bob and Carol are plain
 * players. It checks chat replies, balances and the shop menus. No test gives Carol points, which
 * lets every mistake case assert that nothing was taken.
 */
package org.talvatec.actionpoints;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** /actionpoints take and shop, their errors, tab completion and the shop menus. */
class CommandTest {
  @TempDir
  static Path dir;
  static StandIn server;

  @BeforeAll
  static void start() throws Exception {
    server = new StandIn(dir);
    server.start();
    server.run("join Admin", "op Admin", "join Bob", "join Carol");
  }

  @AfterAll
  static void stop() {
    server.run("stop");
  }

  private static void assertPrinted(String expected, String printed) {
    assertTrue(printed.contains(expected), printed);
  }

  @Test
  void opTakesPointsAndIsTold() {
    // Diamond ore and coal ore bring Bob to 12, and taking 5 leaves him at 7.
    server.run("break Bob DIAMOND_ORE", "break Bob COAL_ORE");
    String printed = server.run("cmd Admin /actionpoints take Bob 5");
    assertPrinted("[Admin] [ActionPoints] 5 points were taken from Bob's balance.", printed);
    assertEquals("7", server.balance("Bob"));
    // Without a leading slash the line runs from the console. REMOVE resolves as a
    // case-insensitive alias of take, so 7 - 2 = 5.
    server.run("actionpoints REMOVE Bob 2");
    assertEquals("5", server.balance("Bob"));
  }

  /**
   * Each row pairs a line with the reply it must print. The cases are a missing amount, an offline
   * player, a non-numeric amount, no subcommand, an unknown subcommand, a player without the take
   * permission, and the console trying to open the shop.
   */
  @ParameterizedTest
  @CsvSource(delimiter = '|', value = {
      "cmd Admin /actionpoints take Carol | [Admin] [ActionPoints] Usage: /actionpoints take",
      "cmd Admin /actionpoints take Zed 5 | [Admin] [ActionPoints] That player is not online.",
      "cmd Admin /actionpoints take Carol five | [Admin] [ActionPoints] The amount must be a whole number.",
      "cmd Admin /actionpoints | [Admin] [ActionPoints] Usage: /actionpoints take",
      "cmd Admin /actionpoints nothing | [Admin] [ActionPoints] Usage: /actionpoints take",
      "cmd Carol /actionpoints take Admin 1 | [Carol] [ActionPoints] You do not have permission to do that.",
      "actionpoints shop | [ActionPoints] Only players can open the shop."})
  void mistakesAreAnsweredAndChangeNothing(String line, String answer) {
    assertPrinted(answer, server.run(line));
    // The rows that name Carol fail before any points move, so she must still have 0.
    assertEquals("0", server.balance("Carol"));
  }

  @Test
  void tabCompletesSubcommandsTheSenderMayUseAndOnlinePlayers() {
    // Carol sees only shop, and Admin sees both in list order. The console's "T" matches take
    // because the typed text is lowercased before the prefix check.
    assertPrinted("Tab completions: [shop]", server.run("tab Carol /actionpoints "));
    assertPrinted("Tab completions: [take, shop]", server.run("tab Admin /actionpoints "));
    assertPrinted("Tab completions: [take]", server.run("tab console /actionpoints T"));
    // The bracket is left open because other players, such as Dave, may also be online.
    assertPrinted("Tab completions: [Admin, Bob, Carol", server.run("tab Admin /actionpoints take "));
  }

  @Test
  void shopSellsWhatThePlayerCanAfford() {
    // Dave joins here so that he starts at zero whatever other tests did, and the two breaks give
    // him 12.
    server.run("join Dave", "break Dave DIAMOND_ORE", "break Dave COAL_ORE");
    String categories = server.run("cmd Dave /actionpoints shop");
    assertPrinted("[Dave menu] ActionPoints Shop (9 slots)", categories);
    assertPrinted("[Dave menu] slot 2: IRON_PICKAXE \"Tools\" [Pickaxes and swords]", categories);
    assertPrinted("[Dave menu] slot 6: BREAD \"Food\" [Something to eat]", categories);

    // Slot 2 of the category menu opens the Tools items.
    String items = server.run("click Dave 2");
    assertPrinted("[Dave menu] slot 0: IRON_PICKAXE \"Iron Pickaxe\" [Cost: 10 points, For Dave]", items);
    assertPrinted("[Dave menu] slot 1: DIAMOND_SWORD \"Diamond Sword\" [Cost: 50 points]", items);

    // Buying the 10-point pickaxe runs /give from the console and leaves Dave with 12 - 10 = 2.
    assertPrinted("CONSOLE issued server command: /give Dave iron_pickaxe 1", server.run("click Dave 0"));
    assertEquals("2", server.balance("Dave"));
    // At 2 points the 50-point sword is refused, so no /give is issued and the balance stays at 2.
    String refused = server.run("click Dave 1");
    assertPrinted("[Dave] [ActionPoints] You do not have enough points for that.", refused);
    assertTrue(!refused.contains("/give"), refused);
    assertEquals("2", server.balance("Dave"));
  }
}
