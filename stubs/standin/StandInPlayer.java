// Stand-in for a player connected to the stand-in server: what reaches them is printed, tagged with their name.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public class StandInPlayer implements Player {
  private final StandInServer server;
  private final String name;
  private final UUID uuid;
  boolean online = true;
  Player killer;
  private InventoryView openView;

  StandInPlayer(StandInServer server, String name) {
    this.server = server;
    this.name = name;
    // An offline-mode server's UUID: the same name gets the same UUID after a restart.
    this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
  }

  private void show(String tag, String text) {
    server.print("[" + name + tag + "] " + ChatColor.stripColor(text));
  }

  @Override
  public UUID getUniqueId() { return uuid; }

  @Override
  public String getName() { return name; }

  @Override
  public EntityType getType() { return EntityType.PLAYER; }

  @Override
  public Player getKiller() { return killer; }

  @Override
  public boolean isOnline() { return online; }

  @Override
  public boolean isOp() { return server.isOp(name); }

  /**
   * An operator gets every permission here, and anyone else only those whose plugin.yml default is
   * true. Bukkit also honours defaults such as op, not op and false, and any permission
   * attachments.
   */
  @Override
  public boolean hasPermission(String permission) { return isOp() || server.isDefaultPermission(permission); }

  @Override
  public void sendMessage(String message) { show("", message); }

  @Override
  public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
    show(" title", title + " / " + subtitle + " (" + fadeIn + "/" + stay + "/" + fadeOut + " ticks)");
  }

  @Override
  public Spigot spigot() {
    return new Spigot() {
      @Override
      public void sendMessage(ChatMessageType position, BaseComponent... components) {
        show(position == ChatMessageType.ACTION_BAR ? " action bar" : "", TextComponent.toLegacyText(components));
      }
    };
  }

  @Override
  public InventoryView openInventory(Inventory inventory) {
    String title = inventory instanceof StandInServer.StandInInventory chest ? chest.title : "";
    openView = new InventoryView(inventory);
    show(" menu", title + " (" + inventory.getSize() + " slots)");
    for (int slot = 0; slot < inventory.getSize(); slot++) {
      if (inventory.getItem(slot) != null) {
        show(" menu", "slot " + slot + ": " + inventory.getItem(slot));
      }
    }
    return openView;
  }

  /**
   * This gives null once no menu is open, where Bukkit returns the player's own inventory view
   * instead.
   */
  @Override
  public InventoryView getOpenInventory() { return openView; }

  @Override
  public void closeInventory() {
    if (openView != null) {
      openView = null;
      show(" menu", "closed");
    }
  }

  @Override
  public boolean equals(Object o) { return o instanceof Player other && uuid.equals(other.getUniqueId()); }

  @Override
  public int hashCode() { return uuid.hashCode(); }

  @Override
  public String toString() { return name; }
}
