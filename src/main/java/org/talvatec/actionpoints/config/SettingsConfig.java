package org.talvatec.actionpoints.config;

import java.io.File;

import org.bukkit.plugin.Plugin;
import org.talvatec.actionpoints.ActionPoints;

/**
 * Lazily loaded holder for settings.yml, which is copied out of the plugin JAR the first time it
 * is needed.
 */
public class SettingsConfig {
    private final Plugin plugin;
    private Config config;

    public SettingsConfig() {
        this.config = null;
        this.plugin = ActionPoints.getInstance();
    }

    /**
     * Reloads the current settings configurations
     */
    public void reloadConfig() {
        if(this.config != null) {
            // Clearing the cached instance is what makes the next getSettingsConfig call build a
            // new Config from disk.
            this.config = null;
        }
        this.config = getSettingsConfig();
    }

    /**
     * Seeks the plugin to find the settings file. If it does not exist, it will be created. If the file has already
     * been created, the method will return that instead and not reload from the text file.
     * @return The plugin's settings file configuration
     */
    public Config getSettingsConfig() {
        if(this.config == null) {
            // Create the configuration file if it does not exist
            if(!doesSettingsFileExist()) {
                // saveResource with replace set to false never overwrites a settings.yml that
                // already exists in the data folder.
                createSettingsFile();
            }
            // Load new configuration file
            this.config = new Config("settings.yml", true);
        }
        // If the file already exists in memory, return it (the configuration may have been updated since the last use)
        return this.config;
    }

    /**
     * Creates the settings file from the JAR resources inside of the plugin's data folder.
     */
    private void createSettingsFile() {
        this.plugin.saveResource("settings.yml", false);
    }

    /**
     * Checks to make sure the settings file exists already or not in the plugin's data folder.
     * @return True if it exists and false if it does not.
     */
    private boolean doesSettingsFileExist() {
        File file = this.plugin.getDataFolder();
        return new File(file, "settings.yml").exists();
    }
}
