/*
 * Awards Actions.Chat.Points for each uncancelled message of at least Actions.Chat.MinimumChars
 * characters, unless it is too close to the same player's previous qualifying message. onChat
 * checks length first, then asks isMessageTooSimilar, which both compares against and replaces the
 * player's entry in messageMap.
 */
package org.talvatec.actionpoints.actions.vanilla;

import info.debatty.java.stringsimilarity.NormalizedLevenshtein;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.talvatec.actionpoints.actions.Action;
import org.talvatec.actionpoints.cache.ConfigCache;

public class ChatAction extends Action {

  private final ConfigCache configCache = ConfigCache.getInstance();
  private final FileConfiguration config = configCache.getSettingsConfig();
  /**
   * Holds the last message per player and is compared against the next one. Chat events run on
   * several async threads at once, so the map is concurrent.
   */
  private final Map<Player, String> messageMap = new ConcurrentHashMap<>();

  @EventHandler(priority = EventPriority.MONITOR)
  public void onChat(AsyncPlayerChatEvent event) {
    if (!event.isCancelled()) {
      String message = event.getMessage();
      if (message.length() >= config.getInt("Actions.Chat.MinimumChars")) {

        // Only messages that pass the length test reach this check, so short messages never
        // replace the stored one.
        if (isMessageTooSimilar(event, message)) return;
        rewardPointsToPlayer(this, event.getPlayer(), config.getInt("Actions.Chat.Points"));
      }
    }
  }

  private boolean isMessageTooSimilar(AsyncPlayerChatEvent event, String message) {
    // When similarity is allowed, nothing is compared or stored.
    if (config.getBoolean("Actions.Chat.Similarity.Allow")) {
      return false;
    }

    if (!messageMap.containsKey(event.getPlayer())) {
      messageMap.put(event.getPlayer(), message);
      return false;
    }

    NormalizedLevenshtein levenshtein = new NormalizedLevenshtein();
    // A Percentage of 80 gives 0.8; "hello there!" after "hello there" has edit distance 1 over
    // length 12, similarity about 0.917, above 0.8, so it earns nothing.
    double maxSimilarity = config.getDouble("Actions.Chat.Similarity.Percentage") / 100;
    boolean isTooSimilar = levenshtein.similarity(message, messageMap.get(event.getPlayer())) > maxSimilarity;
    // The new message is stored whether or not it was too similar, so the next message is compared
    // with this one.
    messageMap.put(event.getPlayer(), message);
    return isTooSimilar;
  }

  @Override
  public String getName() {
    return "Chat";
  }
}
