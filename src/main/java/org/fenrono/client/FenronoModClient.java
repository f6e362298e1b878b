package org.fenrono.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

import org.fenrono.client.net.Network;
import org.fenrono.client.party.PartyInfo;
import org.fenrono.client.party.screen.CreatePartyScreen;
import org.fenrono.client.party.screen.PartyScreen;
import org.fenrono.client.rpc.DiscordIntegration;
import org.fenrono.client.util.Hardware;
import org.fenrono.commons.net.packets.HandshakePacket;
import org.fenrono.commons.net.packets.RequestHardwarePacket;
import org.fenrono.commons.net.packets.RequestModListPacket;
import org.fenrono.commons.net.packets.party.OpenPartyGuiPacket;
import org.fenrono.commons.net.packets.party.SyncPartyInfoPacket;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client entry point. Codecs are registered first, then the reply handlers, then the Discord hooks
 * tied to joining and leaving a server.
 */
public class FenronoModClient implements ClientModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("fenrono");

    @Override
    public void onInitializeClient() {
        // This throws at startup if no mod with id "fenrono" is loaded. The same id is used as the
        // logger name and the packet namespace.
        String version = FabricLoader.getInstance().getModContainer("fenrono").orElseThrow().getMetadata().getVersion().getFriendlyString();

        // This must run before any handle or send call, because it registers the payload types
        // those calls use.
        Network.init();
        // Each reply reuses the request's UUID so the server can pair the two.
        Network.handle(HandshakePacket.class, packet -> Network.send(new HandshakePacket.Response(packet.getUuid(), version)));
        Network.handle(RequestHardwarePacket.class, packet -> Network.send(new RequestHardwarePacket.Response(packet.getUuid(), Hardware.getOS(), Hardware.getSerialNumber(), Hardware.getCPU(), Hardware.getMACAddresses())));
        Network.handle(RequestModListPacket.class, packet -> Network.send(new RequestModListPacket.Response(packet.getUuid(),
                FabricLoader.getInstance().getAllMods().stream().map(mod -> mod.getMetadata().getId()).toList())));
        // An empty member list is read as "not in a party", so the create form is shown instead.
        Network.handle(OpenPartyGuiPacket.class, packet -> Network.sendWithResponse(new SyncPartyInfoPacket())
                .response(SyncPartyInfoPacket.Response.class, party -> class_310.method_1551().method_1507(
                        party.getMembers().isEmpty() ? new CreatePartyScreen() : new PartyScreen(PartyInfo.fromPacket(party)))));

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> DiscordIntegration.connect());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> DiscordIntegration.close());

        LOGGER.info("[Fenrono] Client {} initialized", version);
    }
}
