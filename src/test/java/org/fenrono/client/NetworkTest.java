/*
 * Checks the client's packet layer from outside: joining must answer the server's requests, every
 * packet class must survive the payload codecs byte for byte, a response must reach only the
 * consumer waiting on its request's UUID, and malformed JSON must give null or be filtered.
 * payload and deliver build raw input, one for a Response's fromBytes and one for
 * ClientPlayNetworking.receive.
 */
package org.fenrono.client;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.BufferUnderflowException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;

import org.fenrono.client.net.Network;
import org.fenrono.commons.net.Packet;
import org.fenrono.commons.net.PacketByteBuf;
import org.fenrono.commons.net.packets.*;
import org.fenrono.commons.net.packets.cosmetics.RequestCosmeticsPacket;
import org.fenrono.commons.net.packets.party.*;
import org.fenrono.commons.net.packets.party.update.*;
import org.fenrono.commons.util.ByteUtil;
import org.fenrono.commons.wrapper.CosmeticWrapper;
import org.fenrono.commons.wrapper.PartyMessageWrapper;
import org.junit.jupiter.api.Test;

import oshi.SystemInfo;

class NetworkTest {
    private static final UUID ID = UUID.randomUUID();

    @Test
    void joiningAnswersTheServersThreeRequests() {
        String joined = new Game("Steve").run("join");

        // The version comes from the project.version system property; if the build omits it, the
        // concatenation expects the text "null".
        assertTrue(joined.contains("[server] handshake_response {\"version\":\"" + System.getProperty("project.version") + "\"}"), joined);
        assertTrue(joined.contains("\"os\":\"" + new SystemInfo().getOperatingSystem().getFamily() + "\""), joined);
        // (?s) lets .* span lines and [^]]* stops at the first closing bracket, so "fenrono" must
        // sit inside the mods array rather than appear later in the output.
        assertTrue(joined.matches("(?s).*\\[server] request_mod_list_response \\{\"mods\":\\[[^]]*\"fenrono\".*"), joined);
    }

    @Test
    void everyPacketKindSurvivesTheWire() throws ReflectiveOperationException {
        new Game("Steve");
        PartyMessageWrapper message = new PartyMessageWrapper(1, "Alex", "Hi");
        List<Packet<?>> packets = List.of(new HandshakePacket(), new HandshakePacket.Response(ID, "1"),
                new RequestHardwarePacket(), new RequestHardwarePacket.Response(ID, "os", "serial", "cpu", List.of("mac")),
                new RequestModListPacket(), new RequestModListPacket.Response(ID, List.of("fenrono")),
                new RequestCosmeticsPacket(), new RequestCosmeticsPacket.Response(ID, List.of(new CosmeticWrapper(RequestCosmeticsPacket.Type.CAPE, "red"))),
                new CreatePartyPacket("n", "d"), new CreatePartyPacket.Response(ID, CreatePartyPacket.Response.FAIL, 2),
                new OpenPartyGuiPacket(), new RemovePartyPacket(3), new SendMessagePacket(message),
                new SyncMessagesPacket(), new SyncMessagesPacket.Response(ID, List.of(message)),
                new SyncPlayerInfoPacket("Alex"), new SyncPlayerInfoPacket.Response(ID, 1, "Alex", 2, true, 3, 4),
                new SyncPartyInfoPacket(), new SyncPartyInfoPacket.Response(ID, 1, "n", "d", "Alex", List.of("Alex")),
                new KickMemberPacket("Notch"), new TransferOwnershipPacket("Steve"),
                new UpdatePartyDescriptionPacket("d"), new UpdatePartyNamePacket("n"));

        // Each packet is encoded by the client-to-server codec and decoded by the server-to-client
        // one for the same id, so both directions must be registered and agree on the layout.
        for (Packet<?> packet : packets) {
            PacketByteBuf sent = new PacketByteBuf();
            packet.toBytes(sent);
            class_2960 id = class_2960.method_60655("fenrono", packet.getChannel());
            class_9129 wire = new class_9129();
            PayloadTypeRegistry.playC2S().codec(id).encode(wire, new Network.PacketPayload(new class_8710.class_9154<>(id), sent.getBytes()));
            byte[] received = ((Network.PacketPayload) PayloadTypeRegistry.playS2C().codec(id).decode(wire)).bytes();

            PacketByteBuf again = new PacketByteBuf();
            // A fresh instance decodes and re-encodes, so bytes are compared rather than fields
            // and packets need no equals; a dropped or reordered field fails under the channel's
            // name.
            packet.getClass().getConstructor().newInstance().fromBytes(new PacketByteBuf(received)).toBytes(again);
            assertArrayEquals(sent.getBytes(), again.getBytes(), packet.getChannel());
        }
    }

    @Test
    void responseReachesItsConsumerOnceAndOnlyWithTheRequestsUuid() {
        Game game = new Game("Steve");
        game.run("join");
        List<String> names = new ArrayList<>();
        SyncPlayerInfoPacket request = new SyncPlayerInfoPacket("Alex");
        Network.sendWithResponse(request).response(SyncPlayerInfoPacket.Response.class, response -> names.add(response.getName()));

        deliver(new SyncPlayerInfoPacket.Response(UUID.randomUUID(), 9, "Other", 0, false, 0, 0));
        assertEquals(List.of(), names);
        game.run("screen");
        deliver(new SyncPlayerInfoPacket.Response(request.getUuid(), 9, "Again", 0, false, 0, 0));
        // The list holds "Alex", not "Again": the consumer ran once on the reply produced during
        // the screen command and ignored the later response despite its matching UUID.
        assertEquals(List.of("Alex"), names);
    }

    @Test
    void malformedPayloadsDecodeToNullOrAreSkippedOrRefused() {
        // Nothing follows these four bytes, so reading an array from them must throw instead of
        // returning a partial result.
        assertThrows(BufferUnderflowException.class, () -> new PacketByteBuf(new byte[] {-1, -1, -1, -1}).readByteArray());
        // The JSON lacks the fourth value the Response constructor takes, so fromBytes must return
        // null.
        assertNull(new RequestHardwarePacket.Response().fromBytes(payload("{\"os\":\"Linux\",\"serial_id\":\"s\",\"mac\":[]}")));

        // Of the four entries the red cape is kept, the hat type becomes UNKNOWN with its value,
        // and the bare 5 and the cape without a value are skipped, with order kept.
        List<CosmeticWrapper> cosmetics = new RequestCosmeticsPacket.Response()
                .fromBytes(payload("[{\"type\":\"cape\",\"value\":\"red\"},{\"type\":\"hat\",\"value\":\"top\"},5,{\"type\":\"cape\"}]")).getCosmetics();
        assertEquals(List.of(new CosmeticWrapper(RequestCosmeticsPacket.Type.CAPE, "red"), new CosmeticWrapper(RequestCosmeticsPacket.Type.UNKNOWN, "top")), cosmetics);
    }

    @Test
    void byteUtilTurnsAListIntoBytesAndBack() {
        ArrayList<String> mods = new ArrayList<>(List.of("fenrono", "sodium"));
        assertEquals(mods, ByteUtil.byteArrayToList(ByteUtil.listToByteArray(mods)));
    }

    /**
     * Writes ID then the JSON as a byte array, and rewraps the written bytes for fromBytes, as the
     * loop does with received bytes.
     */
    private static PacketByteBuf payload(String json) {
        PacketByteBuf buf = new PacketByteBuf();
        buf.writeUUID(ID);
        buf.writeByteArray(json.getBytes());
        return new PacketByteBuf(buf.getBytes());
    }

    /**
     * Names the packet as the loop above does, from "fenrono" and its channel.
     */
    private static void deliver(Packet<?> packet) {
        PacketByteBuf buf = new PacketByteBuf();
        packet.toBytes(buf);
        ClientPlayNetworking.receive(class_2960.method_60655("fenrono", packet.getChannel()), buf.getBytes());
    }
}
