package net.minecraft.network;

import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in of Minecraft's Connection: a play connection from this JVM's server to its one client.
 * Custom payloads go over it as bytes, {@code [channel id][payload by its registered codec]}; the
 * bytes sent are kept for a look.
 */
public class Connection {
    private static final Map<ResourceLocation, StreamCodec<? super FriendlyByteBuf, ? extends CustomPacketPayload>> CODECS = new ConcurrentHashMap<>();

    private final List<byte[]> sentPayloads = new CopyOnWriteArrayList<>();
    private ClientPacketListener client;
    private Component disconnectedReason;

    /** How the loaders' payload registries feed the game's custom payload codec. */
    public static <T extends CustomPacketPayload> void registerPayload(CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec) {
        CODECS.put(type.id(), codec);
    }

    @SuppressWarnings("unchecked")
    public static byte[] encode(CustomPacketPayload payload) {
        ResourceLocation id = payload.type().id();
        StreamCodec<FriendlyByteBuf, CustomPacketPayload> codec = (StreamCodec<FriendlyByteBuf, CustomPacketPayload>) CODECS.get(id);
        if (codec == null) throw new IllegalStateException("Unknown custom payload " + id + ": its type was never registered");
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        codec.encode(buf.writeUtf(id.toString()), payload);
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        return bytes;
    }

    public static CustomPacketPayload decode(byte[] bytes) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes));
        ResourceLocation id = ResourceLocation.parse(buf.readUtf());
        StreamCodec<? super FriendlyByteBuf, ? extends CustomPacketPayload> codec = CODECS.get(id);
        if (codec == null) throw new IllegalStateException("Unknown custom payload " + id);
        CustomPacketPayload payload = codec.decode(buf);
        if (buf.isReadable()) throw new IllegalStateException(buf.readableBytes() + " bytes left after payload " + id);
        return payload;
    }

    /** The client's end, which receives what this connection sends. */
    public void setClientListener(ClientPacketListener client) {
        this.client = client;
    }

    public void send(CustomPacketPayload payload) {
        // The game's queues packets sent while unconnected rather than dropping them.
        if (!isConnected()) {
            System.out.println("[network] dropped " + payload.type().id() + ": disconnected");
            return;
        }
        byte[] bytes = encode(payload);
        sentPayloads.add(bytes);
        System.out.println("[network] server -> client: " + payload.type().id() + " (" + bytes.length + " bytes)");
        // Unlike the game's, the client decodes the payload before send returns.
        if (client != null) client.handleCustomPayload(bytes);
    }

    /** Every payload sent so far, as the bytes that went over the wire. */
    public List<byte[]> getSentPayloads() {
        return sentPayloads;
    }

    public void disconnect(Component reason) {
        // Only records the reason; the game's closes the channel.
        disconnectedReason = reason;
        System.out.println("[network] disconnected: " + reason.getString());
    }

    public boolean isConnected() {
        return disconnectedReason == null;
    }

    public Component getDisconnectedReason() {
        return disconnectedReason;
    }
}
