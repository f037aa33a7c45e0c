// Stand-in for the Bukkit API's JavaPlugin: the base of a plugin that the stand-in server creates.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private final Server server = Bukkit.getServer();
    // set here, before a subclass's fields are initialised
    private final File dataFolder = server.dataFolder;

    @Override
    public File getDataFolder() { return dataFolder; }

    public Server getServer() { return server; }

    /** Copies the plugin's config.yml into the data folder when it is not there. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) return;
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Logs to the console, as "[plugin name] message". */
    public Logger getLogger() {
        return new Logger(dataFolder.getName(), null) {
            @Override
            public void log(LogRecord record) { System.out.println("[" + getName() + "] " + record.getMessage()); }
        };
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
