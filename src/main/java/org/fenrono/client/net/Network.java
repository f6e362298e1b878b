/*
 * Carries the packets listed in PACKETS between client and server as opaque byte payloads. init
 * registers one payload type per factory, with an id of the form fenrono:<channel>, for both
 * directions. Incoming bytes are parsed by a fresh packet from the same factory and routed by
 * receive. Outgoing packets go through send, which serializes them into a PacketByteBuf. Replies
 * are matched to the request that caused them by packet UUID through REQUESTS, with HANDLERS as
 * the per-class fallback, and both maps are static and shared by every caller.
 */
package org.fenrono.client.net;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

import org.fenrono.commons.net.Packet;
import org.fenrono.commons.net.PacketByteBuf;
import org.fenrono.commons.net.packets.HandshakePacket;
import org.fenrono.commons.net.packets.RequestHardwarePacket;
import org.fenrono.commons.net.packets.RequestModListPacket;
import org.fenrono.commons.net.packets.cosmetics.RequestCosmeticsPacket;
import org.fenrono.commons.net.packets.party.CreatePartyPacket;
import org.fenrono.commons.net.packets.party.OpenPartyGuiPacket;
import org.fenrono.commons.net.packets.party.RemovePartyPacket;
import org.fenrono.commons.net.packets.party.SendMessagePacket;
import org.fenrono.commons.net.packets.party.SyncMessagesPacket;
import org.fenrono.commons.net.packets.party.SyncPartyInfoPacket;
import org.fenrono.commons.net.packets.party.SyncPlayerInfoPacket;
import org.fenrono.commons.net.packets.party.update.KickMemberPacket;
import org.fenrono.commons.net.packets.party.update.TransferOwnershipPacket;
import org.fenrono.commons.net.packets.party.update.UpdatePartyDescriptionPacket;
import org.fenrono.commons.net.packets.party.update.UpdatePartyNamePacket;

public class Network {
    /**
     * Each factory is called once in init to learn the channel, and again for every incoming
     * payload so that each parse fills a new instance. A packet class missing from this list has
     * no payload type registered for its channel.
     */
    private static final List<Supplier<Packet<?>>> PACKETS = List.of(
            HandshakePacket::new, HandshakePacket.Response::new,
            RequestHardwarePacket::new, RequestHardwarePacket.Response::new,
            RequestModListPacket::new, RequestModListPacket.Response::new,
            RequestCosmeticsPacket::new, RequestCosmeticsPacket.Response::new,
            CreatePartyPacket::new, CreatePartyPacket.Response::new,
            OpenPartyGuiPacket::new, RemovePartyPacket::new, SendMessagePacket::new,
            SyncMessagesPacket::new, SyncMessagesPacket.Response::new,
            SyncPlayerInfoPacket::new, SyncPlayerInfoPacket.Response::new,
            SyncPartyInfoPacket::new, SyncPartyInfoPacket.Response::new,
            KickMemberPacket::new, TransferOwnershipPacket::new,
            UpdatePartyDescriptionPacket::new, UpdatePartyNamePacket::new
    );

    /**
     * Keyed by exact runtime class, and handle overwrites an earlier handler for the same class.
     */
    private static final Map<Class<?>, Consumer<Packet<?>>> HANDLERS = new HashMap<>();
    /**
     * Pending one-shot reply callbacks, keyed by the UUID of the request packet; Request.response
     * adds an entry and receive removes it when a matching reply arrives.
     */
    private static final Map<UUID, Request> REQUESTS = new HashMap<>();

    /**
     * Pairs already-serialized packet bytes with the payload type that names their channel; the
     * bytes are parsed only after receipt, by the Packet class.
     */
    public record PacketPayload(class_8710.class_9154<PacketPayload> type, byte[] bytes) implements class_8710 {
        @Override
        public class_9154<PacketPayload> method_56479() {
            return type;
        }
    }

    public static void init() {
        for (Supplier<Packet<?>> factory : PACKETS) {
            class_8710.class_9154<PacketPayload> type = type(factory.get());
            // The codec copies bytes verbatim in both directions. The reader takes every remaining
            // readable byte, so a payload is exactly one packet's bytes with no framing, and it
            // tags them with the type captured in this iteration.
            class_9139<class_9129, PacketPayload> codec = class_8710.method_56484((payload, buf) -> buf.writeBytes(payload.bytes()), buf -> {
                byte[] bytes = new byte[buf.readableBytes()];
                buf.readBytes(bytes);
                return new PacketPayload(type, bytes);
            });

            // The same type and codec are registered for server-to-client and client-to-server, so
            // one channel name serves both directions.
            PayloadTypeRegistry.playS2C().register(type, codec);
            PayloadTypeRegistry.playC2S().register(type, codec);
            // Calls factory.get() again rather than reusing the instance above, so each received
            // payload is parsed into its own new packet object.
            ClientPlayNetworking.registerGlobalReceiver(type, (payload, context) -> receive(factory.get().fromBytes(new PacketByteBuf(payload.bytes()))));
        }
    }

    /**
     * Registers the fallback for packets of exactly this class that do not answer a pending
     * request; the cast wrapper lets HANDLERS store it untyped.
     */
    public static <T extends Packet<T>> void handle(Class<T> type, Consumer<T> handler) {
        HANDLERS.put(type, packet -> handler.accept(type.cast(packet)));
    }

    /**
     * Serializes into a new, empty PacketByteBuf, so getBytes returns only what toBytes wrote.
     */
    public static void send(Packet<?> packet) {
        PacketByteBuf buf = new PacketByteBuf();
        packet.toBytes(buf);
        ClientPlayNetworking.send(new PacketPayload(type(packet), buf.getBytes()));
    }

    /**
     * Builds the id from the packet's channel under the fenrono namespace, so a channel of
     * open_party_gui gives fenrono:open_party_gui. Both send and init use this, so sender and
     * receiver agree only when the channels match.
     */
    private static class_8710.class_9154<PacketPayload> type(Packet<?> packet) {
        return new class_8710.class_9154<>(class_2960.method_60655("fenrono", packet.getChannel()));
    }

    /**
     * Sends at once and returns a handle keyed by the packet's UUID. Nothing waits for a reply
     * until the caller registers one with Request.response.
     */
    public static Request sendWithResponse(Packet<?> packet) {
        send(packet);
        return new Request(packet.getUuid());
    }

    /**
     * A pending Request wins only when both its UUID and its expected class match, and it is
     * consumed once. Otherwise the packet goes to the handler for its exact class. If the UUID
     * matches but the class differs, the request stays pending and the handler path is tried. A
     * packet matching neither is dropped.
     */
    private static void receive(Packet<?> packet) {
        if (packet == null) return;

        Request request = REQUESTS.get(packet.getUuid());
        if (request != null && request.type.isInstance(packet)) {
            REQUESTS.remove(packet.getUuid());
            request.consumer.accept(packet);
        } else if (HANDLERS.containsKey(packet.getClass())) {
            HANDLERS.get(packet.getClass()).accept(packet);
        }
    }

    /**
     * Handle for one reply; type and consumer stay null until response is called.
     */
    public static class Request {
        private final UUID uuid;
        private Class<?> type;
        private Consumer<Object> consumer;

        private Request(UUID uuid) {
            this.uuid = uuid;
        }

        /**
         * Calling this again on the same Request, or on another with the same UUID, replaces the
         * stored entry, so only the latest consumer gets the reply.
         */
        public <T extends Packet<T>> void response(Class<T> type, Consumer<T> consumer) {
            this.type = type;
            this.consumer = packet -> consumer.accept(type.cast(packet));
            REQUESTS.put(uuid, this);
        }
    }
}
