/*
 * Awards the fixed Actions.ItemConsume.Points to a player for each uncancelled item consumption,
 * whatever the item.
 */
package org.talvatec.actionpoints.actions.vanilla;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.talvatec.actionpoints.actions.Action;
import org.talvatec.actionpoints.cache.ConfigCache;

public class ItemConsumeAction extends Action {

  private final ConfigCache configCache = ConfigCache.getInstance();
  private final FileConfiguration config = configCache.getSettingsConfig();

  @EventHandler(priority = EventPriority.MONITOR)
  public void onItemConsume(PlayerItemConsumeEvent event) {
    // MONITOR runs after the other priorities, so the cancelled state seen here is the final one.
    if (!event.isCancelled()) {
      rewardPointsToPlayer(this, event.getPlayer(), config.getInt("Actions.ItemConsume.Points"));
    }
  }

  @Override
  public String getName() {
    return "ItemConsume";
  }
}
