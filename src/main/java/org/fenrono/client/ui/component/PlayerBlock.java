/*
 * Renders a party member as a flat button (no shadow) with a head image and the player's name.
 * Clicking sends a SyncPlayerInfoPacket for that name. When a SyncPlayerInfoPacket.Response
 * arrives, the callback builds a PlayerInfo from it and passes that, with the PartyInfo given to
 * the constructor, to a new PlayerInfoScreen opened through method_29970.
 */
package org.fenrono.client.ui.component;

import gg.essential.elementa.components.UIImage;
import gg.essential.elementa.components.UIText;
import gg.essential.elementa.constraints.AspectConstraint;
import gg.essential.elementa.constraints.CenterConstraint;
import gg.essential.elementa.constraints.PixelConstraint;
import gg.essential.elementa.constraints.RelativeConstraint;
import gg.essential.elementa.constraints.SiblingConstraint;

import java.awt.Color;
import java.net.URL;

import lombok.SneakyThrows;

import net.minecraft.class_310;

import org.fenrono.client.net.Network;
import org.fenrono.client.party.PartyInfo;
import org.fenrono.client.party.PlayerInfo;
import org.fenrono.client.party.screen.PlayerInfoScreen;
import org.fenrono.commons.net.packets.party.SyncPlayerInfoPacket;

public class PlayerBlock extends Button {

    /**
     * Lombok rethrows the checked exception that new URL can raise for the head image.
     */
    @SneakyThrows
    public PlayerBlock(String name, PartyInfo info) {
        super(new Color(47, 47, 47), () -> Network.sendWithResponse(new SyncPlayerInfoPacket(name))
                .response(SyncPlayerInfoPacket.Response.class, playerResponse -> class_310.method_1551().method_29970(new PlayerInfoScreen(PlayerInfo.fromPacket(playerResponse), info))), false);

        String modifiedName;

        // Names wider than 60 pixels at size 10 are cut to their first 9 characters plus "...".
        // The full name is still used for the image URL and the packet.
        if(this.getFontProvider().getStringWidth(name, 10) > 60) modifiedName = name.substring(0, 9) + "...";
        else modifiedName = name;

        // Each row is 35 pixels tall, full width, and stacked below the previous sibling.
        super.setWidth(new RelativeConstraint());
        super.setHeight(new PixelConstraint(35));
        super.setX(new CenterConstraint());
        super.setY(new SiblingConstraint());

        // The 20-pixel head sits 7.5 pixels from the left edge. The name starts 7.5 pixels after
        // the image, and both are centered vertically.
        super.addChildren(
                UIImage.ofURL(new URL("https://minotar.net/helm/" + name + "/80.png"))
                        .setY(new CenterConstraint())
                        .setX(new PixelConstraint(7.5f))
                        .setWidth(new PixelConstraint(20))
                        .setHeight(new AspectConstraint()),
                new UIText(modifiedName)
                        .setX(new SiblingConstraint(7.5f))
                        .setY(new CenterConstraint())
        );

    }

}
