/*
 * Writes &-color-coded messages to the server console, either after a fixed green AP >> tag or
 * with no tag.
 */
package org.talvatec.actionpoints.utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class ConsoleLoggingUtil {

    private ConsoleLoggingUtil() {}

    public static void sendConsoleMessage(String message) {
        // The tag ends in &f, which turns the message body white unless the body sets its own
        // color.
        Bukkit.getServer().getConsoleSender().sendMessage(colorText("&aAP >> &f" + message));
    }

    public static void sendConsoleMessageWithoutPrefix(String message) {
        Bukkit.getServer().getConsoleSender().sendMessage(colorText(message));
    }

    private static String colorText(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
