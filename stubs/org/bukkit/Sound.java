// Stand-in for the Bukkit/Spigot API (no registry here serves it): only what ActionPoints, the stubs and XSeries call.
package org.bukkit;

public enum Sound {
  ENTITY_PLAYER_LEVELUP, ENTITY_EXPERIENCE_ORB_PICKUP, BLOCK_NOTE_BLOCK_PLING, UI_BUTTON_CLICK
}
