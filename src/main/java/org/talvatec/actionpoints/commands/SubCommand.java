package org.talvatec.actionpoints.commands;

import java.util.List;

import org.bukkit.command.CommandSender;

/**
 * A subcommand of /actionpoints, found by its name or one of its aliases.
 */
public interface SubCommand {
    String getName();

    List<String> getAliases();

    String getPermission();

    /**
     * @param args the arguments after the subcommand's name.
     */
    List<String> onTabComplete(CommandSender sender, String[] args);

    /**
     * @param args the arguments after the subcommand's name.
     */
    void onCommand(CommandSender sender, String[] args);
}
