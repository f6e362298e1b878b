/*
 * Sends a new party description as JSON under the single key description on the
 * update_party_description channel, so each side reads what the other writes.
 */
package org.fenrono.commons.net.packets.party.update;

import org.fenrono.commons.net.AbstractPayloadPacket;
import org.json.JSONObject;

public class UpdatePartyDescriptionPacket extends AbstractPayloadPacket<UpdatePartyDescriptionPacket> {

    private String description;

    public UpdatePartyDescriptionPacket(String description) {
        this.description = description;
    }

    @Override
    protected UpdatePartyDescriptionPacket deserialize() {
        final JSONObject json = new JSONObject(payload);
        description = json.getString("description");

        return this;
    }

    @Override
    protected String serialize() {
        // With org.json, putting a null description drops the key, so the payload becomes {} and
        // getString in deserialize would then throw.
        return new JSONObject()
            .put("description", description)
            .toString();
    }

    @Override
    public String getChannel() {
        return "update_party_description";
    }

    public String getDescription() {
        return description;
    }

    public UpdatePartyDescriptionPacket() {}

}
