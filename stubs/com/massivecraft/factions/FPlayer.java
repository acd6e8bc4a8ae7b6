// Stand-in for the Factions plug-in API (no registry here serves it): the events ActionPoints listens to.
package com.massivecraft.factions;

import org.bukkit.entity.Player;

public interface FPlayer {
  Player getPlayer();
}
