/*
 * Carries the new party owner's name as a one-key JSON object on the transfer_party_ownership
 * channel, written by serialize and read back by deserialize.
 */
package org.fenrono.commons.net.packets.party.update;

import org.fenrono.commons.net.AbstractPayloadPacket;
import org.json.JSONObject;

public class TransferOwnershipPacket extends AbstractPayloadPacket<TransferOwnershipPacket> {

    private String owner;

    public TransferOwnershipPacket(String owner) {
        this.owner = owner;
    }

    @Override
    protected TransferOwnershipPacket deserialize() {
        final JSONObject json = new JSONObject(payload);
        // getString throws a JSONException if the payload has no owner key, so a malformed payload
        // fails here.
        owner = json.getString("owner");

        return this;
    }

    @Override
    protected String serialize() {
        return new JSONObject()
            .put("owner", owner)
            .toString();
    }

    @Override
    public String getChannel() {
        return "transfer_party_ownership";
    }

    public String getOwner() {
        return owner;
    }

    public TransferOwnershipPacket() {}

}
