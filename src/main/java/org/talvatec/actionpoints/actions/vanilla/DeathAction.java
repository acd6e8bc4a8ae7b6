/*
 * Takes Actions.PlayerDeath.PointsToTake points from a player on each death by passing the negated
 * amount to rewardPointsToPlayer, and reports that this action has no timeout.
 */
package org.talvatec.actionpoints.actions.vanilla;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.talvatec.actionpoints.actions.Action;
import org.talvatec.actionpoints.cache.ConfigCache;

public class DeathAction extends Action {

  private final ConfigCache configCache = ConfigCache.getInstance();
  private final FileConfiguration config = configCache.getSettingsConfig();

  @EventHandler(priority = EventPriority.MONITOR)
  public void onPlayerDeath(PlayerDeathEvent event) {
    // A PointsToTake of 10 becomes a reward of -10, so a negative setting would add points
    // instead.
    rewardPointsToPlayer(
        this,
        event.getEntity(),
        -config.getInt("Actions.PlayerDeath.PointsToTake"));
  }

  @Override
  public String getName() {
    return "Death";
  }

  @Override
  public boolean hasTimeout() {
    return false;
  }

  @Override
  public int getTimeoutSeconds() {
    return 0;
  }
}
