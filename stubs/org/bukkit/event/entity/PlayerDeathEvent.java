// Stand-in for the Bukkit/Spigot API (no registry here serves it): only what ActionPoints, the stubs and XSeries call.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

public class PlayerDeathEvent extends EntityDeathEvent {
  public PlayerDeathEvent(Player player) { super(player); }

  @Override
  public Player getEntity() { return (Player) super.getEntity(); }
}
