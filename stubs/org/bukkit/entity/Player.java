// Stand-in for the Bukkit/Spigot API (no registry here serves it): only what ActionPoints, the stubs and XSeries call.
package org.bukkit.entity;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

public interface Player extends HumanEntity {
  boolean isOnline();

  boolean isOp();

  void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut);

  Spigot spigot();

  /** The Spigot part of the API, through which XSeries sends the action bar. */
  abstract class Spigot {
    public abstract void sendMessage(ChatMessageType position, BaseComponent... components);
  }
}
