/*
 * Checks whether a name resolves to a registered enchantment in the minecraft namespace, such as
 * sharpness.
 */
package org.talvatec.actionpoints.utils;

import org.bukkit.NamespacedKey;
import org.bukkit.enchantments.Enchantment;

public class EnchantUtil {

    private EnchantUtil() {}

    public static boolean isEnchantmentValid(String enchantment) {
        return Enchantment.getByKey(NamespacedKey.minecraft(enchantment)) != null;
    }
}
