package org.talvatec.actionpoints.cache;

import java.io.File;

import org.talvatec.actionpoints.ActionPoints;
import org.talvatec.actionpoints.config.Config;
import org.talvatec.actionpoints.config.SettingsConfig;
import org.talvatec.actionpoints.config.ShopConfig;
import org.talvatec.actionpoints.utils.ConsoleLoggingUtil;

/**
 * Holds the plugin's configs: settings.yml, shop.yml and messages.yml, each copied out of the JAR
 * when the data folder lacks it.
 */
public class ConfigCache {
  private static ConfigCache instance;

  private final SettingsConfig settingsConfig = new SettingsConfig();
  private final ShopConfig shopConfig = new ShopConfig();
  private Config messagesConfig;

  private ConfigCache() {}

  public static ConfigCache getInstance() {
    if (instance == null) instance = new ConfigCache();

    return instance;
  }

  /**
   * Reports on the console each key that the bundled settings.yml or messages.yml has and the
   * server's copy lacks; the bundled value stands in for it.
   */
  public void verifyConfigKeys() {
    verifyKeys(getSettingsConfig(), "settings.yml");
    verifyKeys(getMessagesConfig(), "messages.yml");
  }

  private void verifyKeys(Config config, String fileName) {
    for (String key : config.getDefaults().getKeys(true)) {
      if (!config.getDefaults().isConfigurationSection(key) && !config.isSet(key)) {
        ConsoleLoggingUtil.sendConsoleMessage("&c" + fileName + " is missing the key " + key + ", using its default value.");
      }
    }
  }

  /**
   * Reads every config that is not cached yet from the data folder into the cache.
   */
  public void fillCache() {
    getSettingsConfig();
    getShopConfig();
    getMessagesConfig();
  }

  public Config getSettingsConfig() {
    return settingsConfig.getSettingsConfig();
  }

  public Config getShopConfig() {
    return shopConfig.getShopConfig();
  }

  public Config getMessagesConfig() {
    if (messagesConfig == null) {
      ActionPoints plugin = ActionPoints.getInstance();
      if (!new File(plugin.getDataFolder(), "messages.yml").exists()) {
        plugin.saveResource("messages.yml", false);
      }
      messagesConfig = new Config("messages.yml", true);
    }
    return messagesConfig;
  }
}
