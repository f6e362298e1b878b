// Stand-in for Fabric's client launcher and the game around the mod: loads the mods on the class path, starts their
// client entrypoints, then plays typed lines against the in-process server stand-in, handling network traffic between lines.
package net.fabricmc.loader.impl.launch.knot;

import gg.essential.elementa.UIComponent;
import gg.essential.elementa.WindowScreen;
import gg.essential.elementa.components.UIText;
import gg.essential.elementa.components.UIWrappedText;
import gg.essential.elementa.components.input.UITextInput;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_634;
import net.minecraft.class_640;

import org.fenrono.server.FenronoServer;

public class KnotClient {
    private static boolean modsInitialized;

    private final class_310 client;
    private final FenronoServer server;

    public KnotClient(String username, Path serverData) throws IOException {
        client = new class_310(new class_320(username));
        server = new FenronoServer(serverData);
        if (!modsInitialized) {
            modsInitialized = true;
            FabricLoader.getInstance().getAllMods().forEach(mod -> System.out.println("Loaded mod " + mod.getMetadata().getId() + " " + mod.getMetadata().getVersion().getFriendlyString()));
            FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 3 || !args[0].equals("--username"))
            throw new IllegalArgumentException("Arguments: --username NAME SERVER_DATA.json");
        KnotClient game = new KnotClient(args[1], Path.of(args[2]));
        System.out.println("Playing as " + args[1] + ". Commands: join, leave, /party, screen, click N, type TEXT, key CODE, quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.strip().equals("quit"); ) {
            try {
                game.run(line.strip());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        System.exit(0);
    }

    public void run(String line) {
        String[] words = line.split(" ", 2);
        String argument = words.length > 1 ? words[1] : "";
        class_634 handler = client.method_1562();
        switch (words[0]) {
            case "join" -> {
                if (handler != null)
                    throw new IllegalStateException("Already on the server");
                // The tab list is fixed at join here, while Minecraft updates it as players come
                // and leave.
                List<class_640> players = server.join(client.method_1548().method_1676()).stream().map(class_640::new).toList();
                client.networkHandler = new class_634(players, server::receive);
                ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(client.networkHandler, new PacketSender() {}, client);
            }
            case "leave" -> {
                if (handler == null)
                    throw new IllegalStateException("Not on a server");
                ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, client);
                client.networkHandler = null;
                // Leaves no screen open, where Minecraft would show a title or disconnect screen.
                client.method_1507(null);
            }
            case "screen" -> System.out.print(describeScreen(new ArrayList<>()));
            case "click" -> {
                List<UIComponent> clickable = new ArrayList<>();
                describeScreen(clickable);
                UIComponent component = clickable.get(Integer.parseInt(argument) - 1);
                component.mouseClick(0, 0, 0);
                component.mouseRelease();
            }
            case "type" -> argument.chars().forEach(c -> window().keyType((char) c, 0));
            case "key" -> window().keyType('\0', Integer.parseInt(argument));
            default -> {
                if (!line.startsWith("/") || handler == null)
                    throw new IllegalArgumentException("Unknown command, or a chat command while not on a server: " + line);
                server.command(line);
            }
        }
        tick();
    }

    // the next tick: packets from the server, then the game's queued tasks, until both are quiet
    private void tick() {
        boolean busy = true;
        while (busy) {
            busy = false;
            for (Map.Entry<class_2960, byte[]> packet; (packet = server.poll()) != null; busy = true)
                ClientPlayNetworking.receive(packet.getKey(), packet.getValue());
            busy |= client.runTasks();
        }
    }

    private UIComponent window() {
        if (client.field_1755 instanceof WindowScreen screen)
            return screen.getWindow();
        throw new IllegalStateException("No screen is open");
    }

    private String describeScreen(List<UIComponent> clickable) {
        if (client.field_1755 == null)
            return "No screen is open\n";
        StringBuilder out = new StringBuilder("== " + client.field_1755.getClass().getSimpleName() + "\n");
        describe(window(), clickable, "", out);
        return out.toString();
    }

    private void describe(UIComponent component, List<UIComponent> clickable, String indent, StringBuilder out) {
        if (!component.getMouseClickListeners().isEmpty()) {
            clickable.add(component);
            out.append(indent + "[" + clickable.size() + "] " + component.getClass().getSimpleName() + "\n");
            indent += "    ";
        }
        String text = component instanceof UIText label ? label.getText() : component instanceof UIWrappedText label ? label.getText()
                : component instanceof UITextInput input ? "input: \"" + input.getText() + "\"" + (input.hasFocus() ? " (focused)" : "") : null;
        if (text != null)
            out.append(indent + text + "\n");
        for (UIComponent child : component.getChildren())
            describe(child, clickable, indent, out);
    }
}
