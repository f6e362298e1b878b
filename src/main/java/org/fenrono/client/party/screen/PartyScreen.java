/*
 * Shows an open party: name and description across the top, the member list on the left, and chat
 * with an input and send button on the right, plus a save and disband row for the owner. PartyInfo
 * is the shared model, and the save handler updates it and the header labels after sending the
 * update packets. Chat history is requested once when the screen is built and appended as it
 * arrives. Messages the user sends are added to the list straight away, without waiting for the
 * server.
 */
package org.fenrono.client.party.screen;

import gg.essential.elementa.ElementaVersion;
import gg.essential.elementa.UIComponent;
import gg.essential.elementa.WindowScreen;
import gg.essential.elementa.components.ScrollComponent;
import gg.essential.elementa.components.UIBlock;
import gg.essential.elementa.components.UIContainer;
import gg.essential.elementa.components.UIText;
import gg.essential.elementa.constraints.CenterConstraint;
import gg.essential.elementa.constraints.PixelConstraint;
import gg.essential.elementa.constraints.RelativeConstraint;
import gg.essential.elementa.constraints.SiblingConstraint;
import gg.essential.elementa.effects.OutlineEffect;

import java.awt.Color;
import java.util.Date;
import java.util.Set;

import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.fenrono.client.net.Network;
import org.fenrono.client.party.PartyInfo;
import org.fenrono.client.ui.component.Button;
import org.fenrono.client.ui.component.InputBlock;
import org.fenrono.client.ui.component.MessageBlock;
import org.fenrono.client.ui.component.PlayerBlock;
import org.fenrono.commons.net.packets.party.RemovePartyPacket;
import org.fenrono.commons.net.packets.party.SendMessagePacket;
import org.fenrono.commons.net.packets.party.SyncMessagesPacket;
import org.fenrono.commons.net.packets.party.update.UpdatePartyDescriptionPacket;
import org.fenrono.commons.net.packets.party.update.UpdatePartyNamePacket;
import org.fenrono.commons.wrapper.PartyMessageWrapper;

public class PartyScreen extends WindowScreen {
    /**
     * Vertical budget: 20 header + 200 main + 2 gap + 24 owner row = 246 of the 250 pixels.
     */
    private final UIComponent container = new UIContainer()
            .setX(new CenterConstraint())
            .setY(new CenterConstraint())
            .setWidth(new PixelConstraint(460))
            .setHeight(new PixelConstraint(250))
            .setChildOf(getWindow());

    private final UIComponent topPanel = new UIBlock(new Color(34, 34, 34))
            .setHeight(new PixelConstraint(20))
            .setWidth(new RelativeConstraint())
            .setChildOf(container);

    private final UIComponent mainPanel = new UIBlock(new Color(24, 24, 24))
            .setY(new SiblingConstraint())
            .setHeight(new PixelConstraint(200))
            .setWidth(new RelativeConstraint())
            .setChildOf(container);

    private final PartyInfo partyInfo;
    private final UIText nameText;
    private final UIText descriptionText;
    private final ScrollComponent messages;
    private final InputBlock messageInput;

    public PartyScreen(PartyInfo partyInfo) {
        super(ElementaVersion.V5);
        this.partyInfo = partyInfo;

        // Kept in fields so the owner's save handler can change the header text in place.
        nameText = (UIText) new UIText(partyInfo.getName())
                .setX(new PixelConstraint(10f))
                .setY(new CenterConstraint())
                .setChildOf(topPanel);
        descriptionText = (UIText) new UIText(partyInfo.getDescription())
                .setX(new SiblingConstraint(10f))
                .setY(new CenterConstraint())
                .setColor(new Color(172, 172, 172))
                .setChildOf(topPanel);

        // 102 pixels wide. The chat block starts 2 pixels after it at 104, and 104 + 356 = 460
        // fills the container width.
        ScrollComponent members = (ScrollComponent) new ScrollComponent()
                .setWidth(new PixelConstraint(102))
                .setHeight(new RelativeConstraint())
                .setChildOf(mainPanel);

        // Built once from the members known at construction; the screen does not rebuild this
        // list.
        for (String member : partyInfo.getMembers())
            members.addChild(new PlayerBlock(member, partyInfo));

        UIComponent chat = new UIBlock(new Color(24, 24, 24))
                .setX(new SiblingConstraint(2f))
                .setWidth(new PixelConstraint(356))
                .setHeight(new RelativeConstraint())
                .enableEffect(new OutlineEffect(new Color(36, 36, 36), 2f, true, false, Set.of(OutlineEffect.Side.Left)))
                .setChildOf(mainPanel);

        // The message list takes 176 pixels. The input sits 4 pixels below it at 180 and is 16
        // pixels high, ending at 196 within the 200-pixel panel.
        messages = (ScrollComponent) new ScrollComponent()
                .setWidth(new RelativeConstraint())
                .setHeight(new PixelConstraint(176))
                .setChildOf(chat);

        // 290 pixels plus the 4-pixel gap and the 56-pixel send button give 350, inside the
        // 356-pixel chat block.
        messageInput = (InputBlock) new InputBlock(new Color(49, 49, 49), 128)
                .setY(new SiblingConstraint(4f))
                .setWidth(new PixelConstraint(290))
                .setHeight(new PixelConstraint(16))
                .setChildOf(chat);

        button(chat, new Color(50, 125, 190), "fenrono.party.chat.send", this::sendMessage);

        // Only the owner, as judged by PartyInfo.isOwner, gets the extra row beneath mainPanel.
        if (partyInfo.isOwner())
            drawOwnerControls();

        // Messages from the reply are appended in the order the list gives them; Network.receive
        // matches the reply to this request by UUID.
        Network.sendWithResponse(new SyncMessagesPacket())
                .response(SyncMessagesPacket.Response.class, response -> response.getMessages().forEach(this::addMessage));
    }

    private void drawOwnerControls() {
        UIComponent ownerPanel = new UIBlock(new Color(34, 34, 34))
                .setY(new SiblingConstraint(2f))
                .setHeight(new PixelConstraint(24))
                .setWidth(new RelativeConstraint())
                .setChildOf(container);

        // 16 and 64 match the lengths the create screen uses for the same fields.
        InputBlock nameInput = input(ownerPanel, "fenrono.party.field.name", 16, 80);
        InputBlock descriptionInput = input(ownerPanel, "fenrono.party.field.description", 64, 140);

        // Name and description are handled independently, so a null from one field does not stop
        // the other from being saved. Each accepted value is sent, written to PartyInfo and shown
        // in the header, and then its field is reset.
        button(ownerPanel, new Color(50, 125, 190), "fenrono.party.save", () -> {
            String name = nameInput.getText();
            if (name != null) {
                Network.send(new UpdatePartyNamePacket(name));
                partyInfo.setName(name);
                nameText.setText(name);
                nameInput.reset();
            }

            String description = descriptionInput.getText();
            if (description != null) {
                Network.send(new UpdatePartyDescriptionPacket(description));
                partyInfo.setDescription(description);
                descriptionText.setText(description);
                descriptionInput.reset();
            }
        });

        // Passes this screen as the parent, so declining returns here. Confirming sends the
        // party's id in a RemovePartyPacket and then passes null to method_1507.
        button(ownerPanel, new Color(140, 0, 0), "fenrono.party.disband", () -> class_310.method_1551().method_1507(
                new ConfirmScreen(this, class_2561.method_43471("fenrono.party.disband_confirm").getString(), () -> {
                    Network.send(new RemovePartyPacket(partyInfo.getId()));
                    class_310.method_1551().method_1507(null);
                })
        ));
    }

    /**
     * The label sits 6 pixels after the previous item in the row and the field 4 pixels after the
     * label, both centred vertically.
     */
    private InputBlock input(UIComponent parent, String key, int length, float width) {
        new UIText(class_2561.method_43471(key).getString())
                .setX(new SiblingConstraint(6f))
                .setY(new CenterConstraint())
                .setChildOf(parent);

        return (InputBlock) new InputBlock(new Color(49, 49, 49), length)
                .setX(new SiblingConstraint(4f))
                .setY(new CenterConstraint())
                .setHeight(new PixelConstraint(14f))
                .setWidth(new PixelConstraint(width))
                .setChildOf(parent);
    }

    /**
     * Shared by the send button and the owner row; each new button sits 4 pixels after the
     * previous sibling in its parent.
     */
    private void button(UIComponent parent, Color color, String key, Runnable onClick) {
        new Button(color, onClick)
                .setX(new SiblingConstraint(4f))
                .setY(new CenterConstraint())
                .setHeight(new PixelConstraint(16f))
                .setWidth(new PixelConstraint(56f))
                .addChild(
                        new UIText(class_2561.method_43471(key).getString())
                                .setX(new CenterConstraint())
                                .setY(new CenterConstraint())
                )
                .setChildOf(parent);
    }

    private void sendMessage() {
        String text = messageInput.getText();
        if (text == null) return;

        // The timestamp comes from this client's clock in milliseconds, the unit addMessage passes
        // to Date.
        PartyMessageWrapper message = new PartyMessageWrapper(System.currentTimeMillis(), class_310.method_1551().method_1548().method_1676(), text);
        Network.send(new SendMessagePacket(message));
        // Added locally before any server reply, so the sender sees the message at once.
        addMessage(message);
        messageInput.reset();
    }

    /**
     * Every message, whether local or synced, goes through here and is appended to the end of the
     * scroll list.
     */
    private void addMessage(PartyMessageWrapper message) {
        messages.addChild(new MessageBlock(new Date(message.timestamp()), message.author(), message.content()));
    }
}
