/*
 * Routes /actionpoints to one of two subcommands. The first argument picks the subcommand by name
 * or alias, ignoring case, and the remaining arguments are passed on without it. A missing or
 * unknown subcommand gets the invalid-usage message, and a sender without the permission gets the
 * no-permission message, both read from the messages config. Tab completion uses the same lookup
 * and offers only subcommands the sender may use.
 */
package org.talvatec.actionpoints.commands.executors;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.talvatec.actionpoints.commands.SubCommand;
import org.talvatec.actionpoints.commands.subcommands.ShopCommand;
import org.talvatec.actionpoints.commands.subcommands.TakeCommand;
import org.talvatec.actionpoints.utils.ChatUtil;

/**
 * Executor of /actionpoints: hands "/actionpoints <subcommand> <args...>" to the subcommand with
 * that name or alias, once the sender's permission is checked.
 */
public class APCommandExecutor implements CommandExecutor, TabCompleter {
  /**
   * Order matters: it is the order of tab suggestions, and when names clash the first match wins.
   */
  private final List<SubCommand> subCommands = Arrays.asList(new TakeCommand(), new ShopCommand());

  @Override
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    Optional<SubCommand> subCommand = args.length == 0 ? Optional.empty() : getSubCommand(args[0]);
    if (subCommand.isEmpty()) {
      ChatUtil.sendMessageFromConfig(sender, "Messages.InvalidUsage");
    }
    else if (!sender.hasPermission(subCommand.get().getPermission())) {
      ChatUtil.sendMessageFromConfig(sender, "Messages.NoPermission");
    }
    else {
      // For "/actionpoints take Bob 5" the subcommand receives [Bob, 5].
      subCommand.get().onCommand(sender, Arrays.copyOfRange(args, 1, args.length));
    }
    // This is always true, so Bukkit never adds the plugin.yml usage text to these replies.
    return true;
  }

  @Override
  public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
    if (args.length == 1) {
      return subCommands.stream()
          .filter(subCommand -> sender.hasPermission(subCommand.getPermission()))
          .map(SubCommand::getName)
          .filter(name -> name.startsWith(args[0].toLowerCase()))
          .collect(Collectors.toList());
    }
    // Returns null when the first argument names no subcommand or the sender lacks its permission.
    return getSubCommand(args[0])
        .filter(subCommand -> sender.hasPermission(subCommand.getPermission()))
        .map(subCommand -> subCommand.onTabComplete(sender, Arrays.copyOfRange(args, 1, args.length)))
        .orElse(null);
  }

  private Optional<SubCommand> getSubCommand(String name) {
    return subCommands.stream()
        .filter(subCommand -> subCommand.getName().equalsIgnoreCase(name)
            || subCommand.getAliases().stream().anyMatch(name::equalsIgnoreCase))
        .findFirst();
  }
}
