/*
 * Drives one shared server with Alice, Bob and Carol through every kind of action and reads
 * balances through the balance placeholder. The server lives for the whole class and test order is
 * not fixed. So each test compares against the balance read just before its own actions, not
 * against a fixed number.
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

/** Each action through its handler, with the shipped settings.yml. */
class ActionTest {
  @TempDir
  static Path dir;
  static StandIn server;

  @BeforeAll
  static void start() throws Exception {
    server = new StandIn(dir);
    server.start();
    server.run("join Alice", "join Bob", "join Carol");
  }

  @AfterAll
  static void stop() {
    server.run("stop");
  }

  private static int balance(String player) {
    return Integer.parseInt(server.balance(player));
  }

  /** An action changes Alice's balance by its points; the same event cancelled changes nothing. */
  @ParameterizedTest
  @CsvSource({
      "break Alice COAL_ORE, 2, true", "place Alice COBBLESTONE, 1, true", "cmd Alice /SPAWN here, 2, true",
      "craft Alice IRON_PICKAXE, 5, true", "anvil Alice DIAMOND_SWORD, 3, true", "enchant Alice 3, 12, true",
      "eat Alice APPLE, 1, true", "chat Alice good morning, 1, true", "claim Alice, 5, true",
      "killmob Alice ZOMBIE, 2, false", "killplayer Alice Carol, 10, false", "faction Alice, 20, false",
      "die Alice, -5, false"})
  void actionChangesBalance(String line, int points, boolean cancellable) {
    int before = balance("Alice");
    // Rows for killmob, killplayer, faction and die pass false, so they skip the cancelled run.
    if (cancellable) {
      server.run("cancelled " + line);
      assertEquals(before, balance("Alice"), "cancelled " + line);
    }
    // For example, with Alice at 7, "enchant Alice 3" must leave her at 7 + 12 = 19.
    server.run(line);
    assertEquals(before + points, balance("Alice"), line);
  }

  @Test
  void unlistedBlocksCraftsAndCommandsEarnNothing() {
    int before = balance("Bob");
    // None of these blocks, items or commands pays in the shipped settings, so Bob ends where he
    // began.
    server.run("break Bob DIRT", "place Bob GLASS", "craft Bob STICK", "cmd Bob /help");
    assertEquals(before, balance("Bob"));
  }

  @Test
  void chatBelowMinimumOrTooSimilarEarnsNothing() {
    int before = balance("Bob");
    // "hey" earns nothing, and "what a nice day" earns one point.
    server.run("chat Bob hey", "chat Bob what a nice day");
    assertEquals(before + 1, balance("Bob"));
    // After the wait, adding only "!" is still too similar to the last message and earns nothing;
    // a different message then earns the second point.
    server.run("wait 11", "chat Bob what a nice day!");
    assertEquals(before + 1, balance("Bob"));
    server.run("wait 11", "chat Bob anyone for mining?");
    assertEquals(before + 2, balance("Bob"));
  }

  @Test
  void deathTakesPointsFromTheVictim() {
    int before = balance("Carol");
    // Only Carol, the victim, is checked here; Bob's reward as the killer is not.
    server.run("killplayer Bob Carol");
    assertEquals(before - 5, balance("Carol"));
  }

  @Test
  void timeoutBlocksOnlyThatPlayerAndActionUntilItPasses() {
    int bob = balance("Bob");
    // Only the first /home pays; the second /home and /spawn fall within Bob's command timeout.
    server.run("cmd Bob /home", "cmd Bob /home", "cmd Bob /spawn");
    assertEquals(bob + 1, balance("Bob"));
    int carol = balance("Carol");
    // Carol's command and Bob's block break each earn a point, because the timeout binds only Bob
    // and only commands.
    server.run("cmd Carol /home", "break Bob STONE");
    assertEquals(carol + 1, balance("Carol"));
    assertEquals(bob + 2, balance("Bob"));
    // After wait 59 the timeout still holds; after one more wait 1, 60 in total, it has passed and
    // /home pays again.
    server.run("wait 59", "cmd Bob /home");
    assertEquals(bob + 2, balance("Bob"));
    server.run("wait 1", "cmd Bob /home");
    assertEquals(bob + 3, balance("Bob"));
  }

  @Test
  void rewardShowsMessageActionBarAndTitle() {
    String printed = server.run("break Carol STONE");
    assertTrue(printed.contains("[Carol] [ActionPoints] You earned 1 points."), printed);
    assertTrue(printed.contains("[Carol action bar] +1 points"), printed);
    assertTrue(printed.contains("[Carol title] +1 / points (10/40/10 ticks)"), printed);
  }
}
