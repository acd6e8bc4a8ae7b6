// Stand-in for the Bukkit/Spigot API (no registry here serves it): only what ActionPoints, the stubs and XSeries call.
package org.bukkit.inventory;

public class InventoryView {
  private final Inventory top;

  public InventoryView(Inventory top) { this.top = top; }

  public Inventory getTopInventory() { return top; }
}
