/*
 * Saves each profile held in ActionProfileCache, then evicts that profile's player from the cache
 * if they are offline.
 */
package org.talvatec.actionpoints.tasks;

import org.bukkit.entity.Player;
import org.talvatec.actionpoints.ActionProfile;
import org.talvatec.actionpoints.cache.ActionProfileCache;

public class DataSaveTask implements Runnable {

    private final ActionProfileCache profileCache;

    public DataSaveTask() {
        this.profileCache = ActionProfileCache.getInstance();
    }

    @Override
    public void run() {
        for (ActionProfile profile : profileCache.getAllProfiles()) {
            Player player = profile.getPlayer();

            // Saving comes before the online check, so a player who has logged out still gets
            // their data written before eviction.
            profile.savePlayerData();

            if(!player.isOnline()) {
                profileCache.removePlayerFromCache(player);
            }
        }
    }
}
