/*
 * Tells whether a string exactly names a Sound enum constant, returning false when valueOf rejects
 * it.
 */
package org.talvatec.actionpoints.utils;

import org.bukkit.Sound;

public class SoundUtil {

    private SoundUtil() {}

    public static boolean isSoundValid(String soundName) {
        try {
            Sound.valueOf(soundName);

            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
