/*
 * Carries one party member's name as a JSON object with the single key member on the
 * kick_party_member channel. The deserialize method turns the payload text back into the field.
 */
package org.fenrono.commons.net.packets.party.update;

import org.fenrono.commons.net.AbstractPayloadPacket;
import org.json.JSONObject;

public class KickMemberPacket extends AbstractPayloadPacket<KickMemberPacket> {

    private String member;

    public KickMemberPacket(String member) {
        this.member = member;
    }

    @Override
    protected KickMemberPacket deserialize() {
        final JSONObject json = new JSONObject(payload);
        member = json.getString("member");

        return this;
    }

    @Override
    protected String serialize() {
        return new JSONObject()
            .put("member", member)
            .toString();
    }

    @Override
    public String getChannel() {
        return "kick_party_member";
    }

    public String getMember() {
        return member;
    }

    /**
     * Leaves member null until deserialize fills it from the inherited payload.
     */
    public KickMemberPacket() {}

}
