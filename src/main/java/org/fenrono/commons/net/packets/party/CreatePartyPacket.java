/*
 * Party creation: the packet carries a name and a description as JSON, and its Response returns a
 * result code and an id. Unlike the query packets, the request extends AbstractPayloadPacket, so
 * it implements serialize and deserialize as well. The no-argument constructor gives an empty
 * instance for fromBytes to fill.
 */
package org.fenrono.commons.net.packets.party;

import java.util.UUID;

import org.fenrono.commons.net.AbstractPayloadPacket;
import org.json.JSONException;
import org.json.JSONObject;

public class CreatePartyPacket extends AbstractPayloadPacket<CreatePartyPacket>
{
    private String name;
    private String description;

    /**
     * uuid stays random and payload stays "{}"; toBytes serializes these two fields instead.
     */
    public CreatePartyPacket(String name, String description)
    {
        this.name = name;
        this.description = description;
    }

    @Override
    public String getChannel()
    {
        return "create_party";
    }

    @Override
    public CreatePartyPacket deserialize()
    {
        // Malformed JSON throws here, outside the try; only missing or non-string keys turn into a
        // null result.
        final var json = new JSONObject(getPayload());
        try
        {
            name = json.getString("name");
            description = json.getString("description");
            return this;
        }
        catch (JSONException e)
        {
            return null;
        }
    }

    @Override
    public String serialize()
    {
        return new JSONObject().put("name", name).put("description", description).toString();
    }

    public String getName()
    {
        return name;
    }

    public String getDescription()
    {
        return description;
    }

    public CreatePartyPacket() {}

    public static class Response extends AbstractPayloadPacket<Response>
    {
        /**
         * Named values for code; deserialize accepts any int without checking it against them.
         */
        public static final int SUCCESS = 0;
        public static final int FAIL = 1;

        private int code;
        private long id;

        public Response(UUID uuid, int code, long id)
        {
            this.uuid = uuid;
            this.code = code;
            this.id = id;
        }

        public Response() {}

        @Override
        protected Response deserialize()
        {
            JSONObject json = new JSONObject(payload);

            // Both keys are required; getLong and getInt throw JSONException if either is missing
            // or not numeric.
            id = json.getLong("id");
            code = json.getInt("code");

            return this;
        }

        @Override
        protected String serialize()
        {
            JSONObject json = new JSONObject();

            json.put("id", id)
                .put("code", code);

            return json.toString();
        }

        @Override
        public String getChannel()
        {
            return "create_party_response";
        }

        public int getCode()
        {
            return code;
        }

        public long getId()
        {
            return id;
        }
    }
}
