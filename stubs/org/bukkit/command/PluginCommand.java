// Stand-in for the Bukkit/Spigot API (no registry here serves it): only what ActionPoints, the stubs and XSeries call.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
  private final Plugin owner;
  private CommandExecutor executor;
  private TabCompleter completer;

  public PluginCommand(String name, Plugin owner) {
    super(name);
    this.owner = owner;
  }

  public Plugin getPlugin() { return owner; }

  public void setExecutor(CommandExecutor executor) { this.executor = executor; }

  public void setTabCompleter(TabCompleter completer) { this.completer = completer; }

  @Override
  public boolean execute(CommandSender sender, String label, String[] args) {
    return owner.isEnabled() && executor != null && executor.onCommand(sender, this, label, args);
  }

  /** Like a server: the tab completer if set, else the executor if it is one; null asks for player names. */
  @Override
  public List<String> tabComplete(CommandSender sender, String label, String[] args) {
    TabCompleter use = completer != null ? completer : executor instanceof TabCompleter ? (TabCompleter) executor : null;
    return use == null ? null : use.onTabComplete(sender, this, label, args);
  }
}
