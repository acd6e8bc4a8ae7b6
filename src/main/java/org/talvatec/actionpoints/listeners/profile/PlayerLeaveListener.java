/*
 * When a player quits, looks up their cached profile; if one exists, it saves the profile's data
 * and then removes it from the shared cache. Players with no cached profile are ignored.
 */
package org.talvatec.actionpoints.listeners.profile;

import java.util.Optional;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.talvatec.actionpoints.ActionProfile;
import org.talvatec.actionpoints.cache.ActionProfileCache;

public class PlayerLeaveListener implements Listener
{

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent e)
    {
        ActionProfileCache profileCache = ActionProfileCache.getInstance();

        // Save profile and remove from cache
        Player player = e.getPlayer();
        Optional<ActionProfile> optionalActionProfile = profileCache.getProfileByPlayer(player);

        optionalActionProfile.ifPresent(this::handleDisconnect);
    }


    // Private Methods

    private void handleDisconnect(ActionProfile profile)
    {
        ActionProfileCache profileCache = ActionProfileCache.getInstance();

        // Data is saved while the profile is still in the cache; removal comes only after the save
        // returns.
        profile.savePlayerData();
        profileCache.removeProfileFromCache(profile);
    }

}
