// Stand-in for the Bukkit/Spigot API (no registry here serves it): only what ActionPoints, the stubs and XSeries call.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

public class ItemMeta {
  private String displayName;
  private List<String> lore;

  public void setDisplayName(String name) { displayName = name; }

  public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }

  public ItemMeta copy() {
    ItemMeta copy = new ItemMeta();
    copy.setDisplayName(displayName);
    copy.setLore(lore);
    return copy;
  }

  @Override
  public String toString() {
    return (displayName == null ? "" : " \"" + ChatColor.stripColor(displayName) + "\"")
        + (lore == null ? "" : " " + lore.stream().map(ChatColor::stripColor).toList());
  }
}
