package me.selnelio.kits;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Starts the stand-in server in a new folder and loads the plug-in by its plugin.yml, as a real
 * server does, with a kits_cooldown.yml of starter (65 s) and vip (3600 s, node kits.vip).
 */
public abstract class ServerTest {
    @TempDir
    File folder;
    StandInServer server;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    void start() throws Exception {
        start("");
    }

    /** Stops the running server, if any, and starts one over the same folder with this config.yml. */
    void start(String config) throws Exception {
        if (server != null) {
            server.disable();
        }
        write("kits_cooldown.yml", "starter: 65\nvip: 3600\nPERMISSION_vip: kits.vip\n");
        if (!config.isEmpty()) {
            write("config.yml", config);
        }
        server = new StandInServer(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
        server.load(new File("target/classes"));
    }

    /** Types the console lines and returns all that they printed. */
    String type(String... lines) {
        out.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    String ticks(int count) {
        out.reset();
        for (int i = 0; i < count; i++) {
            server.tick();
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    /** Steve, an admin, saves a sword, 20 bread, a helmet and the boots he wears as the kit starter. */
    String createStarter() {
        type("join Steve kits.use kits.takekit kits.admin", "give Steve IRON_SWORD", "give Steve BREAD 20", "give Steve IRON_HELMET");
        server.getPlayerExact("Steve").getInventory().setBoots(new ItemStack(Material.IRON_BOOTS, 1));
        return type("Steve /kit create starter");
    }

    File data(String path) {
        return new File(folder, "plugins/Kits/" + path);
    }

    YamlConfiguration yaml(String path) {
        return YamlConfiguration.loadConfiguration(data(path));
    }

    void write(String path, String text) throws IOException {
        data(path).getParentFile().mkdirs();
        Files.writeString(data(path).toPath(), text);
    }
}
