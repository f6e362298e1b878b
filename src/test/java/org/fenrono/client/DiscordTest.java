/*
 * Checks the Discord presence behaviour when a player joins and leaves a server. One test runs
 * with no socket set up and expects only a logged notice. The other binds a fake Discord IPC
 * socket, runs the game, and checks the handshake frame, the activity sent, and that leaving
 * closes the connection. A listener thread pushes each decoded frame onto a queue, which the test
 * thread polls with a timeout.
 */
package org.fenrono.client;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.*;
import java.nio.file.*;
import java.util.concurrent.*;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class DiscordTest {
    @Test
    void joiningWithoutDiscordLogsAndGoesOn() {
        PrintStream err = System.err;
        ByteArrayOutputStream logged = new ByteArrayOutputStream();
        // Stderr is swapped before the game runs and restored in finally, so a failing assertion
        // inside cannot leave it redirected.
        System.setErr(new PrintStream(logged, true));
        try {
            Game game = new Game("Steve");
            // Joining must still complete the server handshake when no Discord client is found.
            assertTrue(game.run("join").contains("[server] handshake_response"));
            game.run("leave");
        } finally {
            System.setErr(err);
        }
        assertTrue(logged.toString().contains("[Fenrono] No Discord Client located"), logged.toString());
    }

    @Test
    void joiningSendsThePresenceAndLeavingClosesIt() throws Exception {
        // The socket path lives under XDG_RUNTIME_DIR, so the test needs that variable set.
        Path socket = Path.of(System.getenv("XDG_RUNTIME_DIR"), "discord-ipc-0");
        Files.createDirectories(socket.getParent());
        // A leftover socket file from an earlier run would make bind fail.
        Files.deleteIfExists(socket);
        BlockingQueue<JSONObject> frames = new LinkedBlockingQueue<>();

        try (ServerSocketChannel discord = ServerSocketChannel.open(StandardProtocolFamily.UNIX)) {
            discord.bind(UnixDomainSocketAddress.of(socket));
            Thread listener = new Thread(() -> {
                // Accepts one connection only; the first frame read is the client's handshake.
                try (SocketChannel client = discord.accept()) {
                    DataInputStream in = new DataInputStream(Channels.newInputStream(client));
                    frames.add(read(in));
                    byte[] ready = "{\"cmd\":\"DISPATCH\",\"evt\":\"READY\"}".getBytes();
                    // The reply frame uses the same little-endian layout: opcode 1, then the
                    // 32-byte length, 40 bytes in all. flip sets the limit so that write sends
                    // exactly those bytes.
                    client.write(ByteBuffer.allocate(8 + ready.length).order(ByteOrder.LITTLE_ENDIAN).putInt(1).putInt(ready.length).put(ready).flip());
                    // Keeps reading until the client disconnects. readInt then throws
                    // EOFException, an IOException, which queues the closed marker.
                    while (true)
                        frames.add(read(in));
                } catch (IOException e) {
                    frames.add(new JSONObject().put("closed", true));
                }
            });
            listener.start();

            Game game = new Game("Steve");
            game.run("join");
            // poll returns null after 10 seconds, so a missing frame fails here with a
            // NullPointerException.
            assertEquals(0, frames.poll(10, TimeUnit.SECONDS).getInt("opcode"));
            // The second frame is the activity update; its fields must equal the expected
            // localised strings and the username Steve.
            JSONObject activity = frames.poll(10, TimeUnit.SECONDS).getJSONObject("args").getJSONObject("activity");
            assertEquals("Грає на сервері", activity.getString("state"));
            assertEquals("Майнкрафт Сервер 1.21", activity.getString("details"));
            assertEquals("Приєднатись", activity.getJSONArray("buttons").getJSONObject(0).getString("label"));
            assertEquals("Steve", activity.getJSONObject("assets").getString("small_text"));
            assertTrue(activity.getJSONObject("assets").getString("small_image").contains("/Steve/"));

            game.run("leave");
            JSONObject last;
            // Skips any further frames until the marker arrives, which proves leave closed the
            // connection.
            do
                last = frames.poll(10, TimeUnit.SECONDS);
            while (!last.has("closed"));
        } finally {
            Files.deleteIfExists(socket);
        }
    }

    // a frame: little-endian opcode and length, then UTF-8 JSON
    private static JSONObject read(DataInputStream in) throws IOException {
        // DataInputStream reads big-endian, so reverseBytes turns each little-endian int around.
        int opcode = Integer.reverseBytes(in.readInt());
        byte[] json = new byte[Integer.reverseBytes(in.readInt())];
        in.readFully(json);
        return new JSONObject(new String(json, "UTF-8")).put("opcode", opcode);
    }
}
