package org.talvatec.actionpoints;

import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.talvatec.actionpoints.data.PlayerDataReader;
import org.talvatec.actionpoints.data.PlayerDataWriter;

/**
 * Holds one player's point balance. The balance cannot be used until the asynchronous load in
 * loadProfile has finished.
 */
public class ActionProfile {
  private final Player player;
  private int balance;
  // Stays false until the plugin is done inserting or retrieving the player's data.
  private boolean isBalancePresent = false;
  
  private PlayerDataReader dataReader;
  private PlayerDataWriter dataWriter;
  
  public ActionProfile(@NotNull final Player player) {
    this.player = Objects.requireNonNull(player);
    dataReader = new PlayerDataReader(player.getUniqueId());
    dataWriter = new PlayerDataWriter(player.getUniqueId());
    // Loading starts here and the constructor returns at once, so the balance is not yet available
    // to the caller.
    loadProfile();
  }
  
  private void loadProfile() {
    final UUID uuid = player.getUniqueId();
    
    dataReader.isInDatabase()
        .thenAccept(playerPresent -> {
          if (playerPresent) {
            dataReader.getBalance().thenAccept(readBalance -> {
              this.balance = readBalance;
              isBalancePresent = true;
            });
          }
          else {
            // A player who is not in the database is inserted and starts with a balance of 0 in
            // memory.
            new PlayerDataWriter(uuid).addNewPlayerToDatabase();
            this.balance = 0;
            isBalancePresent = true;
          }
        });
  }
  
  /**
   * Tells whether the player data has been loaded into this class.
   *
   * @return a boolean value, true if data has been loaded, otherwise false.
   */
  public boolean isProfileLoadingDone() {
    return isBalancePresent;
  }
  
  public Player getPlayer() {
    return player;
  }
  
  /**
   * Returns empty until loading is done, so a real balance of 0 can be told apart from a balance
   * that is not loaded yet.
   */
  public Optional<Integer> getBalance() {
    if (isBalancePresent) {
      return Optional.of(balance);
    }
    else {
      return Optional.empty();
    }
  }
  
  /**
   * Sets the balance of this profile to the given amount. Consider
   * using {@link ActionProfile#takeBalance(int)} and {@link ActionProfile#addBalance(int)}
   *
   * @param balance The value that this profile's balance should be.
   *
   * @throws IllegalStateException Will be thrown if this profile's balance isn't initialized/loaded yet.
   */
  public void setBalance(int balance) {
    if (!isBalancePresent) {
      throw new IllegalStateException("Tried to set balance while balance wasn't initialized yet");
    }
    this.balance = balance;
  }
  
  /**
   * Add the given amount of points to this profile's balance.
   *
   * @param amount The amount of points to add to this profile's balance.
   *
   * @throws IllegalStateException Will be thrown if this profile's balance isn't initialized/loaded yet.
   */
  public void addBalance(int amount) {
    if (!isBalancePresent) {
      throw new IllegalStateException("Tried to add balance while balance wasn't initialized yet");
    }
    // No bound is checked, so the int sum wraps around past Integer.MAX_VALUE.
    setBalance(balance + amount);
  }
  
  /**
   * Take the given amount of points from this profile's balance. Note that this means the number can be negative.
   * Logic to make sure the balance can't be negative has to be implemented by the caller.
   *
   * @param amount The amount of points to take from this profile's balance.
   *
   * @throws IllegalStateException Will be thrown if this profile's balance isn't initialized/loaded yet.
   */
  public void takeBalance(int amount) {
    if (!isBalancePresent) {
      throw new IllegalStateException("Tried to add balance while balance wasn't initialized yet");
    }
    // A negative amount raises the balance, e.g. taking -5 from 10 gives 15.
    setBalance(balance - amount);
  }
  
  public void savePlayerData() {
    new PlayerDataWriter(player.getUniqueId()).saveActionProfile(this);
  }
  
  public void savePlayerDataSync() {
    new PlayerDataWriter(player.getUniqueId()).saveActionProfileSync(this);
  }
  
  public PlayerDataReader getDataReader() {
    return dataReader;
  }
  
  public PlayerDataWriter getDataWriter() {
    return dataWriter;
  }
  
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    ActionProfile that = (ActionProfile) o;
    // Two profiles are equal when their Player objects are equal, which cache lookups by player
    // rely on.
    return player.equals(that.player);
  }
  
  @Override
  public int hashCode() {
    return Objects.hash(player);
  }
}
