// Stand-in for the canvas menu library (no registry here serves it): a chest menu over the server's inventories.
package org.ipvp.canvas;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.ipvp.canvas.slot.ClickInformation;

/** A click in a menu is cancelled and handed to the clicked slot's handler. */
public class MenuFunctionListener implements Listener {
  @EventHandler
  public void onClick(InventoryClickEvent event) {
    Inventory inventory = event.getClickedInventory();
    if (inventory != null && inventory.getHolder() instanceof Menu menu) {
      event.setCancelled(true);
      if (event.getWhoClicked() instanceof Player player && event.getSlot() >= 0 && event.getSlot() < inventory.getSize()) {
        menu.getSlot(event.getSlot()).click(player, new ClickInformation());
      }
    }
  }
}
