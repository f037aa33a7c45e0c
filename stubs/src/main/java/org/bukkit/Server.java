// Stand-in for a Minecraft server: a console server that creates and enables the plugin on its classpath,
// then reads lines from standard input: "chat <player> <message...>", "op <player>", "stop", or a command.
// All it shows, broadcasts and messages to the console alike, goes to standard output, a line each.
package org.bukkit;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    /** The server folder, that holds plugins/. */
    public final File folder;
    /** The data folder of the plugin being created, plugins/name. */
    public File dataFolder;
    private final PluginManager pluginManager;

    public Server(File folder) {
        this.folder = folder;
        pluginManager = new PluginManager(new File(folder, "plugins"));
        Bukkit.server = this;
    }

    public PluginManager getPluginManager() { return pluginManager; }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        new Server(new File(args.length > 0 ? args[0] : ".")).run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    @SuppressWarnings("unchecked")
    public void run(BufferedReader console) throws Exception {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        new File(folder, "plugins").mkdirs();
        dataFolder = new File(folder, "plugins/" + description.get("name"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        Set<String> commands = ((Map<String, Object>) description.get("commands")).keySet();
        Set<String> ops = new HashSet<>();
        for (String line; (line = console.readLine()) != null && !line.equals("stop"); ) {
            String[] words = line.split(" ", 3);
            if (words[0].equals("chat") && words.length == 3) {
                AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(new Player(words[1], ops.contains(words[1])), words[2]);
                pluginManager.callEvent(event);
                if (!event.isCancelled()) Bukkit.broadcastMessage("<" + words[1] + "> " + words[2]);
            } else if (words[0].equals("op") && words.length == 2) {
                ops.add(words[1]);
                System.out.println(words[1] + " is now an operator");
            } else {
                String[] args = line.replaceFirst("^/", "").split(" ");
                Optional<String> command = commands.stream().filter(args[0]::equalsIgnoreCase).findFirst();
                if (command.isEmpty()) System.out.println("Unknown command: " + args[0]);
                else plugin.onCommand(System.out::println, new Command(command.get()), args[0], Arrays.copyOfRange(args, 1, args.length));
            }
        }
        plugin.onDisable();
    }
}
