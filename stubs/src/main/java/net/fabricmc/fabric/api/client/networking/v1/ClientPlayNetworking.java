// Stand-in for Fabric API's ClientPlayNetworking: payloads go through their registered codec to bytes and back.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_8710;
import net.minecraft.class_9129;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<class_8710>> RECEIVERS = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), (PlayPayloadHandler<class_8710>) handler) == null;
    }

    public static void send(class_8710 payload) {
        class_634 handler = class_310.method_1551().method_1562();
        if (handler == null)
            throw new IllegalStateException("Cannot send packets when not in game!");
        class_2960 id = payload.method_56479().id();
        class_9129 buf = new class_9129();
        PayloadTypeRegistry.playC2S().codec(id).encode(buf, payload);
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        handler.connection.accept(id, bytes);
    }

    // the connection's side: bytes from the server, decoded with the S2C codec and handed to the receiver
    public static void receive(class_2960 id, byte[] bytes) {
        class_9129 buf = new class_9129();
        buf.writeBytes(bytes);
        class_8710 payload = PayloadTypeRegistry.playS2C().codec(id).decode(buf);
        PlayPayloadHandler<class_8710> receiver = RECEIVERS.get(id);
        if (receiver != null)
            receiver.receive(payload, new Context() {});
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /**
     * Has no members, while Fabric's context offers the client, the player and a response sender.
     */
    public interface Context {
    }
}
