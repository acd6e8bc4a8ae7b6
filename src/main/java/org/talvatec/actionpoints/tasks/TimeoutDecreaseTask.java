/*
 * Counts every TimeoutManager entry down by one second, removing entries that reach zero or below
 * and writing the rest back.
 */
package org.talvatec.actionpoints.tasks;

import java.util.HashSet;
import java.util.Set;

import org.talvatec.actionpoints.managers.TimeoutManager;

public class TimeoutDecreaseTask implements Runnable {

    private final TimeoutManager timeoutManager;

    public TimeoutDecreaseTask() {
        this.timeoutManager = TimeoutManager.getInstance();
    }

    @Override
    public void run() {
        Set<TimeoutManager.TimeoutEntry> entriesToUpdate = timeoutManager.getTimeoutEntries();
        Set<TimeoutManager.TimeoutEntry> updatedEntries = new HashSet<>();

        for (TimeoutManager.TimeoutEntry entry : entriesToUpdate) {
            entry.setSeconds(entry.getSeconds() - 1);
            updatedEntries.add(entry);
        }

        // Removals and updates run only after the first loop has finished with the manager's set.
        // An entry at 1 drops to 0 and is removed, while one at 5 becomes 4 and is updated.
        for(TimeoutManager.TimeoutEntry entry : updatedEntries) {
            if(entry.getSeconds() <= 0) {
                timeoutManager.removeTimeoutByPlayer(entry.getPlayer(), entry.getAction());
            } else {
                timeoutManager.updateTimeout(entry);
            }
        }
    }
}
