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

public final class Bukkit {
  private static Server server;

  private Bukkit() {}

  public static Server getServer() { return server; }

  /**
   * Replaces the server on every call, while Bukkit's setServer throws once a server has been set.
   */
  public static void setServer(Server newServer) { server = newServer; }

  public static PluginManager getPluginManager() { return server.getPluginManager(); }

  public static BukkitScheduler getScheduler() { return server.getScheduler(); }

  public static Logger getLogger() { return server.getLogger(); }

  public static ConsoleCommandSender getConsoleSender() { return server.getConsoleSender(); }

  public static PluginCommand getPluginCommand(String name) { return server.getPluginCommand(name); }

  public static boolean dispatchCommand(CommandSender sender, String commandLine) { return server.dispatchCommand(sender, commandLine); }

  public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }

  public static Player getPlayer(String name) { return server.getPlayer(name); }

  public static String getBukkitVersion() { return server.getBukkitVersion(); }

  public static Inventory createInventory(InventoryHolder owner, int size, String title) { return server.createInventory(owner, size, title); }
}
