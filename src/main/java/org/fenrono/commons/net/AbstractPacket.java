/*
 * Base for packets whose only wire content is a UUID: toBytes writes it, fromBytes overwrites it
 * from the buffer and returns this, and equality compares UUIDs alone.
 */
package org.fenrono.commons.net;

import java.util.UUID;

public abstract class AbstractPacket<T extends AbstractPacket<T>> implements Packet<T>
{
    protected UUID uuid = UUID.randomUUID();

    public AbstractPacket(UUID uuid)
    {
        this.uuid = uuid;
    }

    public AbstractPacket() {}

    @Override
    public void toBytes(PacketByteBuf buf)
    {
        buf.writeUUID(uuid);
    }

    @Override
    public T fromBytes(PacketByteBuf buf)
    {
        uuid = buf.readUUID();
        // Unchecked cast; it holds as long as each subclass passes its own type as T.
        return (T) this;
    }

    @Override
    public UUID getUuid()
    {
        return uuid;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(obj instanceof AbstractPacket<?> packet)
            return uuid.equals(packet.uuid);
        return false;
    }
}
