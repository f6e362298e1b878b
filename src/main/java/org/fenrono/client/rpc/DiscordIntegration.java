/*
 * Keeps a Discord rich presence for the game running through a single static IPC client. connect
 * runs setup, which builds the client and its listener only while closed is true, and then
 * connects. Once ready, a timer resends the fixed presence every 15 seconds. On an unexpected
 * disconnect, a timer retries the connection every 15 seconds. The presence loop shuts everything
 * down and sets closed when class_310.method_1551().method_1562() returns null, and close does the
 * same on request, so a later connect builds a fresh client.
 */
package org.fenrono.client.rpc;

import com.jagrosh.discordipc.IPCClient;
import com.jagrosh.discordipc.IPCListener;
import com.jagrosh.discordipc.entities.RichPresence;
import com.jagrosh.discordipc.entities.pipe.PipeStatus;
import com.jagrosh.discordipc.exceptions.NoDiscordClientException;

import java.util.Timer;
import java.util.TimerTask;

import net.minecraft.class_310;

import org.fenrono.client.FenronoModClient;

public class DiscordIntegration {
    private static IPCClient ipc;

    /**
     * Built once when the class is first loaded. The name used for the small image is read at that
     * moment and never refreshed.
     */
    private static final RichPresence presence = new RichPresence.Builder()
            .setState("Грає на сервері")
            .setDetails("Майнкрафт Сервер 1.21")
            .addButton(new RichPresence.Button("Приєднатись", "https://discord.gg/example"))
            .setLargeImage("icon", "Fenrono")
            .setSmallImage("https://minotar.net/helm/" + class_310.method_1551().method_1548().method_1676() + "/100.png", class_310.method_1551().method_1548().method_1676())
            .build();

    private static Timer timer;
    /**
     * Starts true so the first setup builds a client. It is set back to true by close and by the
     * presence loop's shutdown.
     */
    private static boolean closed = true;

    private static void setup() {
        if(!closed) return;

        closed = false;
        // Discord application id
        ipc = new IPCClient(0L);

        ipc.setListener(new IPCListener() {
            @Override
            public void onReady(IPCClient client) {
                // The previous timer is cancelled first so only one loop sends presence.
                if (timer != null) timer.cancel();

                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            // Only this task is cancelled when the pipe is not connected. The
                            // disconnect listener handles reconnecting.
                            if(ipc.getStatus() != PipeStatus.CONNECTED) {
                                cancel();
                                return;
                            }

                            // This is a full shutdown: the client is closed, the timer stopped and
                            // closed set, so the next connect goes through setup again.
                            if(class_310.method_1551().method_1562() == null) {
                                ipc.close();
                                cancel();
                                timer.cancel();
                                closed = true;
                                return;
                            }

                            ipc.sendRichPresence(presence);
                        }
                        catch(Exception ignored) {}
                    }
                }, 0, 15000);
            }

            @Override
            public void onDisconnect(IPCClient client, Throwable t) {
                // After a deliberate close, no reconnect loop is started.
                if(closed) return;
                if(timer != null)timer.cancel();
                timer = new Timer();

                // The retry loop stops once the status is CONNECTED or CLOSED. A missing Discord
                // client only skips that attempt.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            if (ipc.getStatus() == PipeStatus.CONNECTED) {
                                cancel();
                                return;
                            }

                            if(ipc.getStatus() == PipeStatus.CLOSED) {
                                cancel();
                                return;
                            }

                            ipc.connect();
                        }
                        catch(NoDiscordClientException ignored){}
                    }
                }, 0, 15000);
            }
        });
    }

    public static void close() {
        if(ipc == null) return;
        if(closed) return;

        ipc.close();
        closed = true;
    }

    /**
     * Runs setup first so ipc is non-null. Any failure while connecting is caught and logged
     * rather than thrown to the caller.
     */
    public static void connect() {
        setup();

        try {
            if(ipc.getStatus() != PipeStatus.CONNECTED) ipc.connect();
        }
        catch (Exception e) {
            FenronoModClient.LOGGER.info("[Fenrono] No Discord Client located");
        }
    }
}
