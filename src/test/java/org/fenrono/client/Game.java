/*
 * Drives a KnotClient built for one username against stubs/server.json and captures what each
 * command prints. click and fill find an element number in the output of the screen command, then
 * send a click command for it, followed by a type command for fill.
 */
package org.fenrono.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.loader.impl.launch.knot.KnotClient;

// plays typed lines through the launcher stand-in against stubs/server.json and returns what they print
class Game {
    private final KnotClient client;

    Game(String username) {
        try {
            client = new KnotClient(username, Path.of("stubs/server.json"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    String run(String... lines) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Stdout is restored in finally, so a failing command cannot leave it redirected.
        System.setOut(new PrintStream(printed, true));
        try {
            for (String line : lines)
                client.run(line);
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    String click(String label) {
        // Matches a bracketed number, a type-name line, then an indented line equal to the label.
        // For example, a screen showing [7] Button with Create indented on the next line makes
        // click("Create") send click 7.
        return run("click " + number("\\[(\\d+)] \\w+\\n +" + Pattern.quote(label) + "\\n"));
    }

    String fill(String label, String text) {
        // (?m) lets ^ match at the start of the label's line, and the lazy group then takes the
        // first [n] InputBlock after it.
        return run("click " + number("(?m)^" + Pattern.quote(label) + "\\n(?:.*\\n)*?\\[(\\d+)] InputBlock"), "type " + text);
    }

    private String number(String regex) {
        String screen = run("screen");
        Matcher matcher = Pattern.compile(regex).matcher(screen);
        // The failure message includes the whole screen text for diagnosis.
        assertTrue(matcher.find(), regex + " on\n" + screen);
        return matcher.group(1);
    }
}
