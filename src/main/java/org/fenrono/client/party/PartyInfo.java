/*
 * Holds the client's local copy of one party, built either from a SyncPartyInfoPacket reply or
 * directly by the create screen. Kick and ownership changes update this copy and send the matching
 * packet in one step. The name and description setters change only the copy and leave sending to
 * the caller.
 */
package org.fenrono.client.party;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_310;

import org.fenrono.client.net.Network;
import org.fenrono.commons.net.packets.party.SyncPartyInfoPacket;
import org.fenrono.commons.net.packets.party.update.KickMemberPacket;
import org.fenrono.commons.net.packets.party.update.TransferOwnershipPacket;

public class PartyInfo {
    private final long id;
    private String name;
    private String description;
    private String owner;
    private final List<String> members;

    public PartyInfo(long id, String name, String description, String owner, List<String> members) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.owner = owner;
        // Copies into an ArrayList so that removeMember works even when given an unmodifiable
        // list, such as List.of(user) or the list built by
        // SyncPartyInfoPacket.Response.deserialize.
        this.members = new ArrayList<>(members);
    }

    public static PartyInfo fromPacket(SyncPartyInfoPacket.Response response) {
        return new PartyInfo(response.getId(), response.getName(), response.getDescription(), response.getOwner(), response.getMembers());
    }

    /**
     * True when owner equals the string from class_310.method_1551().method_1548().method_1676(),
     * the same string the create screen stores as owner and sole member.
     */
    public boolean isOwner() {
        return owner.equals(class_310.method_1551().method_1548().method_1676());
    }

    /**
     * Removes the first equal entry, if any, and sends the kick either way.
     */
    public void removeMember(String name) {
        members.remove(name);
        Network.send(new KickMemberPacket(name));
    }

    public void transferOwnership(String name) {
        owner = name;
        Network.send(new TransferOwnershipPacket(name));
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the live list, so callers see later removals.
     */
    public List<String> getMembers() {
        return members;
    }
}
