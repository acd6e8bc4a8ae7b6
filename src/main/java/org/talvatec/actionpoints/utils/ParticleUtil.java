/*
 * Tells whether a string is the exact, case-sensitive name of a Particle constant; any other
 * string makes valueOf throw, which yields false.
 */
package org.talvatec.actionpoints.utils;

import org.bukkit.Particle;

public class ParticleUtil {

    private ParticleUtil() {}

    public static boolean isParticleValid(String particleName) {
        try {
            Particle.valueOf(particleName);

            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
