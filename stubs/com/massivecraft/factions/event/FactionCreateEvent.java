// Stand-in for the Factions plug-in API (no registry here serves it): the events ActionPoints listens to.
package com.massivecraft.factions.event;

import com.massivecraft.factions.FPlayer;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class FactionCreateEvent extends Event implements Cancellable {
  private final FPlayer fPlayer;
  private boolean cancelled;

  public FactionCreateEvent(FPlayer fPlayer) { this.fPlayer = fPlayer; }

  public FPlayer getFPlayer() { return fPlayer; }

  @Override
  public boolean isCancelled() { return cancelled; }

  @Override
  public void setCancelled(boolean cancel) { cancelled = cancel; }
}
