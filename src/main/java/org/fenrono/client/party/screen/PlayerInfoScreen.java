/*
 * Builds an Elementa screen that shows one party member's details beside a scrollable list of all
 * party members. The constructor draws everything once through draw, which fills a title bar and a
 * main panel: the left column holds a PlayerBlock per member and the right column holds the detail
 * rows from drawPlayerInfo. drawControlButtons adds kick and transfer-ownership buttons only when
 * partyInfo reports ownership and the viewed name differs from the name returned by
 * class_310.method_1551().method_1548().method_1676(). Each button leads through a ConfirmScreen
 * to a PartyInfo change, after which a new PartyScreen built from the same partyInfo is passed to
 * class_310.method_1551().method_1507. getStatus turns online membership or the time since
 * info.lastOnline() into a localized status string.
 */
package org.fenrono.client.party.screen;

import gg.essential.elementa.ElementaVersion;
import gg.essential.elementa.UIComponent;
import gg.essential.elementa.WindowScreen;
import gg.essential.elementa.components.ScrollComponent;
import gg.essential.elementa.components.UIBlock;
import gg.essential.elementa.components.UIContainer;
import gg.essential.elementa.components.UIImage;
import gg.essential.elementa.components.UIText;
import gg.essential.elementa.constraints.AspectConstraint;
import gg.essential.elementa.constraints.CenterConstraint;
import gg.essential.elementa.constraints.PixelConstraint;
import gg.essential.elementa.constraints.RelativeConstraint;
import gg.essential.elementa.constraints.SiblingConstraint;
import gg.essential.elementa.effects.OutlineEffect;

import java.awt.Color;
import java.util.Date;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_2561;
import net.minecraft.class_310;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.fenrono.client.party.PartyInfo;
import org.fenrono.client.party.PlayerInfo;
import org.fenrono.client.ui.component.Button;
import org.fenrono.client.ui.component.PlayerBlock;
import org.fenrono.client.ui.effect.ShadowEffect;
import org.fenrono.client.util.ServerUtil;

public class PlayerInfoScreen extends WindowScreen {
    /**
     * Field initializers run after the super(ElementaVersion.V5) call returns and before draw, so
     * getWindow() already exists here. The 360x200 centered box holds the 20px topPanel stacked
     * over the 180px mainPanel (20 + 180 = 200).
     */
    private final UIComponent container = new UIContainer()
            .setX(new CenterConstraint())
            .setY(new CenterConstraint())
            .setWidth(new PixelConstraint(360))
            .setHeight(new PixelConstraint(200))
            .setChildOf(getWindow());

    private final UIComponent topPanel = new UIBlock(new Color(34, 34, 34))
            .setHeight(new PixelConstraint(20))
            .setWidth(new RelativeConstraint())
            .setChildOf(container);

    /**
     * SiblingConstraint places this panel directly under topPanel.
     */
    private final UIComponent mainPanel = new UIBlock(new Color(24, 24, 24))
            .setY(new SiblingConstraint())
            .setHeight(new PixelConstraint(180))
            .setWidth(new RelativeConstraint())
            .setChildOf(container);

    public PlayerInfoScreen(PlayerInfo playerInfo, PartyInfo partyInfo) {
        super(ElementaVersion.V5);

        // This is the only call to draw. Each call appends a full new set of children to topPanel
        // and mainPanel, so a second call would stack duplicates.
        draw(playerInfo, partyInfo);
    }

    /**
     * Every component is attached to topPanel or mainPanel. partyInfo is captured by the button
     * callbacks, so later clicks act on this same object.
     */
    public void draw(PlayerInfo info, PartyInfo partyInfo) {
        // The 100px left header sits over the member list column of mainPanel, and its 2px sibling
        // gap matches that column's offset.
        new UIBlock(new Color(34, 34, 34))
                .setX(new SiblingConstraint(2f))
                .setHeight(new RelativeConstraint())
                .setWidth(new PixelConstraint(100))
                .enableEffect(new OutlineEffect(new Color(49, 49, 49), 2f, true, false, Set.of(OutlineEffect.Side.Right, OutlineEffect.Side.Left)))
                .setChildOf(topPanel) // 20px
                .addChild(
                        new UIText(class_2561.method_43471("fenrono.party.player_list").getString())
                                .setX(new PixelConstraint(10f))
                                .setY(new CenterConstraint())
                );

        // The 260px right header lines up with the information panel below it. Its title text
        // replaces the $PLAYER placeholder in the translated string with info.name().
        new UIBlock(new Color(34, 34, 34))
                .setX(new SiblingConstraint(2f))
                .setHeight(new RelativeConstraint())
                .setWidth(new PixelConstraint(260))
                .enableEffect(new OutlineEffect(new Color(49, 49, 49), 2f, true, false, Set.of(OutlineEffect.Side.Right, OutlineEffect.Side.Left)))
                .setChildOf(topPanel)
                .addChildren(
                        new Button(new Color(49, 49, 49), () -> {
                            // This back button needs no confirmation and returns to a PartyScreen
                            // for the same partyInfo.
                            class_310.method_1551().method_1507(new PartyScreen(partyInfo));
                        })
                                .setWidth(new PixelConstraint(10f))
                                .setHeight(new AspectConstraint())
                                .setX(new PixelConstraint(5f))
                                .setY(new PixelConstraint(5f))
                                .addChild(UIImage.ofResource("/assets/fenrono/textures/icons/arrow_left.png").setHeight(new PixelConstraint(7f)).setWidth(new PixelConstraint(4f)).enableEffect(new ShadowEffect()).setY(new CenterConstraint()).setX(new CenterConstraint())),
                        new UIText(class_2561.method_43471("fenrono.party.player.info").getString().replace("$PLAYER", info.name()))
                                .setX(new SiblingConstraint(5f))
                                .setY(new CenterConstraint())
                );



        // The column is 102px wide: 100px of scrolling list plus a 2px scrollbar track placed at x
        // = 100.
        UIComponent memberList = new UIBlock(new Color(24, 24, 24))
                .setX(new SiblingConstraint(2f))
                .setWidth(new PixelConstraint(102))
                .setHeight(new RelativeConstraint())
                .setChildOf(mainPanel)
                .enableEffect(new OutlineEffect(new Color(36, 36, 36), 2f, true, false, Set.of(OutlineEffect.Side.Left)));

        // The cast is needed because setChildOf returns a plain UIComponent, while
        // setVerticalScrollBarComponent and the member adds below need the ScrollComponent.
        ScrollComponent scroll = (ScrollComponent) new ScrollComponent()
                .setWidth(new RelativeConstraint())
                .setHeight(new RelativeConstraint())
                .setChildOf(memberList);

        UIComponent scrollBarBackground = new UIBlock(new Color(36, 36, 36))
                .setX(new PixelConstraint(100))
                .setWidth(new PixelConstraint(2))
                .setHeight(new RelativeConstraint())
                .setChildOf(memberList);

        // The thumb takes the full 2px width of the track. Its height and position are left to the
        // scroll component.
        scroll.setVerticalScrollBarComponent(new UIBlock(new Color(79, 79, 79)).setWidth(new RelativeConstraint()).setChildOf(scrollBarBackground), true);

        // One PlayerBlock is added per member in the iteration order of getMembers, including the
        // player whose details are shown. An empty member set leaves the list blank.
        for (String member : partyInfo.getMembers())
            scroll.addChild(new PlayerBlock(member, partyInfo));



        // SiblingConstraint puts the 260px panel right of memberList. drawPlayerInfo and
        // drawControlButtons position their children relative to it.
        UIComponent informationPanel = new UIBlock(new Color(24, 24, 24))
                .setX(new SiblingConstraint())
                .setWidth(new PixelConstraint(260))
                .setHeight(new RelativeConstraint())
                .setChildOf(mainPanel)
                .enableEffect(new OutlineEffect(new Color(36, 36, 36), 2f, true, false, Set.of(OutlineEffect.Side.Right)));

        drawPlayerInfo(informationPanel, info);

        // Both conditions must hold, so an owner viewing their own entry and any non-owner see
        // only the detail rows.
        if (partyInfo.isOwner() && !info.name().equals(class_310.method_1551().method_1548().method_1676()))
            drawControlButtons(informationPanel, partyInfo, info);
    }

    /**
     * Adds four transparent 10px-tall label/value rows at x = 10. The sibling gaps stack them at y
     * = 10, 30, 60 and 80, so the wider 20px gap separates name and status from playtime and join
     * date.
     */
    public void drawPlayerInfo(UIComponent parent, PlayerInfo info) {
        new UIBlock(new Color(0,0,0, 0))
                .setX(new PixelConstraint(10f))
                .setY(new PixelConstraint(10f))
                .setHeight(new PixelConstraint(10f))
                .setWidth(new PixelConstraint(250f))
                .addChildren(
                        new UIText(class_2561.method_43471("fenrono.party.player.field.name").getString())
                                .setY(new CenterConstraint()),
                        new UIText(info.name())
                                .setX(new SiblingConstraint(5f))
                                .setY(new CenterConstraint())
                                .setColor(new Color(220,220,220))
                )
                .setChildOf(parent);

        // The value's colour repeats getStatus's online check: green when
        // ServerUtil.getOnlinePlayers() contains the name, grey otherwise.
        new UIBlock(new Color(0,0,0, 0))
                .setX(new PixelConstraint(10f))
                .setY(new SiblingConstraint(10f))
                .setHeight(new PixelConstraint(10f))
                .setWidth(new PixelConstraint(250f))
                .addChildren(
                        new UIText(class_2561.method_43471("fenrono.party.player.field.status").getString())
                                .setY(new CenterConstraint()),
                        new UIText(getStatus(info))
                                .setX(new SiblingConstraint(5f))
                                .setY(new CenterConstraint())
                                .setColor(ServerUtil.getOnlinePlayers().contains(info.name()) ? new Color(103,251,93) : new Color(172,172,172))
                )
                .setChildOf(parent);

        // info.playtime() is printed as is, followed by the translated hours unit, with no
        // conversion.
        new UIBlock(new Color(0,0,0, 0))
                .setX(new PixelConstraint(10f))
                .setY(new SiblingConstraint(20f))
                .setHeight(new PixelConstraint(10f))
                .setWidth(new PixelConstraint(250f))
                .addChildren(
                        new UIText(class_2561.method_43471("fenrono.party.player.field.playtime").getString())
                                .setY(new CenterConstraint()),
                        new UIText(info.playtime() + " " + class_2561.method_43471("fenrono.measure.hours").getString())
                                .setX(new SiblingConstraint(5f))
                                .setY(new CenterConstraint())
                                .setColor(new Color(220,220,220))
                )
                .setChildOf(parent);

        // The join date is formatted as a zero-padded day, month and four-digit year, separated by
        // dots.
        new UIBlock(new Color(0,0,0, 0))
                .setX(new PixelConstraint(10f))
                .setY(new SiblingConstraint(10f))
                .setHeight(new PixelConstraint(10f))
                .setWidth(new PixelConstraint(250f))
                .addChildren(
                        new UIText(class_2561.method_43471("fenrono.party.player.field.join").getString())
                                .setY(new CenterConstraint()),
                        new UIText(DateFormatUtils.format(info.joined(), "dd.MM.yyyy"))
                                .setX(new SiblingConstraint(5f))
                                .setY(new CenterConstraint())
                                .setColor(new Color(220,220,220))
                )
                .setChildOf(parent);
    }

    /**
     * Both buttons are 120x20 at y = 150. That puts them below the last detail row (ends at y =
     * 90) and inside the 180px panel (150 + 20 = 170).
     */
    private void drawControlButtons(UIComponent parent, PartyInfo partyInfo, PlayerInfo info) {
        // Passes this screen, the confirmation text and an action to ConfirmScreen. Nothing
        // changes in partyInfo until that action runs.
        new Button(new Color(140, 0, 0), () -> {
            class_310.method_1551().method_1507(
                    new ConfirmScreen(
                            this,
                            class_2561.method_43471("fenrono.party.player.kick_confirm").getString(),
                            () -> {
                                // The member is removed before the new PartyScreen is built, so
                                // that screen is built only after partyInfo has changed.
                                partyInfo.removeMember(info.name());
                                class_310.method_1551().method_1507(new PartyScreen(partyInfo));
                            }
                    )
            );
        })
                .setX(new PixelConstraint(8f))
                .setY(new PixelConstraint(150f))
                .setHeight(new PixelConstraint(20f))
                .setWidth(new PixelConstraint(120f))
                .addChild(
                        new UIText(class_2561.method_43471("fenrono.party.player.kick").getString())
                                .setX(new CenterConstraint())
                                .setY(new CenterConstraint())
                )
                .setChildOf(parent);
        // SiblingConstraint(4f) puts this button 4px right of the kick button, at x = 8 + 120 + 4
        // = 132.
        new Button(new Color(50, 125, 190), () -> {
            class_310.method_1551().method_1507(
                    new ConfirmScreen(
                            this,
                            class_2561.method_43471("fenrono.party.player.transfer_ownership_confirm").getString(),
                            () -> {
                                // This follows the same order as the kick: the ownership change
                                // comes first, then a fresh PartyScreen from the updated
                                // partyInfo.
                                partyInfo.transferOwnership(info.name());
                                class_310.method_1551().method_1507(new PartyScreen(partyInfo));
                            }
                    )
            );
        })
                .setX(new SiblingConstraint(4f))
                .setY(new PixelConstraint(150f))
                .setHeight(new PixelConstraint(20f))
                .setWidth(new PixelConstraint(120f))
                .addChild(
                        new UIText(class_2561.method_43471("fenrono.party.player.transfer_ownership").getString())
                                .setX(new CenterConstraint())
                                .setY(new CenterConstraint())
                )
                .setChildOf(parent);
    }

    /**
     * An online name returns the translated online text. Otherwise it returns the offline text
     * with $TIME replaced by the elapsed time in one unit.
     */
    private String getStatus(PlayerInfo info) {
        if (ServerUtil.getOnlinePlayers().contains(info.name()))
            return class_2561.method_43471("fenrono.party.player.status.online").getString();
        else {
            // diff is the milliseconds between now and info.lastOnline().
            long diff = new Date().toInstant().toEpochMilli() - info.lastOnline().toInstant().toEpochMilli();

            String time;
            // The branches are checked in order and each value is truncated. For example, 45,000
            // ms gives 45 seconds, 90,000 ms gives 1 minutes, and 3 hours gives 3 hours.
            if(TimeUnit.MILLISECONDS.toSeconds(diff) >= 1 && TimeUnit.MILLISECONDS.toSeconds(diff) < 60)
                time = TimeUnit.MILLISECONDS.toSeconds(diff) + " "+class_2561.method_43471("fenrono.measure.seconds").getString();
            else if(TimeUnit.MILLISECONDS.toMinutes(diff) >= 1 && TimeUnit.MILLISECONDS.toMinutes(diff) < 60)
                time = TimeUnit.MILLISECONDS.toMinutes(diff) + " " +class_2561.method_43471("fenrono.measure.minutes").getString();
            else if(TimeUnit.MILLISECONDS.toHours(diff) > 24)
                time = TimeUnit.MILLISECONDS.toDays(diff) + " " + class_2561.method_43471("fenrono.measure.days").getString();
            else
                time = TimeUnit.MILLISECONDS.toHours(diff) + " " + class_2561.method_43471("fenrono.measure.hours").getString();

            return class_2561.method_43471("fenrono.party.player.status.offline").getString().replace("$TIME", time);
        }
    }
}
