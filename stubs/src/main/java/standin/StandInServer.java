/*
 * Stand-in for the Minecraft server, the host that runs the plug-in; not a rebuild of it. Started in a
 * folder, it loads each jar in plugins/ by its plugin.yml, ticks 20 times a second and reads console
 * lines from standard input:
 *   join NAME [PERMISSION ...]   give NAME MATERIAL [AMOUNT]   clear NAME   inv NAME
 *   NAME /COMMAND [ARGS]         /COMMAND [ARGS]               stop
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Runs console lines and ticks on one thread: main waits for a line until the next 50 ms mark,
 * handles it, then ticks, so commands and scheduled tasks never run at the same time. Commands
 * from every loaded jar share one map that dispatch looks up by lowercase label.
 */
public class StandInServer implements Server, BukkitScheduler {
    private static final long TICK_MILLIS = 50;

    private final File folder;
    private final PrintStream out;
    private final World world;
    private final CommandSender console;
    private final Map<String, Player> players = new HashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int lastTaskId;

    private record Task(long due, Runnable run) {
    }

    public StandInServer(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        this.world = new World("world", out);
        this.console = new CommandSender() {
            @Override
            public void sendMessage(String message) {
                out.println(message);
            }

            @Override
            public boolean hasPermission(String permission) {
                return true;
            }
        };
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File(args.length > 0 ? args[0] : "."), System.out);
        File[] jars = new File(server.folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(jar);
        }
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.put(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        long nextTick = System.currentTimeMillis() + TICK_MILLIS;
        while (true) {
            String line = lines.poll(Math.max(0, nextTick - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
            if ("stop".equals(line)) {
                break;
            }
            try {
                if (line != null) {
                    server.handle(line);
                }
                if (System.currentTimeMillis() >= nextTick) {
                    nextTick += TICK_MILLIS;
                    server.tick();
                }
            } catch (RuntimeException e) {
                e.printStackTrace(System.out);
            }
        }
        server.disable();
    }

    /** Loads a plug-in jar (or classes folder) by its plugin.yml, registers its commands and enables it. */
    public void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        YamlConfiguration description;
        try (InputStreamReader reader = new InputStreamReader(loader.findResource("plugin.yml").openStream(), StandardCharsets.UTF_8)) {
            description = YamlConfiguration.loadConfiguration(reader);
        }
        Map<String, PluginCommand> own = new HashMap<>();
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
            own.put(name.toString().toLowerCase(), new PluginCommand(name.toString()));
        }
        // A label that a later jar also declares replaces the earlier jar's command here, unlike
        // Bukkit, which keeps the first and reaches the later one only under its plugin-prefixed
        // name.
        commands.putAll(own);
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name")), own);
        plugins.add(plugin);
        plugin.onEnable();
    }

    /** Calls onDisable on every plug-in. */
    public void disable() {
        plugins.forEach(JavaPlugin::onDisable);
        plugins.clear();
    }

    /** One console line; see the top of this file. */
    public void handle(String line) {
        String[] words = line.trim().split("\\s+");
        Player player = words.length > 1 ? players.get(words[1]) : null;
        switch (words[0]) {
            case "join" -> players.put(words[1], new Player(words[1], Arrays.asList(words).subList(2, words.length), world, out));
            case "give" -> player.getInventory().addItem(new ItemStack(Material.valueOf(words[2].toUpperCase()), words.length > 3 ? Integer.parseInt(words[3]) : 1));
            case "clear" -> player.getInventory().clear();
            case "inv" -> {
                for (int slot = 0; slot < 40; slot++) {
                    if (player.getInventory().getItem(slot) != null) {
                        out.println("[" + player.getName() + "] slot " + slot + ": " + player.getInventory().getItem(slot));
                    }
                }
            }
            default -> {
                if (words[0].startsWith("/")) {
                    dispatch(console, words, 0);
                } else if (words.length > 1 && words[1].startsWith("/") && players.containsKey(words[0])) {
                    dispatch(players.get(words[0]), words, 1);
                } else {
                    out.println("Unknown line: " + line);
                }
            }
        }
    }

    private void dispatch(CommandSender sender, String[] words, int first) {
        String label = words[first].substring(1);
        PluginCommand command = commands.get(label.toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: /" + label);
        } else {
            command.execute(sender, label, Arrays.copyOfRange(words, first + 1, words.length));
        }
    }

    /** Advances one tick and runs the tasks that are due. */
    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.due() <= currentTick) {
                tasks.remove(task);
                task.run().run();
            }
        }
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        // The plugin argument is ignored and nothing checks that it is enabled, unlike Bukkit,
        // which rejects a task from a disabled plug-in.
        tasks.add(new Task(currentTick + Math.max(1, delay), task));
        return ++lastTaskId;
    }

    @Override
    public CommandSender getConsoleSender() {
        return console;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Player getPlayerExact(String name) {
        return players.get(name);
    }
}
