/*
 * Handles the "take" subcommand (alias "remove"), which deducts points from an online player's
 * cached profile. onCommand rejects the call unless there are exactly two arguments, resolves the
 * target by name and checks that the amount is an integer. It then looks up the profile in the
 * shared ActionProfileCache, subtracts with takeBalance, writes the profile back to the cache and
 * confirms to the sender. onTabComplete suggests online player names only for the first argument.
 */
package org.talvatec.actionpoints.commands.subcommands;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.talvatec.actionpoints.ActionProfile;
import org.talvatec.actionpoints.cache.ActionProfileCache;
import org.talvatec.actionpoints.commands.SubCommand;
import org.talvatec.actionpoints.utils.CalculationUtil;
import org.talvatec.actionpoints.utils.ChatUtil;

public class TakeCommand implements SubCommand {
    /**
     * Taken from the singleton at construction, so this command edits the same cache the rest of
     * the plugin reads.
     */
    private final ActionProfileCache profileCache;

    public TakeCommand() {
        profileCache = ActionProfileCache.getInstance();
    }

    @Override
    public String getName() {
        return "take";
    }

    @Override
    public List<String> getAliases() {
        return Collections.singletonList("remove");
    }

    @Override
    public String getPermission() {
        return "actionpoints.take";
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, String[] args) {
        final List<String> suggestions = new ArrayList<>();
        if(args.length == 1) {
            for(Player p : Bukkit.getOnlinePlayers()) {
                suggestions.add(p.getName());
            }
        }
        // Null rather than an empty list is returned when nothing is suggested, for example while
        // typing the amount.
        if(suggestions.isEmpty()) return null;
        return suggestions;
    }

    @Override
    public void onCommand(CommandSender sender, String[] args) {
        // Check that the command's length is only two arguments
        if(args.length != 2) {
            ChatUtil.sendMessageFromConfig(sender, "Messages.InvalidUsage");
            return;
        }
        // Null here means no online player matched the name, so offline targets are rejected.
        Player player = Bukkit.getPlayer(args[0]);
        // Check that the player is valid and online
        if(player == null) {
            ChatUtil.sendMessageFromConfig(sender, "Messages.InvalidPlayer");
            return;
        }
        // Check that the specified amount is a number
        if(CalculationUtil.isInteger(args[1])) {
            int amount = Integer.parseInt(args[1]);
            Optional<ActionProfile> oProfile = this.profileCache.getProfileByPlayer(player);
            if(oProfile.isPresent()) {
                ActionProfile profile = oProfile.get();
                // The message uses the requested amount, so "take Steve 5" reports 5 whatever
                // takeBalance does with it.
                String configMessage = ChatUtil.getMessageFromConfig("Messages.RemovedFromBalance")
                        .replace("%target%", player.getName())
                        .replace("%amount%", Integer.toString(amount));
                profile.takeBalance(amount);
                // Ensure the profile in cache is updated
                this.profileCache.updateProfileInCache(profile);
                // The confirmation goes to the sender who took the points.
                ChatUtil.sendMessage(sender, configMessage);
            } else {
                // This text is hardcoded rather than read from the messages config.
                ChatUtil.sendMessage(sender, "&cThe specified player does not have a profile loaded in cache. Please ask the server owner to check the console for more information.");
            }
        } else {
            ChatUtil.sendMessageFromConfig(sender, "Messages.NotANumber");
        }
    }
}
