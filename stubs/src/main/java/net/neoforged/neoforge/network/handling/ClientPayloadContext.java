package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;

/** Stand-in of NeoForge's ClientPayloadContext: the context of a payload the client received. */
public record ClientPayloadContext(ClientPacketListener listener) implements IPayloadContext {
    @Override
    public CompletableFuture<Void> enqueueWork(Runnable task) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        Minecraft.getInstance().execute(() -> {
            try {
                task.run();
                future.complete(null);
            } catch (Throwable e) {
                future.completeExceptionally(e);
            }
        });
        return future;
    }

    @Override
    public void disconnect(Component reason) {
        listener.getConnection().disconnect(reason);
    }
}
