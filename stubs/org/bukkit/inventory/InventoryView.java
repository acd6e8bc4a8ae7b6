// Stand-in for the Bukkit/Spigot API (no registry here serves it): only what ActionPoints, the stubs and XSeries call.
package org.bukkit.inventory;

public class InventoryView {
  private final Inventory top;
  private final String title;

  public InventoryView(Inventory top, String title) {
    this.top = top;
    this.title = title;
  }

  public Inventory getTopInventory() { return top; }

  public String getTitle() { return title; }
}
