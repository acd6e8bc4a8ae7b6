/*
 * Implements the shop subcommand. It needs the actionpoints.shop permission, takes no arguments,
 * suggests none, and opens a fresh ShopGui for the player who sent it.
 */
package org.talvatec.actionpoints.commands.subcommands;

import java.util.Collections;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.talvatec.actionpoints.commands.SubCommand;
import org.talvatec.actionpoints.gui.ShopGui;
import org.talvatec.actionpoints.utils.ChatUtil;

/**
 * Subcommand "shop" that opens the shop menu for the player who types it.
 */
public class ShopCommand implements SubCommand {

    @Override
    public String getName() {
        return "shop";
    }

    @Override
    public List<String> getAliases() {
        return Collections.emptyList();
    }

    @Override
    public String getPermission() {
        return "actionpoints.shop";
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, String[] args) {
        // This is empty rather than null, so nothing is suggested after the subcommand name.
        return Collections.emptyList();
    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        // The console cannot open a menu.
        if (!(sender instanceof Player)) {
            ChatUtil.sendMessageFromConfig(sender, "Messages.PlayersOnly");
            return;
        }
        // Any arguments are ignored, and a new menu is built on each call.
        new ShopGui((Player) sender).displayMenu();
    }
}
