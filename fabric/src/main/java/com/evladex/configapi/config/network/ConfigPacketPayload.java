/*
 * Carries one config file across the network as a file name and its raw bytes, with TYPE
 * identifying the packet and CODEC writing and reading both fields.
 */
package com.evladex.configapi.config.network;

import com.evladex.configapi.api.SimpleResourceLocation;

import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

import org.jetbrains.annotations.NotNull;

public class ConfigPacketPayload implements class_8710 {
    public static final class_8710.class_9154<ConfigPacketPayload> TYPE = new class_8710.class_9154<>(SimpleResourceLocation.location("configapi", "snyc"));
    /**
     * CODEC writes the file name first and the contents second, then rebuilds a payload through
     * the two-argument constructor from the values read back.
     */
    public static final class_9139<class_2540, ConfigPacketPayload> CODEC = class_9139.method_56435(class_9135.field_48554, ConfigPacketPayload::getFileName, class_9135.field_48987, ConfigPacketPayload::getContents, ConfigPacketPayload::new);
    private final String fileName;
    private final byte[] contents;

    public ConfigPacketPayload(String fileName, byte[] contents) {
        this.fileName = fileName;
        this.contents = contents;
    }

    public ConfigPacketPayload(class_2540 buf) {
        // Reads in the same order as CODEC: the name string, then the byte array.
        this(buf.method_19772(), buf.method_10795());
    }

    @NotNull
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }

    public byte[] getContents() {
        return contents;
    }

    public String getFileName() {
        return fileName;
    }
}
