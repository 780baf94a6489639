/*
 * Looks up the holder for a resource key by taking the key's registry key from method_58273,
 * fetching that registry from either a level or a registry access, and then calling method_46747
 * on it.
 */
package com.evladex.configapi.api.util;

import net.minecraft.class_1937;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_6880;

public class HolderHelper {
    public static <T> class_6880<T> getHolder(class_1937 level, class_5321<T> resourceKey) {
        return level.method_45448(resourceKey.method_58273()).method_46747(resourceKey);
    }

    public static <T> class_6880<T> getHolder(class_5455 registryAccess, class_5321<T> resourceKey) {
        return registryAccess.method_30530(resourceKey.method_58273()).method_46747(resourceKey);
    }
}
