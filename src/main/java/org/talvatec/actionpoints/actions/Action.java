package org.talvatec.actionpoints.actions;

import com.cryptomorin.xseries.messages.ActionBar;
import com.cryptomorin.xseries.messages.Titles;

import java.util.Optional;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.jetbrains.annotations.NotNull;
import org.talvatec.actionpoints.ActionProfile;
import org.talvatec.actionpoints.cache.ActionProfileCache;
import org.talvatec.actionpoints.cache.ConfigCache;
import org.talvatec.actionpoints.managers.TimeoutManager;
import org.talvatec.actionpoints.utils.ChatUtil;

/**
 * Each action is a Listener, and rewardPointsToPlayer is the shared path for granting points,
 * applying timeouts and sending reward notices.
 */
public abstract class Action implements Listener {
  private final ConfigCache configCache = ConfigCache.getInstance();
  /**
   * Initialised after configCache because field initialisers run in declaration order.
   */
  protected final FileConfiguration config = configCache.getSettingsConfig();
  private final TimeoutManager timeoutManager = TimeoutManager.getInstance();
  
  /**
   * This must be overridden in child class. This name is used internally and (by default) is
   * the section under "Actions" in the settings config used for configuration of this action.
   *
   * @return Name of this action.
   */
  public abstract String getName();
  
  /**
   * Get the amount of seconds this action must wait before giving out points again for the same player.
   * If this is <= 0 or a value isn't set in the settings file, then this action won't have a timeout.
   *
   * @return the amount of seconds the timeout of this action is.
   */
  public int getTimeoutSeconds() {
    // getInt returns 0 for a missing key, which hasTimeout treats as no timeout.
    return config.getInt("Actions." + getName() + ".Timeout");
  }
  
  public boolean hasTimeout() {
    return getTimeoutSeconds() > 0;
  }

  public boolean isMessageEnabled() {
    return config.getBoolean("Settings.General.OnReward.Message.Enabled");
  }

  public boolean isActionbarEnabled() {
    return config.getBoolean("Settings.General.OnReward.Actionbar.Enabled");
  }

  public boolean isTitleEnabled() {
    return config.getBoolean("Settings.General.OnReward.Title.Enabled");
  }

  /**
   * Print a message to the player to tell them they have been rewarded with a certain amount of points.
   * Can be disabled in the settings if it's not wanted.
   *
   * @param player to send the message to
   * @param amount of points that have been given to the player
   */
  public void sendRewardMessage(@NotNull final Player player, int amount) {
    // The message key must be present, because getString returns null when it is absent and
    // replace then throws.
    ChatUtil.sendMessage(player,
        config.getString("Settings.General.OnReward.Message.Message").replace("%amount%", Integer.toString(amount)));
  }

  /**
   * Send a message in the action bar (hovering just above the hotbar) to the player to tell them they have been rewarded with a certain amount of points.
   * Can be disabled in the settings if it's not wanted.
   *
   * @param player to send the message to
   * @param amount of points that have been given to the player
   */
  public void sendActionbarMessage(@NotNull final Player player, int amount) {
    ActionBar.sendActionBar(player,
        ChatUtil.colorText(config.getString("Settings.General.OnReward.Actionbar.Message")
        .replace("%amount%", Integer.toString(amount))));
  }

  /**
   * Send a title message to the player to tell them they have been rewarded with a certain amount of points.
   * Can be disabled in the settings if it's not wanted.
   *
   * @param player to send the message to
   * @param amount of points that have been given to the player
   */
  public void sendTitleMessage(@NotNull final Player player, int amount) {
    Titles.sendTitle(player,
        // Fade in
        config.getInt("Settings.General.OnReward.Title.FadeIn"),
        // Display length
        config.getInt("Settings.General.OnReward.Title.Duration"),
        // Fade out
        config.getInt("Settings.General.OnReward.Title.FadeOut"),
        // Title
        ChatUtil.colorText(config.getString("Settings.General.OnReward.Title.Title")
            .replace("%amount%", Integer.toString(amount))),
        // Subtitle
        ChatUtil.colorText(config.getString("Settings.General.OnReward.Title.Subtitle")
            .replace("%amount%", Integer.toString(amount)))
    );
  }
  
  protected void rewardPointsToPlayer(Action action, Player player, int amount) {
      // A player who is on timeout gets nothing, and the existing timeout is not extended.
      if (timeoutManager.isActionOnTimeout(player, action)) {
        return;
      }
      
      final ActionProfileCache profileCache = ActionProfileCache.getInstance();
      final Optional<ActionProfile> optProfile = profileCache.getProfileByPlayer(player);
      // With no cached profile, no points, timeout or notice are given.
      optProfile.ifPresent(profile -> {
        // Throws IllegalStateException while the profile is still loading, before any timeout is
        // set or notice is sent.
        profile.addBalance(amount);
        profileCache.updateProfileInCache(profile);
        
        // The timeout starts only after the balance has been updated.
        timeoutManager.addTimeout(player, action);

        if (isMessageEnabled()) {
          sendRewardMessage(player, amount);
        }
        if (isActionbarEnabled()) {
          sendActionbarMessage(player, amount);
        }
        if (isTitleEnabled()) {
          sendTitleMessage(player, amount);
        }
      });

  }
}
