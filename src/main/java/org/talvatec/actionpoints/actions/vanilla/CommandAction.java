/*
 * Awards per-command points: the constructor stores the entries of Actions.Command.Commands
 * lowercased, and each uncancelled command is matched on its first word, also lowercased.
 */
package org.talvatec.actionpoints.actions.vanilla;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.talvatec.actionpoints.actions.Action;
import org.talvatec.actionpoints.cache.ConfigCache;

public class CommandAction extends Action {

  private final Map<String, Integer> commandMap = new HashMap<>();

  public CommandAction() {
    FileConfiguration configuration = ConfigCache.getInstance().getSettingsConfig();
    configuration
        .getStringList("Actions.Command.Commands")
        .forEach(
            s -> {
              String commandName = s.split(":")[0];
              // "/spawn:3" stores "/spawn" worth 3, and a bare "/home" is worth 1; a later entry
              // equal after lowercasing replaces the earlier one.
              int points = s.split(":").length >= 2 ? Integer.parseInt(s.split(":")[1]) : 1;
              commandMap.put(commandName.toLowerCase(), points);
            });
  }

  @EventHandler(priority = EventPriority.MONITOR)
  public void onCommandEvent(PlayerCommandPreprocessEvent event) {
    if (!event.isCancelled()) {

      Player p = event.getPlayer();
      // The message keeps its leading slash, so "/Spawn town" becomes "/spawn" and only matches
      // entries written with the slash; arguments play no part.
      String command = event.getMessage().toLowerCase().split(" ")[0];

      if (commandMap.containsKey(command)) {
        rewardPointsToPlayer(this, p, commandMap.get(command));
      }
    }
  }

  @Override
  public String getName() {
    return "Command";
  }
}
