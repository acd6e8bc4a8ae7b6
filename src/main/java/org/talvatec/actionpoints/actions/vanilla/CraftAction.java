/*
 * Awards per-item points when a player clicks the result slot of a crafting table: the constructor
 * parses Actions.Crafting.Items into an enum map, and onItemCraft checks the inventory, the slot
 * and the clicked item's type against it.
 */
package org.talvatec.actionpoints.actions.vanilla;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.talvatec.actionpoints.actions.Action;
import org.talvatec.actionpoints.cache.ConfigCache;
import org.talvatec.actionpoints.utils.MaterialUtil;

public class CraftAction extends Action {

  private final Map<Material, Integer> itemMap = new EnumMap<>(Material.class);

  public CraftAction() {
    FileConfiguration configuration = ConfigCache.getInstance().getSettingsConfig();
    configuration
        .getStringList("Actions.Crafting.Items")
        .forEach(
            s -> {
              String itemName = s.split(":")[0];
              // "TORCH:2" maps TORCH to 2 and a bare name maps to 1; names that the validity check
              // rejects are skipped.
              int points = s.split(":").length >= 2 ? Integer.parseInt(s.split(":")[1]) : 1;
              if (MaterialUtil.isMaterialNameValid(itemName)) {
                Material itemMaterial = Material.valueOf(itemName);
                itemMap.put(itemMaterial, points);
              }
            });
  }

  @EventHandler(priority = EventPriority.MONITOR)
  public void onItemCraft(InventoryClickEvent event) {
    if (!event.isCancelled()) {
      // The null checks come first so getType is never called on a missing inventory or item;
      // WORKBENCH matches only the crafting table, not the player's own crafting grid.
      if (event.getClickedInventory() != null
          && event.getCurrentItem() != null
          && event.getClickedInventory().getType().equals(InventoryType.WORKBENCH)
          && event.getSlotType().equals(InventoryType.SlotType.RESULT)) {
        // The reward is given once per click on the result, whatever amount the result stack
        // holds.
        Material mat = event.getCurrentItem().getType();
        if (itemMap.containsKey(mat) && event.getWhoClicked() instanceof Player) {
          rewardPointsToPlayer(this, (Player) event.getWhoClicked(), itemMap.get(mat));
        }
      }
    }
  }

  @Override
  public String getName() {
    return "Crafting";
  }
}
