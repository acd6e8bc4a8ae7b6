// Stand-in for the Bukkit/Spigot API (no registry here serves it): only what ActionPoints, the stubs and XSeries call.
package org.bukkit.event.enchantment;

import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EnchantItemEvent extends Event implements Cancellable {
  private final Player enchanter;
  private final Map<Enchantment, Integer> enchantsToAdd;
  private boolean cancelled;

  public EnchantItemEvent(Player enchanter, Map<Enchantment, Integer> enchantsToAdd) {
    this.enchanter = enchanter;
    this.enchantsToAdd = enchantsToAdd;
  }

  public Player getEnchanter() { return enchanter; }

  public Map<Enchantment, Integer> getEnchantsToAdd() { return enchantsToAdd; }

  @Override
  public boolean isCancelled() { return cancelled; }

  @Override
  public void setCancelled(boolean cancel) { cancelled = cancel; }
}
