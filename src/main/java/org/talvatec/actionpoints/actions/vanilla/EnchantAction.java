/*
 * Awards points for each uncancelled enchanting, scaled by how many enchantments the item
 * receives.
 */
package org.talvatec.actionpoints.actions.vanilla;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.talvatec.actionpoints.actions.Action;
import org.talvatec.actionpoints.cache.ConfigCache;

public class EnchantAction extends Action {

  private final ConfigCache configCache = ConfigCache.getInstance();
  private final FileConfiguration config = configCache.getSettingsConfig();

  @EventHandler(priority = EventPriority.MONITOR)
  public void onItemEnchant(EnchantItemEvent event) {
    if (!event.isCancelled()) {
      // With Actions.Enchanting.Points at 2, an enchant adding three enchantments gives 6 points;
      // an empty set gives 0.
      rewardPointsToPlayer(
          this,
          event.getEnchanter(),
          event.getEnchantsToAdd().size() * config.getInt("Actions.Enchanting.Points"));
    }
  }

  @Override
  public String getName() {
    return "Enchanting";
  }
}
