// Stand-in for the canvas menu library (no registry here serves it): a chest menu over the server's inventories.
package org.ipvp.canvas;

import org.bukkit.entity.Player;
import org.bukkit.inventory.InventoryHolder;
import org.ipvp.canvas.slot.Slot;

public interface Menu extends InventoryHolder {
  Slot getSlot(int index);

  void open(Player viewer);

  void close(Player viewer);
}
