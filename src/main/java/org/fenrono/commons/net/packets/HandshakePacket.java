/*
 * Handshake exchange: the request carries only its UUID on "handshake", and the nested Response
 * carries a version string as the JSON object {"version": ...} on "handshake_response".
 */
package org.fenrono.commons.net.packets;

import java.util.UUID;

import org.fenrono.commons.net.AbstractPacket;
import org.fenrono.commons.net.AbstractPayloadPacket;
import org.json.JSONObject;

public class HandshakePacket extends AbstractPacket<HandshakePacket>
{
    @Override
    public String getChannel()
    {
        return "handshake";
    }

    public static class Response extends AbstractPayloadPacket<Response>
    {
        private String version;

        /**
         * Takes the UUID explicitly, so a reply can carry the same UUID as the request it answers.
         */
        public Response(UUID uuid, String version)
        {
            this.uuid = uuid;
            this.version = version;
        }

        public Response() {}

        @Override
        public String getChannel()
        {
            return "handshake_response";
        }

        @Override
        protected Response deserialize()
        {
            // Throws JSONException if payload has no string under "version".
            version = new JSONObject(payload).getString("version");
            return this;
        }

        @Override
        protected String serialize()
        {
            return new JSONObject().put("version", version).toString();
        }

        public String getVersion()
        {
            return version;
        }
    }
}
