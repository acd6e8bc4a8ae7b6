/*
 * Builds and opens two levels of chest menus for one player from the shop config. displayMenu
 * opens the category menu, built from every key under "Categories". Clicking a category closes it
 * and opens a freshly built item menu holding the "Items" entries whose Category matches. Clicking
 * an item deducts the configured cost from the clicker's cached profile balance and runs the
 * item's commands as the console. Each entry's Slot setting places it, and an unknown material
 * shows as AIR.
 */
package org.talvatec.actionpoints.gui;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.ipvp.canvas.Menu;
import org.ipvp.canvas.type.ChestMenu;
import org.talvatec.actionpoints.ActionProfile;
import org.talvatec.actionpoints.cache.ActionProfileCache;
import org.talvatec.actionpoints.cache.ConfigCache;
import org.talvatec.actionpoints.utils.ChatUtil;
import org.talvatec.actionpoints.utils.MaterialUtil;

public class ShopGui
{

    /**
     * The menus are built for this player, and its name fills %player% in item lore, while
     * purchases use whichever player clicked.
     */
    private final Player player;
    private final FileConfiguration shopConfig = ConfigCache.getInstance().getShopConfig();


    public ShopGui(Player whoIsUsingTheMenu)
    {
        this.player = whoIsUsingTheMenu;
    }


    public void displayMenu()
    {
        buildCategoryMenu().open(player);
    }

    private Menu buildCategoryMenu()
    {
        String title = ChatUtil.colorText(shopConfig.getString("Settings.Shop.Title"));
        // Row count for the category menu; the item menu reads Settings.Items.Rows instead.
        int rows = shopConfig.getInt("Settings.Categories.Rows");

        Map<String, ItemStack> itemCategoryMap = getCategories();

        ChestMenu menu = ChestMenu.builder(rows).title(title).build();

        for (Map.Entry<String, ItemStack> entry : itemCategoryMap.entrySet())
        {
            String key = entry.getKey();
            ItemStack stack = entry.getValue();
            // Keys already carry the "Categories." prefix, so this reads "Categories.<name>.Slot".
            // Two categories with the same slot overwrite each other, and HashMap order decides
            // which one wins.
            int slot = shopConfig.getInt(key + ".Slot");

            menu.getSlot(slot).setItem(stack);
            // The lambda's player parameter shadows the field and is the clicking player. The item
            // menu is rebuilt on each click, so config values are read again every time.
            menu.getSlot(slot).setClickHandler((player, info) ->
            {
                menu.close(player);
                buildShopMenu(key).open(player);
            });
        }

        return menu;
    }

    private Menu buildShopMenu(String categoryType)
    {
        String title = ChatUtil.colorText(shopConfig.getString("Settings.Shop.Title"));
        int rows = shopConfig.getInt("Settings.Items.Rows");

        // categoryType is the full "Categories.<name>" key passed from the category menu.
        Map<String, ItemStack> itemCategoryMap = getItemsByCategory(categoryType);
        ChestMenu menu = ChestMenu.builder(rows).title(title).build();

        for (Map.Entry<String, ItemStack> entry : itemCategoryMap.entrySet())
        {
            String key = entry.getKey();
            ItemStack stack = entry.getValue();
            int slot = shopConfig.getInt(key + ".Slot");

            menu.getSlot(slot).setItem(stack);
            // An item click does not close the menu, so a player can buy from it again and again.
            menu.getSlot(slot).setClickHandler((player, info) -> handleShopPurchase(key, player));
        }

        return menu;
    }

    private void handleShopPurchase(String itemPath, Player buyer)
    {
        // A buyer with no cached profile gets no purchase and no message.
        Optional<ActionProfile> maybeProfile = ActionProfileCache.getInstance().getProfileByPlayer(buyer);

        if (maybeProfile.isPresent())
        {
            ActionProfile profile = maybeProfile.get();
            // A missing balance counts as 0, so any item with a cost above 0 is refused.
            int balance = profile.getBalance().orElse(0);
            int cost = shopConfig.getInt(itemPath + ".Cost");

            // Check if they have enough
            if (balance >= cost)
            {
                // Do commands
                List<String> commands = shopConfig.getStringList(itemPath + ".Commands");
                // The balance is lowered before the commands run. Example: balance 50 and cost 30
                // pass the check, leave 20 and then dispatch the commands; balance 20 and cost 30
                // sends NotEnoughPoints instead.
                profile.setBalance(balance - cost);

                // Each %player% is replaced by the buyer's name before the command runs as the
                // console sender.
                commands.stream()
                        .map(rawCommand -> rawCommand.replace("%player%", buyer.getName()))
                        .forEach(parsedCommand -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), parsedCommand));
            }

            else
            {
                // Send message
                ChatUtil.sendMessageFromConfig(buyer, "Messages.NotEnoughPoints");
            }
        }
    }


    // Private Methods

    private Map<String, ItemStack> getCategories()
    {
        // Only the direct child keys of the Categories section are read.
        Set<String> categoryProperties = shopConfig.getConfigurationSection("Categories").getKeys(false);
        Map<String, ItemStack> itemMap = new HashMap<>();

        for (String category : categoryProperties)
        {
            // The prefix turns the key into a full config path, which the slot lookups and the
            // category match in getItemsByCategory rely on.
            category = "Categories." + category;
            itemMap.put(category, getMenuCategoryStack(category));
        }

        return itemMap;
    }

    private ItemStack getMenuCategoryStack(String path)
    {
        String type     = shopConfig.getString(path + ".Material");

        // Material.valueOf throws on an unknown enum name, so the name is checked first.
        if (MaterialUtil.isMaterialNameValid(type))
        {
            Material material   = Material.valueOf(type);
            String displayName  = ChatUtil.colorText(shopConfig.getString(path + ".DisplayName"));
            List<String> lore   = shopConfig.getStringList(path + ".Lore");

            // Create the item stack
            ItemStack stack     = new ItemStack(material);
            ItemMeta itemMeta   = stack.getItemMeta();

            // Set the lore and display name
            if (!lore.isEmpty()) itemMeta.setLore(lore.stream().map(ChatUtil::colorText).collect(Collectors.toList()));
            itemMeta.setDisplayName(displayName);
            stack.setItemMeta(itemMeta);

            return stack;
        }

        // Return AIR for invalid materials, and print to console
        System.out.println("Invalid material: " + type);
        // Returning AIR keeps the entry in the map, so its slot still gets a click handler.
        return new ItemStack(Material.AIR);
    }

    private Map<String, ItemStack> getItemsByCategory(String categoryName)
    {
        Set<String> itemProperties = shopConfig.getConfigurationSection("Items").getKeys(false);
        Map<String, ItemStack> itemMap = new HashMap<>();

        for (String item : itemProperties)
        {
            item = "Items." + item;

            String itemCategory = shopConfig.getString(item + ".Category");
            // The match is case-insensitive against "Categories." plus the item's Category value,
            // so Category "weapons" matches the key "Categories.Weapons".
            if (categoryName.equalsIgnoreCase("Categories." + itemCategory))
            {
                itemMap.put(item, getMenuItemStack(item));
            }
        }

        return itemMap;
    }

    private ItemStack getMenuItemStack(String path)
    {
        String type     = shopConfig.getString(path + ".Material");

        if (MaterialUtil.isMaterialNameValid(type))
        {
            Material material   = Material.valueOf(type);
            String displayName  = ChatUtil.colorText(shopConfig.getString(path + ".DisplayName"));
            List<String> lore   = shopConfig.getStringList(path + ".Lore");
            int cost            = shopConfig.getInt(path + ".Cost");

            // Create the item stack
            ItemStack stack     = new ItemStack(material);
            ItemMeta itemMeta   = stack.getItemMeta();

            // Set the lore and display name
            if (!lore.isEmpty()) itemMeta.setLore(lore.stream().map(l -> replaceVariablesInLore(l, cost)).map(ChatUtil::colorText).collect(Collectors.toList()));
            itemMeta.setDisplayName(displayName);
            stack.setItemMeta(itemMeta);

            return stack;
        }

        // Return AIR for invalid materials, and print to console
        System.out.println("Invalid material: " + type);
        return new ItemStack(Material.AIR);
    }

    private String replaceVariablesInLore(String lineToScan, int cost)
    {
        // Uses the menu owner's name, not the name of the player who clicks.
        return lineToScan.replace("%player%", player.getName())
                .replace("%cost%", Integer.toString(cost));
    }

}
