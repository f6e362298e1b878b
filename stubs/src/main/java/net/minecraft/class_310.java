// Stand-in for Minecraft's MinecraftClient (intermediary class_310): session, network handler, screen, task queue.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

public class class_310 {
    private static class_310 instance;

    public class_437 field_1755;
    public class_634 networkHandler;
    private final class_320 session;
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public class_310(class_320 session) {
        this.session = session;
        instance = this;
    }

    public static class_310 method_1551() { return instance; }
    public class_320 method_1548() { return session; }
    public class_634 method_1562() { return networkHandler; }
    public void method_1507(class_437 screen) { field_1755 = screen; }

    public void method_29970(class_437 screen) {
        method_1507(screen);
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    // the game loop's task step: runs what was queued, returns whether anything ran
    public boolean runTasks() {
        boolean ran = !tasks.isEmpty();
        while (!tasks.isEmpty())
            tasks.poll().run();
        return ran;
    }
}
