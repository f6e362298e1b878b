/*
 * Mod-list query: the bare request carries a UUID, and the Response sends the mods as a JSON
 * object with one string array under "mods".
 */
package org.fenrono.commons.net.packets;

import java.util.List;
import java.util.UUID;

import org.fenrono.commons.net.AbstractPacket;
import org.fenrono.commons.net.AbstractPayloadPacket;
import org.json.JSONObject;

public class RequestModListPacket extends AbstractPacket<RequestModListPacket>
{
    @Override
    public String getChannel()
    {
        return "request_mod_list";
    }

    public static class Response extends AbstractPayloadPacket<Response>
    {
        private List<String> mods;

        public Response(UUID uuid, List<String> mods)
        {
            this.uuid = uuid;
            this.mods = mods;
        }

        public Response() {}

        @Override
        protected Response deserialize()
        {
            // Throws JSONException when "mods" is absent or not an array; elements are cast to
            // String, and the list from Stream.toList is unmodifiable.
            mods = new JSONObject(payload).getJSONArray("mods").toList().stream().map(element -> (String) element).toList();
            return this;
        }

        @Override
        protected String serialize()
        {
            // put wraps the List in a JSONArray.
            return new JSONObject().put("mods", mods).toString();
        }

        @Override
        public String getChannel()
        {
            return "request_mod_list_response";
        }

        public List<String> getMods()
        {
            return mods;
        }
    }
}
