/*
 * Signal packet on "open_party_gui" with no content beyond the inherited UUID.
 */
package org.fenrono.commons.net.packets.party;

import org.fenrono.commons.net.AbstractPacket;

public class OpenPartyGuiPacket extends AbstractPacket<OpenPartyGuiPacket>
{
    @Override
    public String getChannel()
    {
        return "open_party_gui";
    }
}
