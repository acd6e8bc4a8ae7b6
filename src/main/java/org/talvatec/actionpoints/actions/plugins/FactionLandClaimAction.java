/*
 * Awards points when a Factions land claim is not cancelled, with the amount read from the Points
 * key of this action's configuration section on every claim.
 */
package org.talvatec.actionpoints.actions.plugins;

import com.massivecraft.factions.event.LandClaimEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.talvatec.actionpoints.actions.PluginAction;

public class FactionLandClaimAction extends PluginAction {

  @Override
  public String getPluginName() {
    return "Factions";
  }

  @Override
  public String getName() {
    return "LandClaim";
  }

  @EventHandler(priority = EventPriority.MONITOR)
  public void onLandClaim(LandClaimEvent event) {
    if (!event.isCancelled()) {
      // The claiming faction player is mapped to its Bukkit player before the reward is given.
      rewardPointsToPlayer(
          this, event.getfPlayer().getPlayer(), getConfigurationSection().getInt("Points"));
    }
  }
}
