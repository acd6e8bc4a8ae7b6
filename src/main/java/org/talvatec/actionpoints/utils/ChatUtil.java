/*
 * Sends color-coded chat to players and command senders, optionally prefixed with
 * Settings.General.Prefix, and looks up message text by key in the messages config. Both configs
 * are read from ConfigCache once, when this class is first used, so ConfigCache must already hold
 * them by then.
 */
package org.talvatec.actionpoints.utils;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.talvatec.actionpoints.cache.ConfigCache;
import org.talvatec.actionpoints.config.Config;

public class ChatUtil {

    private static final Config config;
    private static final Config messageConfig;

    static {
        ConfigCache cache = ConfigCache.getInstance();

        config = cache.getSettingsConfig();
        messageConfig = cache.getMessagesConfig();
    }

    private ChatUtil() {}

    /**
     * Converts &-style codes such as &a into section-sign color codes and leaves other text
     * unchanged.
     */
    public static String colorText(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public static void sendMessage(Player player, String message) {
        String prefix = config.getString("Settings.General.Prefix");

        player.sendMessage(colorText(prefix + message));
    }

    public static void sendMessage(CommandSender sender, String message) {
        String prefix = config.getString("Settings.General.Prefix");

        sender.sendMessage(colorText(prefix + message));
    }

    public static void sendMessageNoPrefix(Player player, String message) {
        player.sendMessage(colorText(message));
    }

    public static void sendMessageNoPrefix(CommandSender sender, String message) {
        sender.sendMessage(colorText(message));
    }

    /**
     * Resolves the key in the messages config, then sendMessage prepends the prefix and translates
     * the prefix's & codes as well.
     */
    public static void sendMessageFromConfig(Player player, String message) {
        sendMessage(player, getMessageFromConfig(message));
    }

    public static void sendMessageFromConfig(CommandSender sender, String message) {
        sendMessage(sender, getMessageFromConfig(message));
    }

    public static String getMessageFromConfig(String message) {
        return colorText(messageConfig.getString(message));
    }
}
