// Replacement for DiscordIPC's IPCListener.
package com.jagrosh.discordipc;

public interface IPCListener {
    void onReady(IPCClient client);

    void onDisconnect(IPCClient client, Throwable t);
}
