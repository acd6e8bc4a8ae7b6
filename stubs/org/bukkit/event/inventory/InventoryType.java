// Stand-in for the Bukkit/Spigot API (no registry here serves it): only what ActionPoints, the stubs and XSeries call.
package org.bukkit.event.inventory;

public enum InventoryType {
  CHEST, PLAYER, WORKBENCH, ANVIL, ENCHANTING;

  public enum SlotType {
    RESULT, CRAFTING, CONTAINER, QUICKBAR, OUTSIDE
  }
}
