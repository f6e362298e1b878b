/*
 * Sends one party message as a flat JSON object of timestamp, author and content, converting it to
 * and from a PartyMessageWrapper.
 */
package org.fenrono.commons.net.packets.party;

import org.fenrono.commons.net.AbstractPayloadPacket;
import org.fenrono.commons.wrapper.PartyMessageWrapper;
import org.json.JSONObject;

public class SendMessagePacket extends AbstractPayloadPacket<SendMessagePacket>
{
    private PartyMessageWrapper message;

    public SendMessagePacket(PartyMessageWrapper message)
    {
        this.message = message;
    }

    @Override
    protected SendMessagePacket deserialize()
    {
        final var json = new JSONObject(payload);
        // Arguments follow the accessor order used in serialize: timestamp, then author, then
        // content. Any missing key throws JSONException.
        message = new PartyMessageWrapper(
                json.getLong("timestamp"),
                json.getString("author"),
                json.getString("content"));
        return this;
    }

    @Override
    protected String serialize()
    {
        // On a no-argument instance, message is null until fromBytes runs, so calling toBytes
        // first throws NullPointerException.
        return new JSONObject()
                .put("timestamp", message.timestamp())
                .put("author", message.author())
                .put("content", message.content())
                .toString();
    }

    @Override
    public String getChannel()
    {
        return "send_message";
    }

    public PartyMessageWrapper getMessage()
    {
        return message;
    }

    public SendMessagePacket() {}
}
