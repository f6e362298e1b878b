// Replacement for DiscordIPC's IPCClient: frames (little-endian opcode, length, UTF-8 JSON) over Discord's local socket discord-ipc-N.
package com.jagrosh.discordipc;

import com.jagrosh.discordipc.entities.RichPresence;
import com.jagrosh.discordipc.entities.pipe.PipeStatus;
import com.jagrosh.discordipc.exceptions.NoDiscordClientException;

import java.io.EOFException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Stream;

import org.json.JSONObject;

public class IPCClient {
    private static final int HANDSHAKE = 0, FRAME = 1, CLOSE = 2, PING = 3, PONG = 4;

    private final long clientId;
    private IPCListener listener;
    private volatile PipeStatus status = PipeStatus.DISCONNECTED;
    private SocketChannel channel;

    public IPCClient(long clientId) { this.clientId = clientId; }
    public void setListener(IPCListener listener) { this.listener = listener; }
    public PipeStatus getStatus() { return status; }

    public void connect() throws NoDiscordClientException {
        // Only Unix domain sockets discord-ipc-0 to discord-ipc-9 in these folders are tried;
        // DiscordIPC also reaches Discord through Windows named pipes.
        for (String folder : Stream.of(System.getenv("XDG_RUNTIME_DIR"), System.getenv("TMPDIR"), System.getenv("TMP"), System.getenv("TEMP"), "/tmp").filter(Objects::nonNull).toList()) {
            for (int i = 0; i < 10; i++) {
                Path socket = Path.of(folder, "discord-ipc-" + i);
                if (Files.exists(socket) && handshake(socket)) {
                    status = PipeStatus.CONNECTED;
                    if (listener != null)
                        listener.onReady(this);
                    Thread reader = new Thread(this::read, "Discord IPC reader");
                    reader.setDaemon(true);
                    reader.start();
                    return;
                }
            }
        }
        throw new NoDiscordClientException();
    }

    private boolean handshake(Path socket) {
        try {
            channel = SocketChannel.open(UnixDomainSocketAddress.of(socket));
            write(HANDSHAKE, new JSONObject().put("v", 1).put("client_id", String.valueOf(clientId)));
            JSONObject ready = readFrame();
            if ("READY".equals(ready.optString("evt")))
                return true;
            channel.close();
        } catch (IOException e) {
            return false;
        }
        return false;
    }

    private void read() {
        try {
            while (true) {
                JSONObject frame = readFrame();
                // Frames other than PING and CLOSE are dropped here; DiscordIPC hands received
                // packets and events on to its listener.
                if (frame.optInt("opcode") == PING)
                    write(PONG, frame);
                if (frame.optInt("opcode") == CLOSE)
                    throw new EOFException("Discord closed the connection: " + frame);
            }
        } catch (IOException e) {
            if (status == PipeStatus.CLOSED)
                return;
            status = PipeStatus.DISCONNECTED;
            if (listener != null)
                listener.onDisconnect(this, e);
        }
    }

    public void sendRichPresence(RichPresence presence) {
        JSONObject args = new JSONObject().put("pid", ProcessHandle.current().pid()).put("activity", presence.toJson());
        try {
            write(FRAME, new JSONObject().put("cmd", "SET_ACTIVITY").put("args", args).put("nonce", UUID.randomUUID().toString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void close() {
        status = PipeStatus.CLOSED;
        if (channel == null)
            return;
        try {
            write(CLOSE, new JSONObject());
            channel.close();
        } catch (IOException ignored) {
        }
    }

    private synchronized void write(int opcode, JSONObject json) throws IOException {
        byte[] data = json.toString().getBytes(StandardCharsets.UTF_8);
        ByteBuffer frame = ByteBuffer.allocate(8 + data.length).order(ByteOrder.LITTLE_ENDIAN).putInt(opcode).putInt(data.length).put(data);
        channel.write(frame.flip());
    }

    // the frame's JSON, with its opcode under "opcode"
    private JSONObject readFrame() throws IOException {
        ByteBuffer header = fill(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN));
        int opcode = header.getInt();
        byte[] data = fill(ByteBuffer.allocate(header.getInt())).array();
        return new JSONObject(new String(data, StandardCharsets.UTF_8)).put("opcode", opcode);
    }

    private ByteBuffer fill(ByteBuffer buffer) throws IOException {
        while (buffer.hasRemaining())
            if (channel.read(buffer) < 0)
                throw new EOFException("Discord IPC socket closed");
        return buffer.flip();
    }
}
