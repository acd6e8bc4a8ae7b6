// Stand-in for the Factions plug-in API (no registry here serves it): the events ActionPoints listens to.
package com.massivecraft.factions.event;

import com.massivecraft.factions.FPlayer;

import org.bukkit.event.Event;

public class FactionCreateEvent extends Event {
  private final FPlayer fPlayer;

  public FactionCreateEvent(FPlayer fPlayer) { this.fPlayer = fPlayer; }

  public FPlayer getFPlayer() { return fPlayer; }
}
