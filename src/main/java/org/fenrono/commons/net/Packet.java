/*
 * Contract for self-typed packets keyed by a channel string and round-tripped through a
 * PacketByteBuf.
 */
package org.fenrono.commons.net;

import java.util.UUID;

public interface Packet<T extends Packet<T>>
{
    String getChannel();

    UUID getUuid();

    T fromBytes(PacketByteBuf buf);

    void toBytes(PacketByteBuf buf);
}
