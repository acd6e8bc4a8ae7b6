/*
 * Keeps the loaded player profiles in one in-memory set behind a shared instance that is created
 * on first use. Lookups by player scan the set and compare each profile's player. Removal and
 * replacement go through set membership, so they depend on how ActionProfile defines equality. A
 * missing profile makes removal throw ActionProfileCacheException rather than do nothing.
 */
package org.talvatec.actionpoints.cache;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.bukkit.entity.Player;
import org.talvatec.actionpoints.ActionProfile;
import org.talvatec.actionpoints.exceptions.ActionProfileCacheException;

/**
 * Holds the profiles of the players whose balances are loaded, at most one per player.
 */
public class ActionProfileCache {
  private static ActionProfileCache instance;

  /**
   * Insertion order is kept, so getAllProfiles lists profiles in the order they were added.
   */
  private final Set<ActionProfile> profiles = new LinkedHashSet<>();

  private ActionProfileCache() {}

  public static ActionProfileCache getInstance() {
    if (instance == null) instance = new ActionProfileCache();

    return instance;
  }

  /**
   * Returns a copy, so callers may remove profiles while they loop over it.
   */
  public List<ActionProfile> getAllProfiles() {
    return new ArrayList<>(profiles);
  }

  public Optional<ActionProfile> getProfileByPlayer(Player player) {
    return profiles.stream().filter(profile -> profile.getPlayer().equals(player)).findFirst();
  }

  public boolean isPlayerInCache(Player player) {
    return getProfileByPlayer(player).isPresent();
  }

  public void addProfileToCache(ActionProfile profile) {
    // The check is by player, not by profile, so two distinct profiles of one player can never
    // both be cached.
    if (isPlayerInCache(profile.getPlayer())) {
      throw new ActionProfileCacheException("A profile of " + profile.getPlayer().getName() + " is already cached");
    }
    profiles.add(profile);
  }

  public void updateProfileInCache(ActionProfile profile) {
    // This throws when the profile is not cached yet, so it cannot add a new one.
    removeProfileFromCache(profile);
    profiles.add(profile);
  }

  public void removeProfileFromCache(ActionProfile profile) {
    if (!profiles.remove(profile)) {
      throw new ActionProfileCacheException("No profile of " + profile.getPlayer().getName() + " is cached");
    }
  }

  public void removePlayerFromCache(Player player) {
    removeProfileFromCache(getProfileByPlayer(player)
        .orElseThrow(() -> new ActionProfileCacheException("No profile of " + player.getName() + " is cached")));
  }
}
