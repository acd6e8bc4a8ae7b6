// Stand-in for the Bukkit/Spigot API (no registry here serves it): only what ActionPoints, the stubs and XSeries call.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
  private final Material type;
  private ItemMeta meta = new ItemMeta();

  public ItemStack(Material type) { this.type = type; }

  public Material getType() { return type; }

  public ItemMeta getItemMeta() { return meta.copy(); }

  public boolean setItemMeta(ItemMeta itemMeta) {
    meta = itemMeta.copy();
    return true;
  }

  @Override
  public String toString() { return type + meta.toString(); }
}
