/*
 * Turns the tracker's per-file config bytes into one sync payload per file for sending, and hands
 * received file contents back to the tracker on the client.
 */
package com.evladex.configapi.config.network;

import com.evladex.configapi.config.ConfigTracker;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_310;

public final class ConfigNetwork {
    public static List<ConfigPacketPayload> getConfigSync() {
        Map<String, byte[]> configData = ConfigTracker.get().getConfigSync();

        // With nothing to sync, a new empty list is returned, so the join handler sends no
        // packets.
        if (configData.isEmpty()) {
            return new ArrayList<>();
        }

        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.method_34063(configData,
                (buffer, name) -> buffer.method_10814(name),
                (buffer, contents) -> buffer.method_52983(contents)
        );

        // Each map entry becomes a payload holding its file name and the same byte array, and the
        // list follows the map's iteration order.
        return configData.entrySet().stream()
                .map(entry -> new ConfigPacketPayload(entry.getKey(), entry.getValue()))
                .toList();
    }

    public static void acceptSyncedConfigs(String fileName, byte[] data) {
        // Skipped when the client is hosting the server itself
        if (!class_310.method_1551().method_1542()) {
            ConfigTracker.get().acceptSyncedConfigs(fileName, data);
        }
    }
}
