// Stand-in for the Bukkit/Spigot API (no registry here serves it): only what ActionPoints, the stubs and XSeries call.
package org.bukkit;

import java.util.Collection;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
  PluginManager getPluginManager();

  BukkitScheduler getScheduler();

  Logger getLogger();

  ConsoleCommandSender getConsoleSender();

  PluginCommand getPluginCommand(String name);

  boolean dispatchCommand(CommandSender sender, String commandLine);

  Collection<? extends Player> getOnlinePlayers();

  Player getPlayer(String name);

  String getBukkitVersion();

  Inventory createInventory(InventoryHolder owner, int size, String title);
}
