// Stand-in for the Bukkit/Spigot API (no registry here serves it): only what ActionPoints, the stubs and XSeries call.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
  List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args);
}
