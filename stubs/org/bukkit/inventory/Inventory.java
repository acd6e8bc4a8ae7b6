// Stand-in for the Bukkit/Spigot API (no registry here serves it): only what ActionPoints, the stubs and XSeries call.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public interface Inventory {
  InventoryType getType();

  int getSize();

  ItemStack getItem(int index);

  void setItem(int index, ItemStack item);

  InventoryHolder getHolder();
}
