// Stand-in for Minecraft's PacketByteBuf (intermediary class_2540) with the netty calls used on it.
package net.minecraft;

import java.io.ByteArrayOutputStream;

public class class_2540 {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private int readerIndex;

    public class_2540 writeBytes(byte[] source) {
        bytes.writeBytes(source);
        return this;
    }

    public class_2540 readBytes(byte[] target) {
        if (target.length > readableBytes())
            throw new IndexOutOfBoundsException("reading " + target.length + " of " + readableBytes() + " readable bytes");
        System.arraycopy(bytes.toByteArray(), readerIndex, target, 0, target.length);
        readerIndex += target.length;
        return this;
    }

    public int readableBytes() { return bytes.size() - readerIndex; }
}
