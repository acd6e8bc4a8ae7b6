// Stand-in for the canvas menu library (no registry here serves it): a chest menu over the server's inventories.
package org.ipvp.canvas.slot;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Slot {
  private final Inventory inventory;
  private final int index;
  private ClickHandler clickHandler;

  public Slot(Inventory inventory, int index) {
    this.inventory = inventory;
    this.index = index;
  }

  public void setItem(ItemStack item) { inventory.setItem(index, item); }

  public void setClickHandler(ClickHandler handler) { clickHandler = handler; }

  public void click(Player player, ClickInformation information) {
    if (clickHandler != null) {
      clickHandler.click(player, information);
    }
  }

  public interface ClickHandler {
    void click(Player player, ClickInformation information);
  }
}
