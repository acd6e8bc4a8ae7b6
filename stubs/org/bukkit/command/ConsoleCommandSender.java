// Stand-in for the Bukkit/Spigot API (no registry here serves it): only what ActionPoints, the stubs and XSeries call.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
