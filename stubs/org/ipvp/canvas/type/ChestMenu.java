// Stand-in for the canvas menu library (no registry here serves it): a chest menu over the server's inventories.
package org.ipvp.canvas.type;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.ipvp.canvas.Menu;
import org.ipvp.canvas.slot.Slot;

/** A chest menu of rows * 9 slots. */
public class ChestMenu implements Menu {
  private final Inventory inventory;
  private final Slot[] slots;

  private ChestMenu(String title, int rows) {
    inventory = Bukkit.createInventory(this, rows * 9, title);
    slots = new Slot[rows * 9];
    for (int i = 0; i < slots.length; i++) {
      slots[i] = new Slot(inventory, i);
    }
  }

  public static Builder builder(int rows) { return new Builder(rows); }

  @Override
  public Inventory getInventory() { return inventory; }

  @Override
  public Slot getSlot(int index) { return slots[index]; }

  @Override
  public void open(Player viewer) { viewer.openInventory(inventory); }

  @Override
  public void close(Player viewer) {
    if (viewer.getOpenInventory() != null && viewer.getOpenInventory().getTopInventory() == inventory) {
      viewer.closeInventory();
    }
  }

  public static class Builder {
    private final int rows;
    private String title = "";

    private Builder(int rows) { this.rows = rows; }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public ChestMenu build() { return new ChestMenu(title, rows); }
  }
}
