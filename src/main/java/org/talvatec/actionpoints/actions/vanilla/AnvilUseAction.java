/*
 * Awards the fixed Actions.Anvil.Points when a player clicks the result slot of an anvil that
 * holds an item. onAnvilItemTake leaves the whole test to shouldPlayerRewarded and casts the
 * clicker only after that test has passed.
 */
package org.talvatec.actionpoints.actions.vanilla;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.talvatec.actionpoints.actions.Action;
import org.talvatec.actionpoints.cache.ConfigCache;

public class AnvilUseAction extends Action {

  private final ConfigCache configCache = ConfigCache.getInstance();
  /**
   * Both fields are set at construction, so this holds whatever settings configuration the cache
   * returned at that moment.
   */
  private final FileConfiguration config = configCache.getSettingsConfig();

  @EventHandler(priority = EventPriority.MONITOR)
  public void onAnvilItemTake(InventoryClickEvent event) {
    if (shouldPlayerRewarded(event)) {
      rewardPointsToPlayer(
          this, (Player) event.getWhoClicked(), config.getInt("Actions.Anvil.Points"));
    }
  }

  private boolean shouldPlayerRewarded(InventoryClickEvent event) {
    // The && chain stops at the first false term, so the null checks run before getType is called
    // on the inventory, and the instanceof test is what lets the caller cast the clicker to
    // Player.
    return !event.isCancelled()
        && event.getClickedInventory() != null
        && event.getCurrentItem() != null
        && event.getClickedInventory().getType().equals(InventoryType.ANVIL)
        && event.getSlotType().equals(InventoryType.SlotType.RESULT)
        && event.getWhoClicked() instanceof Player;
  }

  @Override
  public String getName() {
    return "Anvil";
  }
}
