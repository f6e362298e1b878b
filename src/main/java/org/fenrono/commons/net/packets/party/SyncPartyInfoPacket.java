/*
 * Defines the request for a party's details and its reply. The request declares no fields of its
 * own. The reply holds id, name, description, owner and members, and serialize and deserialize
 * move them as a JSON string through the payload inherited from AbstractPayloadPacket.
 */
package org.fenrono.commons.net.packets.party;

import java.util.List;
import java.util.UUID;

import org.fenrono.commons.net.AbstractPacket;
import org.fenrono.commons.net.AbstractPayloadPacket;
import org.json.JSONObject;

public class SyncPartyInfoPacket extends AbstractPacket<SyncPartyInfoPacket>
{
    @Override
    public String getChannel()
    {
        // Network builds the payload id fenrono:sync_party_info from this; the reply uses a
        // separate channel, so the two get different ids.
        return "sync_party_info";
    }

    public static class Response extends AbstractPayloadPacket<Response>
    {
        private long id;
        private String name;
        private String description;
        private String owner;
        private List<String> members;

        /**
         * The uuid should be the request's, since Network.receive pairs a reply with its pending
         * request by UUID.
         */
        public Response(UUID uuid, long id, String name, String description, String owner, List<String> members)
        {
            this.uuid = uuid;
            this.id = id;
            this.name = name;
            this.description = description;
            this.owner = owner;
            this.members = members;
        }

        /**
         * Used by the Response::new factory in Network, after which deserialize fills the fields.
         */
        public Response() {}

        @Override
        protected Response deserialize()
        {
            // getLong and getString throw a JSONException when a key is missing, so a reply
            // lacking any field fails to parse.
            final var json = new JSONObject(payload);
            id = json.getLong("id");
            name = json.getString("name");
            description = json.getString("description");
            owner = json.getString("owner");
            // Each element is cast to String, so a non-string member throws ClassCastException.
            // Stream.toList returns an unmodifiable list.
            members = json.getJSONArray("members").toList().stream().map(member -> (String) member).toList();
            return this;
        }

        @Override
        protected String serialize()
        {
            // Keys must stay identical to those read in deserialize; put wraps the members
            // collection as a JSON array.
            return new JSONObject()
                    .put("id", id)
                    .put("name", name)
                    .put("description", description)
                    .put("owner", owner)
                    .put("members", members)
                    .toString();
        }

        @Override
        public String getChannel()
        {
            return "sync_party_info_response";
        }

        public long getId()
        {
            return id;
        }

        public String getName()
        {
            return name;
        }

        public String getDescription()
        {
            return description;
        }

        public String getOwner()
        {
            return owner;
        }

        public List<String> getMembers()
        {
            return members;
        }
    }
}
