// Replacement for DiscordIPC's PipeStatus.
package com.jagrosh.discordipc.entities.pipe;

public enum PipeStatus {
    DISCONNECTED, CONNECTED, CLOSED
}
