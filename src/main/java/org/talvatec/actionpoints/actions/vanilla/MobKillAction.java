/*
 * Awards Actions.MobKill.Points to the player credited with killing any living entity that is not
 * a player; player victims are left to the player-kill action.
 */
package org.talvatec.actionpoints.actions.vanilla;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDeathEvent;
import org.talvatec.actionpoints.actions.Action;
import org.talvatec.actionpoints.cache.ConfigCache;

public class MobKillAction extends Action {

  private final ConfigCache configCache = ConfigCache.getInstance();
  private final FileConfiguration config = configCache.getSettingsConfig();

  @EventHandler(priority = EventPriority.MONITOR)
  public void onMobKill(EntityDeathEvent event) {

    Player killer = event.getEntity().getKiller();
    LivingEntity entity = event.getEntity();

    // getKiller is null when no player is credited, as with a death from fall damage, and a player
    // victim is excluded here.
    if (killer != null && !(entity instanceof Player)) {
      rewardPointsToPlayer(this, killer, config.getInt("Actions.MobKill.Points"));
    }
  }

  @Override
  public String getName() {
    return "MobKill";
  }
}
