// Stand-in for PlaceholderAPI (no registry here serves it): expansions and the parsing of %identifier_params%.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {
  public abstract String getIdentifier();

  public abstract String getAuthor();

  public abstract String getVersion();

  public boolean persist() { return false; }

  public boolean canRegister() { return true; }

  public String onPlaceholderRequest(Player player, String params) { return null; }

  public boolean register() { return canRegister() && PlaceholderAPI.registerExpansion(this); }
}
