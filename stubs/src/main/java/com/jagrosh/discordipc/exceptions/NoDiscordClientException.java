// Replacement for DiscordIPC's NoDiscordClientException: no Discord IPC socket answered.
package com.jagrosh.discordipc.exceptions;

public class NoDiscordClientException extends Exception {
}
