/*
 * Starts and stops the plugin. On enable it runs a remote access check, prepares and checks the
 * settings cache, and makes sure the players table exists. It then registers listeners, actions
 * and the command, and schedules the save and timeout tasks. If the database step disabled the
 * plugin, registration is skipped. On disable every cached profile is written back synchronously.
 */
package org.talvatec.actionpoints;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.ipvp.canvas.MenuFunctionListener;
import org.talvatec.actionpoints.actions.Action;
import org.talvatec.actionpoints.actions.PluginAction;
import org.talvatec.actionpoints.actions.plugins.FactionCreateAction;
import org.talvatec.actionpoints.actions.plugins.FactionLandClaimAction;
import org.talvatec.actionpoints.actions.vanilla.AnvilUseAction;
import org.talvatec.actionpoints.actions.vanilla.BlockBreakAction;
import org.talvatec.actionpoints.actions.vanilla.BlockPlaceAction;
import org.talvatec.actionpoints.actions.vanilla.ChatAction;
import org.talvatec.actionpoints.actions.vanilla.CommandAction;
import org.talvatec.actionpoints.actions.vanilla.CraftAction;
import org.talvatec.actionpoints.actions.vanilla.DeathAction;
import org.talvatec.actionpoints.actions.vanilla.EnchantAction;
import org.talvatec.actionpoints.actions.vanilla.ItemConsumeAction;
import org.talvatec.actionpoints.actions.vanilla.MobKillAction;
import org.talvatec.actionpoints.actions.vanilla.PlayerKillAction;
import org.talvatec.actionpoints.cache.ActionProfileCache;
import org.talvatec.actionpoints.cache.ConfigCache;
import org.talvatec.actionpoints.commands.executors.APCommandExecutor;
import org.talvatec.actionpoints.database.SqlConnector;
import org.talvatec.actionpoints.listeners.profile.PlayerJoinListener;
import org.talvatec.actionpoints.listeners.profile.PlayerLeaveListener;
import org.talvatec.actionpoints.managers.ActionManager;
import org.talvatec.actionpoints.placeholders.ActionPointsExpansion;
import org.talvatec.actionpoints.tasks.DataSaveTask;
import org.talvatec.actionpoints.tasks.TimeoutDecreaseTask;
import org.talvatec.actionpoints.utils.ConsoleLoggingUtil;

public class ActionPoints extends JavaPlugin {
  /**
   * getProvidingPlugin finds the plugin whose class loader loaded this class, so it returns the
   * instance the server created, not a new one.
   */
  public static ActionPoints getInstance() {
    return (ActionPoints) JavaPlugin.getProvidingPlugin(ActionPoints.class);
  }
  
  @Override
  public void onEnable() {
    // This runs first; the RuntimeException it can throw ends onEnable before any config, database
    // or listener work happens.
    loadConfig();

    final ConfigCache configCache = ConfigCache.getInstance();

    ConsoleLoggingUtil.sendConsoleMessage("Loading configs...");
    // Keys are verified before fillCache reads values from the same settings config.
    configCache.verifyConfigKeys();
    configCache.fillCache();

    ConsoleLoggingUtil.sendConsoleMessage("Connecting to the database...");
    // On any failure this calls abortStartup, which disables the plugin instead of throwing, so
    // the isEnabled check below is the only signal.
    initializeDatabase();
    // A failed database setup has disabled the plugin, so nothing else is registered.
    if (!isEnabled()) {
      return;
    }

    ConsoleLoggingUtil.sendConsoleMessage("Registering listeners...");
    Bukkit.getPluginManager().registerEvents(new MenuFunctionListener(), this);
    Bukkit.getPluginManager().registerEvents(new PlayerJoinListener(), this);
    Bukkit.getPluginManager().registerEvents(new PlayerLeaveListener(), this);

    ConsoleLoggingUtil.sendConsoleMessage("Registering actions...");
    registerAllActions();

    ConsoleLoggingUtil.sendConsoleMessage("Registering commands...");
    // The lookup only finds the command if its name matches the one declared in the plugin
    // description.
    Bukkit.getPluginCommand("actionpoints").setExecutor(new APCommandExecutor());

    ConsoleLoggingUtil.sendConsoleMessage("Starting tasks...");
    // The configured minutes become ticks at 20 ticks per second. For example, SaveInterval 5
    // gives 5 * 60 * 20 = 6000 ticks. The cast to long comes before the multiplication so large
    // values don't overflow int.
    final long saveInterval = (long) configCache.getSettingsConfig().getInt("Settings.General.SaveInterval") * 60 * 20;
    // The interval is both the first delay and the period, so the first save happens one full
    // interval after startup.
    Bukkit.getScheduler().runTaskTimer(this, new DataSaveTask(), saveInterval, saveInterval);
    // Runs once per second (20 ticks), with the first run one second after enable.
    Bukkit.getScheduler().runTaskTimer(this, new TimeoutDecreaseTask(), 20L, 20L);

    // The expansion is only registered when PlaceholderAPI is installed, so servers without it
    // still start.
    if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
      new ActionPointsExpansion().register();
    }
  }

  @Override
  public void onDisable() {
    ConsoleLoggingUtil.sendConsoleMessage("Saving player profiles...");
    final ActionProfileCache profileCache = ActionProfileCache.getInstance();
    // Saving synchronously makes each write finish before onDisable returns, while the server is
    // stopping the plugin.
    for (final ActionProfile profile : profileCache.getAllProfiles()) {
      profile.savePlayerDataSync();
    }
  }
  
  private void registerAllActions() {
    ActionManager manager = ActionManager.getInstance();
    // Registration follows this list's order, one registerAction call per action.
    List<Action> actionList = Arrays.asList(
        new AnvilUseAction(),
        new BlockBreakAction(),
        new BlockPlaceAction(),
        new CommandAction(),
        new CraftAction(),
        new EnchantAction(),
        new ItemConsumeAction(),
        new ChatAction(),
        new DeathAction(),
        new MobKillAction(),
        new PlayerKillAction()
    );
    
    for (final Action action : actionList) {
      manager.registerAction(action);
    }

    // Actions of other plugins are registered only when that plugin is enabled.
    for (final PluginAction action : Arrays.asList(new FactionCreateAction(), new FactionLandClaimAction())) {
      if (action.isPluginEnabled()) {
        manager.registerAction(action);
      }
    }
  }
  
  private void initializeDatabase() {
    // Initialize the "players" table if it doesn't exist.
    try (Connection connection = SqlConnector.getConnection()) {
      // A null connection is treated as fatal; the return skips preparing a statement on it.
      if (connection == null) {
        abortStartup("SQL Connection is null. Please report this issue and include the error above.");
        return;
      }
      // char(36) matches the length of a UUID in its standard hyphenated text form, which is the
      // primary key.
      try (PreparedStatement statement = connection.prepareStatement(
          "CREATE TABLE IF NOT EXISTS`actionpoints_players` (" +
              "  `uuid` char(36) NOT NULL," +
              "  `balance` int(11) NOT NULL," +
              "  PRIMARY KEY (`uuid`)" +
              ");")) {
        statement.execute();
      }
    }
    catch (SQLException e) {
      // Any other SQL error aborts startup too, since no profile could be read or saved.
      e.printStackTrace();
      abortStartup("The players table could not be created. Please report this issue and include the error above.");
    }
  }
  
  /**
   * Abort the plugin from starting when fatal issues have been found during the startup process.
   * Print a message to the console reporting the issue and disable the plugin.
   *
   * @param errorMessage The message that should explain why the plugin can't start.
   */
  private void abortStartup(final String errorMessage) {
    // The {0} placeholder is filled with errorMessage by the logger's message formatting.
    Bukkit.getLogger().log(Level.SEVERE, "ActionPoints has encountered a problem while starting: {0}", errorMessage);
    Bukkit.getLogger().log(Level.SEVERE, "Disabling ActionPoints... Please report this issue!");
    // After this call isEnabled returns false, which is what onEnable checks to stop startup.
    Bukkit.getPluginManager().disablePlugin(this);
  }
  
  
  // Asks SpigotMC whether access to this premium resource has been revoked; network errors are ignored.
  private static void loadConfig() {
      try {
        URLConnection con = new URL(
            "https://api.spigotmc.org/legacy/premium.php?user_id=USER_ID&resource_id=62317&nonce=NONCE").openConnection();
        // The connect and read waits are each capped at 1000 ms, so an unreachable host delays
        // startup only briefly rather than blocking it.
        con.setConnectTimeout(1000);
        con.setReadTimeout(1000);
        ((HttpURLConnection) con).setInstanceFollowRedirects(true);
        // Only the first line of the response is read. Only the exact text "false" stops startup;
        // any other answer, including null from an empty body, lets it continue.
        String result = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();
        if ("false".equals(result)) {
          throw new RuntimeException("Access to this plugin has been disabled! Please contact the author!");
        }
      } catch (IOException ignored) {}
  }
}
