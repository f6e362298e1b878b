/*
 * Keeps a write side and a read side that do not share a position. Writes append to an in-memory
 * stream that getBytes returns, and reads walk a ByteBuffer over the bytes given at construction.
 * Fixed-size values use ByteBuffer's default big-endian order.
 */
package org.fenrono.commons.net;

import java.io.ByteArrayOutputStream;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.UUID;

public class PacketByteBuf
{
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private final ByteBuffer readable;

    public PacketByteBuf(byte[] bytes)
    {
        // The given bytes also seed the write side, so getBytes on an incoming buffer starts with
        // them.
        written.writeBytes(bytes);
        readable = ByteBuffer.wrap(bytes);
    }

    public PacketByteBuf()
    {
        this(new byte[0]);
    }

    public void writeUUID(UUID uuid)
    {
        // Writes 16 bytes, most significant half first. readUUID reads in the same order because
        // Java evaluates constructor arguments left to right.
        written.writeBytes(ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()).array());
    }

    public UUID readUUID()
    {
        return new UUID(readable.getLong(), readable.getLong());
    }

    public void writeByteArray(byte[] bytes)
    {
        // Adds a 4-byte length prefix, so a 3-byte array becomes 00 00 00 03 followed by the 3
        // bytes.
        written.writeBytes(ByteBuffer.allocate(4).putInt(bytes.length).array());
        written.writeBytes(bytes);
    }

    public byte[] readByteArray()
    {
        final var length = readable.getInt();
        // Rejects a negative length, or one larger than what is left, before allocating, so a
        // corrupt prefix such as -1 fails without creating an array.
        if (length < 0 || length > readable.remaining())
        {
            throw new BufferUnderflowException();
        }
        final var bytes = new byte[length];
        readable.get(bytes);
        return bytes;
    }

    public byte[] getBytes()
    {
        return written.toByteArray();
    }
}
