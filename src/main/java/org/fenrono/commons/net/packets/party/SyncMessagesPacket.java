/*
 * Message history sync: the bare request asks on "sync_messages", and its Response carries a JSON
 * array with one object per message, holding timestamp, author and content. Messages are read into
 * and written from PartyMessageWrapper instances in list order.
 */
package org.fenrono.commons.net.packets.party;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.fenrono.commons.net.AbstractPacket;
import org.fenrono.commons.net.AbstractPayloadPacket;
import org.fenrono.commons.wrapper.PartyMessageWrapper;
import org.json.JSONArray;
import org.json.JSONObject;

public class SyncMessagesPacket extends AbstractPacket<SyncMessagesPacket>
{
    @Override
    public String getChannel()
    {
        return "sync_messages";
    }

    public static class Response extends AbstractPayloadPacket<Response>
    {
        private List<PartyMessageWrapper> messages;

        public Response(UUID uuid, List<PartyMessageWrapper> messages)
        {
            this.uuid = uuid;
            // Copied into a new ArrayList, so later changes to the caller's list do not reach this
            // packet.
            this.messages = new ArrayList<>(messages);
        }

        public Response() {}

        @Override
        protected Response deserialize()
        {
            final var array = new JSONArray(payload);
            // A fresh list on each call, so a repeated deserialize replaces the messages instead
            // of appending; an empty array gives an empty list.
            messages = new ArrayList<>();
            for(int i = 0; i < array.length(); i++)
            {
                // getJSONObject throws JSONException for any element that is not an object, which
                // fails the whole read.
                final var json = array.getJSONObject(i);
                messages.add(new PartyMessageWrapper(
                        json.getLong("timestamp"),
                        json.getString("author"),
                        json.getString("content")));
            }
            return this;
        }

        @Override
        protected String serialize()
        {
            final var array = new JSONArray();
            for(final var message : messages)
                array.put(new JSONObject()
                        .put("timestamp", message.timestamp())
                        .put("author", message.author())
                        .put("content", message.content()));
            // An empty list produces "[]".
            return array.toString();
        }

        @Override
        public String getChannel()
        {
            return "sync_messages_response";
        }

        public List<PartyMessageWrapper> getMessages()
        {
            return messages;
        }
    }
}
