package org.talvatec.actionpoints.actions;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * An action tied to another plugin. Its settings live under Actions.Plugins.<plugin name>.<action
 * name>.
 */
public abstract class PluginAction extends Action {

  /**
   * This must be overridden in child class. This name is used internally and is the plugin that this action
   * relies on.
   * @return The name of the plugin that this action relies on.
   */
  public abstract String getPluginName();

  /**
   * Get the amount of seconds this plugin-specific action must wait before giving out points again for the same player.
   * If this is <= 0 or a value isn't set in the settings file, then this action won't have a timeout.
   *
   * @return the amount of seconds the timeout of this action is.
   */
  @Override
  public int getTimeoutSeconds() {
    final ConfigurationSection pluginActionSection = getConfigurationSection();
    return pluginActionSection.getInt("Timeout");
  }

  protected ConfigurationSection getConfigurationSection() {
    final ConfigurationSection section = config.getConfigurationSection("Actions.Plugins." + getPluginName() + "." + getName());
    // An absent section reads as an empty one, so its Points and Timeout read as 0.
    return section != null ? section : new YamlConfiguration();
  }

  public boolean isPluginEnabled() {
    // This checks that the plugin is enabled, whereas getPlugin also returns a plugin that is
    // installed but disabled.
    return Bukkit.getPluginManager().isPluginEnabled(getPluginName());
  }

  public Plugin getPlugin() {
    return Bukkit.getPluginManager().getPlugin(getPluginName());
  }

}
