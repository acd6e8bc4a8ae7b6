package org.talvatec.actionpoints.config;

import java.io.File;

import org.bukkit.plugin.Plugin;
import org.talvatec.actionpoints.ActionPoints;

/**
 * Lazily loaded holder for shop.yml, which is copied out of the plugin JAR the first time it is
 * needed.
 */
public class ShopConfig {
    private final Plugin plugin;
    private Config config;

    public ShopConfig() {
        this.config = null;
        this.plugin = ActionPoints.getInstance();
    }

    /**
     * Reloads the current shop configurations
     */
    public void reloadConfig() {
        if(this.config != null) {
            // Clearing the cached instance is what makes the next getShopConfig call build a new
            // Config from disk.
            this.config = null;
        }
        this.config = getShopConfig();
    }

    /**
     * Seeks the plugin to find the shop file. If it does not exist, it will be created. If the file has already
     * been created, the method will return that instead and not reload from the text file.
     * @return The plugin's shop file configuration
     */
    public Config getShopConfig() {
        if(this.config == null) {
            // Create the configuration file if it does not exist
            if(!doesShopFileExist()) {
                // saveResource with replace set to false never overwrites a shop.yml that already
                // exists in the data folder.
                createShopFile();
            }
            // Load new configuration file
            this.config = new Config("shop.yml", false);
        }
        // If the file already exists in memory, return it (the configuration may have been updated since the last use)
        return this.config;
    }

    /**
     * Creates the shop file from the JAR resources inside of the plugin's data folder.
     */
    private void createShopFile() {
        this.plugin.saveResource("shop.yml", false);
    }

    /**
     * Checks to make sure the shop file exists already or not in the plugin's data folder.
     * @return True if it exists and false if it does not.
     */
    private boolean doesShopFileExist() {
        File file = this.plugin.getDataFolder();
        return new File(file, "shop.yml").exists();
    }
}
