// Stand-in for the Bukkit/Spigot API (no registry here serves it): only what ActionPoints, the stubs and XSeries call.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A click in the inventory a player has open: its top inventory, or a workbench or anvil slot. */
public class InventoryClickEvent extends Event implements Cancellable {
  private final HumanEntity whoClicked;
  private final Inventory clickedInventory;
  private final InventoryType.SlotType slotType;
  private final int slot;
  private boolean cancelled;

  public InventoryClickEvent(HumanEntity whoClicked, Inventory clickedInventory, InventoryType.SlotType slotType, int slot) {
    this.whoClicked = whoClicked;
    this.clickedInventory = clickedInventory;
    this.slotType = slotType;
    this.slot = slot;
  }

  public HumanEntity getWhoClicked() { return whoClicked; }

  public Inventory getClickedInventory() { return clickedInventory; }

  public ItemStack getCurrentItem() { return clickedInventory == null ? null : clickedInventory.getItem(slot); }

  public InventoryType.SlotType getSlotType() { return slotType; }

  public int getSlot() { return slot; }

  @Override
  public boolean isCancelled() { return cancelled; }

  @Override
  public void setCancelled(boolean cancel) { cancelled = cancel; }
}
