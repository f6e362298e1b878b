/*
 * Player info sync: the packet sends a player name as JSON, and its Response returns a player
 * record with id, name, playtime, party ownership, join date and last online time. Multi-word
 * fields map to snake_case keys. serialize and deserialize use the same keys, so a Response
 * round-trips through toBytes and fromBytes.
 */
package org.fenrono.commons.net.packets.party;

import java.util.UUID;

import org.fenrono.commons.net.AbstractPayloadPacket;
import org.json.JSONObject;

public class SyncPlayerInfoPacket extends AbstractPayloadPacket<SyncPlayerInfoPacket>
{
    private String name;

    /**
     * uuid stays random; only the name goes into the payload.
     */
    public SyncPlayerInfoPacket(String name)
    {
        this.name = name;
    }

    @Override
    protected SyncPlayerInfoPacket deserialize()
    {
        final var json = new JSONObject(payload);
        // Throws JSONException if name is missing or not a string.
        name = json.getString("name");
        return this;
    }

    @Override
    protected String serialize()
    {
        final var json = new JSONObject();
        json.put("name", name);
        return json.toString();
    }

    @Override
    public String getChannel()
    {
        return "sync_player_info";
    }

    public String getName()
    {
        return name;
    }

    public SyncPlayerInfoPacket() {}

    public static class Response extends AbstractPayloadPacket<Response>
    {
        private long id;
        private String name;
        private int playtime;
        private boolean isPartyOwner;
        private long joinDate;
        private long lastOnline;

        /**
         * The parameter order differs from the JSON key order: isPartyOwner comes before joinDate
         * here.
         */
        public Response(
                UUID uuid,
                long id,
                String name,
                int playtime,
                boolean isPartyOwner,
                long joinDate,
                long lastOnline)
        {
            this.uuid = uuid;
            this.id = id;
            this.name = name;
            this.playtime = playtime;
            this.joinDate = joinDate;
            this.lastOnline = lastOnline;
            this.isPartyOwner = isPartyOwner;
        }

        @Override
        protected Response deserialize()
        {
            final var json = new JSONObject(payload);
            // All six keys are required; a missing key throws JSONException partway through, after
            // the earlier fields have already been overwritten.
            id = json.getLong("id");
            name = json.getString("name");
            playtime = json.getInt("playtime");
            joinDate = json.getLong("join_date");
            lastOnline = json.getLong("last_online");
            // Read from party_owner, the key serialize writes for isPartyOwner.
            isPartyOwner = json.getBoolean("party_owner");
            return this;
        }

        @Override
        protected String serialize()
        {
            final var json = new JSONObject();
            // join_date and last_online are written as the long values given; this class does not
            // fix their unit.
            json.put("id", id)
                .put("name", name)
                .put("playtime", playtime)
                .put("join_date", joinDate)
                .put("last_online", lastOnline)
                .put("party_owner", isPartyOwner);
            return json.toString();
        }

        @Override
        public String getChannel()
        {
            return "sync_player_info_response";
        }

        public long getId()
        {
            return id;
        }

        public String getName()
        {
            return name;
        }

        public int getPlaytime()
        {
            return playtime;
        }

        public boolean isPartyOwner()
        {
            return isPartyOwner;
        }

        public long getJoinDate()
        {
            return joinDate;
        }

        public long getLastOnline()
        {
            return lastOnline;
        }

        /**
         * No-argument form for fromBytes to populate.
         */
        public Response() {}
    }
}
