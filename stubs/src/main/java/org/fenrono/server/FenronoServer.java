// Stand-in for the Fenrono server plugin, in-process: its data from a JSON file; it prints each packet it receives and answers.
package org.fenrono.server;

import com.mojang.authlib.GameProfile;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.stream.IntStream;

import net.minecraft.class_2960;

import org.fenrono.commons.net.AbstractPayloadPacket;
import org.fenrono.commons.net.Packet;
import org.fenrono.commons.net.PacketByteBuf;
import org.fenrono.commons.net.packets.*;
import org.fenrono.commons.net.packets.party.*;
import org.fenrono.commons.net.packets.party.update.*;
import org.fenrono.commons.wrapper.PartyMessageWrapper;
import org.json.JSONArray;
import org.json.JSONObject;

public class FenronoServer
{
    private final JSONArray players;
    private final JSONArray parties;
    private final Queue<Map.Entry<class_2960, byte[]>> outbox = new ArrayDeque<>();
    private String player;

    public FenronoServer(Path data) throws IOException
    {
        final var json = new JSONObject(Files.readString(data));
        players = json.getJSONArray("players");
        parties = json.getJSONArray("parties");
    }

    public List<GameProfile> join(String name)
    {
        player = name;
        if(find(players, "name", name) == null)
            players.put(new JSONObject().put("id", players.length() + 1).put("name", name).put("playtime", 0).put("join_date", System.currentTimeMillis()));
        find(players, "name", name).put("online", true);

        send(new HandshakePacket());
        send(new RequestHardwarePacket());
        send(new RequestModListPacket());

        return IntStream.range(0, players.length()).mapToObj(players::getJSONObject)
                .filter(json -> json.optBoolean("online"))
                .map(json -> new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + json.getString("name")).getBytes(StandardCharsets.UTF_8)), json.getString("name")))
                .toList();
    }

    public void command(String command)
    {
        if(command.equals("/party"))
            send(new OpenPartyGuiPacket());
        else
            System.out.println("[server] Unknown command " + command);
    }

    public Map.Entry<class_2960, byte[]> poll()
    {
        return outbox.poll();
    }

    public void receive(class_2960 id, byte[] bytes)
    {
        final var buf = new PacketByteBuf(bytes);
        final var party = IntStream.range(0, parties.length()).mapToObj(parties::getJSONObject)
                .filter(json -> strings(json.getJSONArray("members")).contains(player)).findFirst().orElse(null);
        final var owner = party != null && party.getString("owner").equals(player);

        switch(id.path())
        {
            case "handshake_response" -> log(new HandshakePacket.Response().fromBytes(buf));
            case "request_hardware_response" -> log(new RequestHardwarePacket.Response().fromBytes(buf));
            case "request_mod_list_response" -> log(new RequestModListPacket.Response().fromBytes(buf));
            case "sync_party_info" ->
            {
                final var uuid = log(new SyncPartyInfoPacket().fromBytes(buf)).getUuid();
                send(party == null
                        ? new SyncPartyInfoPacket.Response(uuid, 0, "", "", "", List.of())
                        : new SyncPartyInfoPacket.Response(uuid, party.getLong("id"), party.getString("name"), party.getString("description"),
                                party.getString("owner"), strings(party.getJSONArray("members"))));
            }
            case "sync_player_info" ->
            {
                final var packet = log(new SyncPlayerInfoPacket().fromBytes(buf));
                final var info = find(players, "name", packet.getName());
                if(info != null)
                    send(new SyncPlayerInfoPacket.Response(packet.getUuid(), info.getLong("id"), info.getString("name"), info.getInt("playtime"),
                            find(parties, "owner", packet.getName()) != null, info.getLong("join_date"), info.optLong("last_online", System.currentTimeMillis())));
            }
            case "sync_messages" ->
            {
                final var uuid = log(new SyncMessagesPacket().fromBytes(buf)).getUuid();
                final var messages = party == null ? new JSONArray() : party.getJSONArray("messages");
                send(new SyncMessagesPacket.Response(uuid, IntStream.range(0, messages.length()).mapToObj(messages::getJSONObject)
                        .map(json -> new PartyMessageWrapper(json.getLong("timestamp"), json.getString("author"), json.getString("content"))).toList()));
            }
            case "send_message" ->
            {
                final var message = log(new SendMessagePacket().fromBytes(buf)).getMessage();
                if(party != null)
                    party.getJSONArray("messages").put(new JSONObject().put("timestamp", message.timestamp()).put("author", message.author()).put("content", message.content()));
            }
            case "create_party" ->
            {
                final var packet = log(new CreatePartyPacket().fromBytes(buf));
                final var partyId = IntStream.range(0, parties.length()).mapToLong(i -> parties.getJSONObject(i).getLong("id")).max().orElse(0) + 1;
                if(party == null)
                    parties.put(new JSONObject().put("id", partyId).put("name", packet.getName()).put("description", packet.getDescription())
                            .put("owner", player).put("members", new JSONArray().put(player)).put("messages", new JSONArray()));
                send(new CreatePartyPacket.Response(packet.getUuid(), party == null ? CreatePartyPacket.Response.SUCCESS : CreatePartyPacket.Response.FAIL, party == null ? partyId : 0));
            }
            case "update_party_name" ->
            {
                final var name = log(new UpdatePartyNamePacket().fromBytes(buf)).getName();
                if(owner)
                    party.put("name", name);
            }
            case "update_party_description" ->
            {
                final var description = log(new UpdatePartyDescriptionPacket().fromBytes(buf)).getDescription();
                if(owner)
                    party.put("description", description);
            }
            case "kick_party_member" ->
            {
                final var member = log(new KickMemberPacket().fromBytes(buf)).getMember();
                if(owner && !member.equals(player))
                    party.getJSONArray("members").remove(strings(party.getJSONArray("members")).indexOf(member));
            }
            case "transfer_party_ownership" ->
            {
                final var newOwner = log(new TransferOwnershipPacket().fromBytes(buf)).getOwner();
                if(owner && strings(party.getJSONArray("members")).contains(newOwner))
                    party.put("owner", newOwner);
            }
            case "remove_party" ->
            {
                final var partyId = log(new RemovePartyPacket().fromBytes(buf)).getId();
                if(owner && party.getLong("id") == partyId)
                    parties.remove(IntStream.range(0, parties.length()).filter(i -> parties.getJSONObject(i) == party).findFirst().orElseThrow());
            }
        }
    }

    private <T extends Packet<T>> T log(T packet)
    {
        System.out.println("[server] " + packet.getChannel() + " " + (packet instanceof AbstractPayloadPacket<?> payload ? payload.getPayload() : "{}"));
        return packet;
    }

    private void send(Packet<?> packet)
    {
        final var buf = new PacketByteBuf();
        packet.toBytes(buf);
        outbox.add(Map.entry(class_2960.method_60655("fenrono", packet.getChannel()), buf.getBytes()));
    }

    private static JSONObject find(JSONArray array, String key, String value)
    {
        return IntStream.range(0, array.length()).mapToObj(array::getJSONObject).filter(json -> json.getString(key).equals(value)).findFirst().orElse(null);
    }

    private static List<String> strings(JSONArray array)
    {
        return array.toList().stream().map(String::valueOf).toList();
    }
}
