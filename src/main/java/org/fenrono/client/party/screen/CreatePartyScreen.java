/*
 * Lets the user name and describe a new party and asks the server to create it. The layout is
 * built by field initializers in declaration order; they run after the WindowScreen constructor
 * and before the constructor body, so the two labelled inputs are stacked in mainPanel ahead of
 * the create button. create sends a CreatePartyPacket with a reply callback. Success opens a
 * PartyScreen for the new party, and failure shows one error line.
 */
package org.fenrono.client.party.screen;

import gg.essential.elementa.ElementaVersion;
import gg.essential.elementa.UIComponent;
import gg.essential.elementa.WindowScreen;
import gg.essential.elementa.components.UIBlock;
import gg.essential.elementa.components.UIContainer;
import gg.essential.elementa.components.UIText;
import gg.essential.elementa.constraints.CenterConstraint;
import gg.essential.elementa.constraints.PixelConstraint;
import gg.essential.elementa.constraints.RelativeConstraint;
import gg.essential.elementa.constraints.SiblingConstraint;

import java.awt.Color;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.fenrono.client.net.Network;
import org.fenrono.client.party.PartyInfo;
import org.fenrono.client.ui.component.Button;
import org.fenrono.client.ui.component.InputBlock;
import org.fenrono.commons.net.packets.party.CreatePartyPacket;

public class CreatePartyScreen extends WindowScreen {
    private final UIComponent container = new UIContainer()
            .setX(new CenterConstraint())
            .setY(new CenterConstraint())
            .setWidth(new PixelConstraint(260))
            .setHeight(new PixelConstraint(150))
            .setChildOf(getWindow());

    /**
     * The 20-pixel header plus the 130-pixel mainPanel fill the 150-pixel container.
     */
    private final UIComponent topPanel = new UIBlock(new Color(34, 34, 34))
            .setHeight(new PixelConstraint(20))
            .setWidth(new RelativeConstraint())
            .addChild(
                    new UIText(class_2561.method_43471("fenrono.party.create.title").getString())
                            .setX(new PixelConstraint(10f))
                            .setY(new CenterConstraint())
            )
            .setChildOf(container);

    /**
     * SiblingConstraint places it directly below topPanel.
     */
    private final UIComponent mainPanel = new UIBlock(new Color(24, 24, 24))
            .setY(new SiblingConstraint())
            .setHeight(new PixelConstraint(130))
            .setWidth(new RelativeConstraint())
            .setChildOf(container);

    /**
     * These must follow mainPanel, because input adds children to it. Each call appends a label
     * and a field, which SiblingConstraint stacks under the previous child.
     */
    private final InputBlock nameInput = input("fenrono.party.field.name", 16);
    private final InputBlock descriptionInput = input("fenrono.party.field.description", 64);
    /**
     * Stays null until the first failed reply, so repeated failures add the message only once.
     */
    private UIComponent error;

    public CreatePartyScreen() {
        super(ElementaVersion.V5);

        // Added in the constructor body, after both inputs, so it lands 10 pixels below the
        // description field.
        new Button(new Color(50, 125, 190), this::create)
                .setX(new PixelConstraint(10f))
                .setY(new SiblingConstraint(10f))
                .setHeight(new PixelConstraint(20f))
                .setWidth(new PixelConstraint(120f))
                .addChild(
                        new UIText(class_2561.method_43471("fenrono.party.create.button").getString())
                                .setX(new CenterConstraint())
                                .setY(new CenterConstraint())
                )
                .setChildOf(mainPanel);
    }

    private InputBlock input(String key, int length) {
        new UIText(class_2561.method_43471(key).getString())
                .setX(new PixelConstraint(10f))
                .setY(new SiblingConstraint(8f))
                .setChildOf(mainPanel);

        return (InputBlock) new InputBlock(new Color(49, 49, 49), length)
                .setX(new PixelConstraint(10f))
                .setY(new SiblingConstraint(4f))
                .setHeight(new PixelConstraint(14f))
                .setWidth(new PixelConstraint(240f))
                .setChildOf(mainPanel);
    }

    private void create() {
        String name = nameInput.getText();
        String description = descriptionInput.getText();
        // A null from either field stops the request.
        if (name == null || description == null) return;

        // The callback runs from Network.receive once a CreatePartyPacket.Response carrying this
        // packet's UUID arrives.
        Network.sendWithResponse(new CreatePartyPacket(name, description)).response(CreatePartyPacket.Response.class, response -> {
            if (response.getCode() == CreatePartyPacket.Response.SUCCESS) {
                String user = class_310.method_1551().method_1548().method_1676();
                // Builds the party locally from the server's id and the typed values, with the
                // current user as both owner and only member. PartyInfo.isOwner is therefore true
                // and PartyScreen shows the owner controls.
                class_310.method_1551().method_1507(new PartyScreen(new PartyInfo(response.getId(), name, description, user, List.of(user))));
            } else if (error == null) {
                // Appended after the button, so it appears 8 pixels below it.
                error = new UIText(class_2561.method_43471("fenrono.party.create.fail").getString())
                        .setX(new PixelConstraint(10f))
                        .setY(new SiblingConstraint(8f))
                        .setColor(new Color(251, 104, 104))
                        .setChildOf(mainPanel);
            }
        });
    }
}
