package org.talvatec.actionpoints.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.talvatec.actionpoints.ActionPoints;

/**
 * One YAML file of the plugin's data folder. With useDefaults, the copy bundled in the JAR supplies
 * the values of keys that the file lacks.
 */
public class Config extends YamlConfiguration {

    public Config(String fileName, boolean useDefaults) {
        ActionPoints plugin = ActionPoints.getInstance();
        try {
            load(new File(plugin.getDataFolder(), fileName));
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
        if (useDefaults) {
            try (InputStream bundled = plugin.getResource(fileName)) {
                if (bundled != null) {
                    setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(bundled, StandardCharsets.UTF_8)));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
