// Stand-in for the Bukkit/Spigot API (no registry here serves it): only what ActionPoints, the stubs and XSeries call.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
  private final Plugin owner;
  private CommandExecutor executor;

  public PluginCommand(Plugin owner) { this.owner = owner; }

  public void setExecutor(CommandExecutor executor) { this.executor = executor; }

  @Override
  public boolean execute(CommandSender sender, String label, String[] args) {
    return owner.isEnabled() && executor != null && executor.onCommand(sender, this, label, args);
  }

  /** Like a server: the executor completes when it is a TabCompleter; null asks for player names. */
  @Override
  public List<String> tabComplete(CommandSender sender, String label, String[] args) {
    return executor instanceof TabCompleter completer ? completer.onTabComplete(sender, this, label, args) : null;
  }
}
