package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.chat.Component;

/** Stand-in of NeoForge's IPayloadContext: what a payload handler can do on the side that received it. */
public interface IPayloadContext {
    /** Runs the task on the main thread's queue; the future completes when it ran, exceptionally if it threw. */
    CompletableFuture<Void> enqueueWork(Runnable task);

    void disconnect(Component reason);
}
