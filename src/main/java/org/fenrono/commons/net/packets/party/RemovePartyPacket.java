/*
 * Carries a single party id as the JSON object {"id": n} on "remove_party".
 */
package org.fenrono.commons.net.packets.party;

import org.fenrono.commons.net.AbstractPayloadPacket;
import org.json.JSONObject;

public class RemovePartyPacket extends AbstractPayloadPacket<RemovePartyPacket>
{
    private long id;

    /**
     * uuid stays random; only id goes into the payload.
     */
    public RemovePartyPacket(long id)
    {
        this.id = id;
    }

    @Override
    protected RemovePartyPacket deserialize()
    {
        final var json = new JSONObject(payload);
        // Throws JSONException when id is missing or not a number; this class has no null
        // fallback.
        id = json.getLong("id");
        return this;
    }

    @Override
    protected String serialize()
    {
        return new JSONObject().put("id", id).toString();
    }

    @Override
    public String getChannel()
    {
        return "remove_party";
    }

    public long getId()
    {
        return id;
    }

    public RemovePartyPacket() {}
}
