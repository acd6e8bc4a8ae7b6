// Stand-in for the Bukkit/Spigot API (no registry here serves it): only what ActionPoints, the stubs and XSeries call.
package org.bukkit.command;

public interface CommandSender {
  void sendMessage(String message);

  String getName();

  boolean hasPermission(String permission);
}
