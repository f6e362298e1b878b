/*
 * Converts a player-info reply into a record, passing the join and last-online values to
 * Date(long), which reads them as milliseconds since the epoch.
 */
package org.fenrono.client.party;

import java.util.Date;

import org.fenrono.commons.net.packets.party.SyncPlayerInfoPacket;

public record PlayerInfo(String name, int playtime, Date joined, Date lastOnline) {
    public static PlayerInfo fromPacket(SyncPlayerInfoPacket.Response response) {
        return new PlayerInfo(response.getName(), response.getPlaytime(), new Date(response.getJoinDate()), new Date(response.getLastOnline()));
    }
}
