/*
 * Carries a new party name as a one-field JSON object on the update_party_name channel; serialize
 * writes the field and deserialize restores it from the inherited payload text.
 */
package org.fenrono.commons.net.packets.party.update;

import org.fenrono.commons.net.AbstractPayloadPacket;
import org.json.JSONObject;

public class UpdatePartyNamePacket extends AbstractPayloadPacket<UpdatePartyNamePacket> {

    private String name;

    public UpdatePartyNamePacket(String name) {
        this.name = name;
    }

    @Override
    protected UpdatePartyNamePacket deserialize() {
        final JSONObject json = new JSONObject(payload);
        // Returning this means the filled name is read through getName on the same object.
        name = json.getString("name");

        return this;
    }

    @Override
    protected String serialize() {
        return new JSONObject()
            .put("name", name)
            .toString();
    }

    @Override
    public String getChannel() {
        return "update_party_name";
    }

    public String getName() {
        return name;
    }

    public UpdatePartyNamePacket() {}

}
