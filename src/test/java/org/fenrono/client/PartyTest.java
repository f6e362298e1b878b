/*
 * Drives the party screens through Game and searches the text its calls return, both the packets
 * sent (lines starting "[server]" with channel and JSON) and screen dumps of texts and numbered
 * blocks. The checks show Alex owning the party Miners with Steve and Notch, and Herobrine in no
 * party. Tests open screens with /party or directly, fill inputs, click buttons and confirm
 * actions with Yes or No.
 */
package org.fenrono.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Date;
import java.util.List;
import java.util.Map;

import net.minecraft.class_310;

import org.fenrono.client.party.PartyInfo;
import org.fenrono.client.party.PlayerInfo;
import org.fenrono.client.party.screen.CreatePartyScreen;
import org.fenrono.client.party.screen.PlayerInfoScreen;
import org.junit.jupiter.api.Test;

class PartyTest {
    @Test
    void partyGuiOpensThePartyOrTheCreateScreen() {
        String party = new Game("Steve").run("join", "/party", "screen");
        // The exact substring fixes the order of name, description and member blocks, so
        // reordering the party screen breaks it.
        assertTrue(party.contains("== PartyScreen\nMiners\nDigging since 2010\n[1] PlayerBlock\n    Alex\n[2] PlayerBlock\n    Steve\n[3] PlayerBlock\n    Notch\n"), party);
        // Starts at "]" so the bracketed prefix before the sender stays unchecked.
        assertTrue(party.contains("] Notch: Bring torches, the mine is dark\n"), party);
        // Steve is not the owner, so no Disband.
        assertFalse(party.contains("Disband"), party);

        // The same command gives a player with no party the create screen.
        assertTrue(new Game("Herobrine").run("join", "/party", "screen").contains("== CreatePartyScreen"));
    }

    @Test
    void creatingAPartyOpensItAndNeedsAName() {
        Game game = new Game("Herobrine");
        game.run("join", "/party");
        game.fill("Description", "Hot stuff");
        assertFalse(game.click("Create").contains("create_party"));

        game.fill("Name", "Nether");
        // The click's output is joined with a later dump to check both the packet and the screen
        // opened after it.
        String created = game.click("Create") + game.run("screen");
        assertTrue(created.contains("[server] create_party"), created);
        assertTrue(created.contains("== PartyScreen\nNether\nHot stuff\n[1] PlayerBlock\n    Herobrine\n") && created.contains("Disband"), created);
    }

    @Test
    void creatingWhileInAPartyShowsTheError() {
        Game game = new Game("Steve");
        game.run("join");
        // Opened directly because /party would show Steve's party; the create request is then
        // refused.
        class_310.method_1551().method_1507(new CreatePartyScreen());
        game.fill("Name", "Second");
        game.fill("Description", "Again");

        String failed = game.click("Create") + game.run("screen");
        assertTrue(failed.contains("== CreatePartyScreen") && failed.contains("You are in a party already"), failed);
    }

    @Test
    void sendingAMessageShowsItAndClearsTheInput() {
        Game game = new Game("Steve");
        game.run("join", "/party");
        game.fill("== PartyScreen", "Hello");

        String sent = game.click("Send") + game.run("screen");
        assertTrue(sent.contains("[server] send_message") && sent.contains("\"content\":\"Hello\""), sent);
        // The message follows Notch's and input [4] is empty again, so sending clears the field.
        assertTrue(sent.contains("] Steve: Hello\n[4] InputBlock\n    input: \"\""), sent);
        // A second Send with the empty input sends nothing.
        assertFalse(game.click("Send").contains("send_message"));
        // Reopening still shows the message, so it outlives the screen.
        assertTrue(game.run("/party", "screen").contains("] Steve: Hello\n"));
    }

    @Test
    void ownerSavesNameAndDescription() {
        Game game = new Game("Alex");
        game.run("join", "/party");
        game.fill("Name", "Diggers");
        game.fill("Description", "Deeper");

        // One Save sends both the name and the description packet.
        String saved = game.click("Save") + game.run("screen");
        assertTrue(saved.contains("[server] update_party_name {\"name\":\"Diggers\"}"), saved);
        assertTrue(saved.contains("[server] update_party_description {\"description\":\"Deeper\"}"), saved);
        assertTrue(saved.contains("== PartyScreen\nDiggers\nDeeper\n"), saved);
        assertTrue(game.run("/party", "screen").contains("== PartyScreen\nDiggers\nDeeper\n"));
    }

    @Test
    void disbandingAfterYesRemovesTheParty() {
        Game game = new Game("Alex");
        game.run("join", "/party");
        game.click("Disband");

        // Yes sends the party id, 1 here, and closes every screen.
        assertTrue(game.click("Yes").contains("[server] remove_party {\"id\":1}"));
        assertEquals("No screen is open\n", game.run("screen"));
        // With the party gone, /party falls back to the create screen.
        assertTrue(game.run("/party", "screen").contains("== CreatePartyScreen"));
    }

    @Test
    void playerInfoScreenShowsThePlayersFields() {
        Game game = new Game("Steve");
        game.run("join", "/party");

        String info = game.click("Notch") + game.run("screen");
        assertTrue(info.contains("[server] sync_player_info {\"name\":\"Notch\"}"), info);
        assertTrue(info.contains("Player Notch\n") && info.contains("Name:\nNotch\nStatus:\nOffline for "), info);
        assertTrue(info.contains("Playtime:\n45 hours\nJoined:\n01.08.2024\n"), info);
        assertFalse(info.contains("Kick"), info);
    }

    @Test
    void ownerKicksAndTransfersAfterYes() {
        Game game = new Game("Alex");
        game.run("join", "/party");
        game.click("Notch");
        game.click("Kick");
        String kicked = game.click("Yes") + game.run("screen");
        assertTrue(kicked.contains("[server] kick_party_member {\"member\":\"Notch\"}"), kicked);
        assertFalse(kicked.contains("PlayerBlock\n    Notch\n"), kicked);

        game.click("Steve");
        // Handing ownership to Steve costs Alex the Disband button.
        game.click("Make owner");
        String transferred = game.click("Yes") + game.run("screen");
        assertTrue(transferred.contains("[server] transfer_party_ownership {\"owner\":\"Steve\"}"), transferred);
        assertFalse(transferred.contains("Disband"), transferred);
        // Reopening still lacks Notch, so the kick was stored and not only drawn.
        assertFalse(game.run("/party", "screen").contains("PlayerBlock\n    Notch\n"));
    }

    @Test
    void offlineStatusPicksItsUnitAndOnlineShowsOnline() {
        Game game = new Game("Alex");
        game.run("join");
        PartyInfo party = new PartyInfo(1, "Miners", "", "Alex", List.of("Alex", "Notch"));
        // Worked units: 30_000 ms shows 30 seconds, 300_000 shows 5 minutes, 10_800_000 shows 3
        // hours and 259_200_000 shows 3 days.
        Map<Long, String> ago = Map.of(30_000L, "30 seconds", 300_000L, "5 minutes", 10_800_000L, "3 hours", 259_200_000L, "3 days");

        ago.forEach((millis, shown) -> {
            // Opened directly with a hand-built party; the last Date lies the given milliseconds
            // in the past.
            class_310.method_1551().method_1507(new PlayerInfoScreen(new PlayerInfo("Notch", 1, new Date(), new Date(System.currentTimeMillis() - millis)), party));
            assertTrue(game.run("screen").contains("Offline for " + shown + "\n"), shown);
        });
        class_310.method_1551().method_1507(new PlayerInfoScreen(new PlayerInfo("Herobrine", 1, new Date(), new Date(0)), party));
        assertTrue(game.run("screen").contains("Status:\nOnline\n"));
    }

    @Test
    void inputTabMovesFocusAndTooLongTextIsNotTaken() {
        Game game = new Game("Herobrine");
        game.run("join", "/party");
        // "Seventeen letters" has 17 characters, which the Name input must not take.
        game.fill("Name", "Seventeen letters");

        // 258 is GLFW's tab key code; it moves focus to the empty Description input.
        assertTrue(game.run("key 258", "screen").contains("Description\n[2] InputBlock\n    input: \"\" (focused)"));
        game.run("type Hot stuff");
        // Create still sends nothing because the over-long name was never taken.
        assertFalse(game.click("Create").contains("create_party"));
    }

    @Test
    void confirmNoGoesBackWithoutSending() {
        Game game = new Game("Alex");
        game.run("join", "/party");
        game.click("Notch");
        game.click("Kick");

        // No sends nothing and returns to Notch's player info screen.
        String back = game.click("No") + game.run("screen");
        assertFalse(back.contains("kick_party_member"), back);
        assertTrue(back.contains("== PlayerInfoScreen\n") && back.contains("Name:\nNotch\n"), back);
    }
}
