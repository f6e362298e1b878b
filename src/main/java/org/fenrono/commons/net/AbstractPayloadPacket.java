/*
 * Base for packets carrying a UUID plus UTF-8 JSON text. On send, toBytes writes the UUID and then
 * the bytes of serialize(), so fields set by a subclass constructor reach the wire even when
 * payload keeps its default. On receive, fromBytes stores the UUID and the decoded text in payload
 * before calling deserialize, which parses payload into the subclass fields.
 */
package org.fenrono.commons.net;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public abstract class AbstractPayloadPacket<T extends AbstractPayloadPacket<T>> implements Packet<T>
{
    protected UUID uuid = UUID.randomUUID();
    /**
     * Set by the String constructors and by fromBytes; toBytes does not read it.
     */
    protected String payload = "{}";

    public AbstractPayloadPacket(UUID uuid, String payload)
    {
        this.uuid = uuid;
        this.payload = payload;
    }

    public AbstractPayloadPacket(String payload)
    {
        this.payload = payload;
    }

    public AbstractPayloadPacket() {}

    @Override
    public void toBytes(PacketByteBuf buf)
    {
        buf.writeUUID(uuid);
        buf.writeByteArray(serialize().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public T fromBytes(PacketByteBuf buf)
    {
        uuid = buf.readUUID();
        payload = new String(buf.readByteArray(), StandardCharsets.UTF_8);
        // Returns whatever deserialize yields, which in some subclasses is null when a key is
        // missing.
        return deserialize();
    }

    @Override
    public UUID getUuid()
    {
        return uuid;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(obj instanceof AbstractPayloadPacket<?> packet)
            return uuid.equals(packet.getUuid()) && payload.equals(packet.getPayload());
        return false;
    }

    protected abstract T deserialize();

    protected abstract String serialize();

    public String getPayload()
    {
        return payload;
    }
}
