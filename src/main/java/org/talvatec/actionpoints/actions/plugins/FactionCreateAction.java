/*
 * Awards points to a player when a Factions faction creation goes through, taking the amount from
 * the Points key of this action's own configuration section.
 */
package org.talvatec.actionpoints.actions.plugins;

import com.massivecraft.factions.event.FactionCreateEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.talvatec.actionpoints.actions.PluginAction;

public class FactionCreateAction extends PluginAction {

  @Override
  public String getPluginName() {
    return "Factions";
  }

  @Override
  public String getName() {
    return "FactionCreate";
  }

  /**
   * MONITOR priority runs after every other priority, so the cancelled state checked below is the
   * final one.
   */
  @EventHandler(priority = EventPriority.MONITOR)
  public void onFactionCreate(FactionCreateEvent event) {
    // Creations that another handler cancelled earn nothing.
    if (!event.isCancelled()) {
      rewardPointsToPlayer(
          this, event.getFPlayer().getPlayer(), getConfigurationSection().getInt("Points"));
    }
  }
}
