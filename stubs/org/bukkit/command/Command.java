// Stand-in for the Bukkit/Spigot API (no registry here serves it): only what ActionPoints, the stubs and XSeries call.
package org.bukkit.command;

import java.util.List;

public abstract class Command {
  public abstract boolean execute(CommandSender sender, String label, String[] args);

  public abstract List<String> tabComplete(CommandSender sender, String label, String[] args);
}
