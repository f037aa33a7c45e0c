/*
 * Bukkit plugin entry point that loads config.yml into static state shared with the chat listener
 * and handles the /CFT command for per-player prefixes and suffixes. On enable it writes a default
 * config if the data folder is missing, records whether a plugin named Factions is loaded, runs
 * loadConfig and registers OnChat. loadConfig puts the "default" template first in ChatFormats,
 * followed by the Specials groups, and OnChat uses index 0 as its fallback. The command either
 * reads a player's entry in presuf or changes it in memory, copies the change into the config
 * object and saves that object to config.yml.
 */
package fr.zaldavel.chatformattingtool;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ChatFormattingTool extends JavaPlugin {

    /**
     * OnChat reads this list for every chat message; index 0 always holds the "default" format,
     * because loadConfig adds it first.
     */
    public static ArrayList<ChatFormat> ChatFormats = new ArrayList<>();
    /**
     * A copy-on-write list lets the command handler add entries while asynchronous chat handlers
     * iterate it, without a ConcurrentModificationException.
     */
    public static List<PreSuf> presuf = new CopyOnWriteArrayList<>();
    public Plugin CFT = this;
    /**
     * Display labels read from FactionRole.* in config; OnChat substitutes one of them for
     * %factionrank% based on the player's faction role.
     */
    static public String fRoleLeader;
    static public String fRoleOfficer;
    static public String fRoleMember;
    static public String fRoleRecruit;
    /**
     * When true, an op whose first group has no format gets a plain red-name line instead of the
     * default template.
     */
    static public boolean opsPlayerRed;
    /**
     * OnChat checks this before touching the Factions API.
     */
    static public boolean factionInstalled;

    public String path = CFT.getDataFolder().getPath();
    File fileConfig = new File(path, "config.yml");
    public YamlConfiguration config = YamlConfiguration.loadConfiguration(fileConfig);

    @Override
    public void onEnable() {
        File folder = this.getDataFolder();

        // The default config is written only when the data folder itself is absent; an existing
        // folder leaves config as it was loaded at construction.
        if (!folder.exists()) {
            folder.mkdir();
            this.saveDefaultConfig();
            // the config field was read before the default file existed
            config = YamlConfiguration.loadConfiguration(fileConfig);
        }
        // Factions is detected only by plugin name; the result is fixed for this enable.
        if (this.getServer().getPluginManager().getPlugin("Factions") != null) {
            factionInstalled = true;
        } else {
            factionInstalled = false;
        }

        // Must follow the possible reload above so loadConfig reads the defaults on a first run.
        loadConfig();

        PluginManager pm = this.getServer().getPluginManager();
        pm.registerEvents(new OnChat(), this);

        this.getLogger().info("YAY ! CFT loaded !");
    }

    @Override
    public void onDisable() {

    }

    /**
     * Fills the static fields from the config object, and assigns each format an ID equal to its
     * position in ChatFormats.
     */
    public void loadConfig(){
        fRoleLeader = config.getString("FactionRole.Leader");
        fRoleOfficer = config.getString("FactionRole.Officer");
        fRoleMember = config.getString("FactionRole.Member");
        fRoleRecruit = config.getString("FactionRole.Recruit");

        // ID 0 and index 0 are reserved for the default template that OnChat falls back to.
        ChatFormats.add(new ChatFormat(0, "default", config.getString("default")));


        opsPlayerRed = config.getBoolean("opsPlayerRed");

        // getKeys returns a set whose toString looks like "[admin, vip]". The brackets are cut off
        // and the rest is split on commas with any surrounding spaces, giving admin with ID 1 and
        // vip with ID 2. An empty section gives "", which splits into one empty key.
        String specialsGroups = config.getConfigurationSection("Specials").getKeys(false).toString();
        specialsGroups = specialsGroups.substring(1);
        specialsGroups = specialsGroups.substring(0, specialsGroups.length()-1);
        List<String> sG = Arrays.asList(specialsGroups.split("\\s*,\\s*"));
        for(int i=0; i<sG.size(); i++){
            ChatFormats.add(new ChatFormat(i+1, sG.get(i), config.getString("Specials." + sG.get(i))));
        }
        // Same bracket-stripping split as above; each key is a player name with prefix and suffix
        // subkeys.
        String prefixsuffix = config.getConfigurationSection("PrefixSuffix").getKeys(false).toString();
        prefixsuffix = prefixsuffix.substring(1);
        prefixsuffix = prefixsuffix.substring(0, prefixsuffix.length()-1);
        List<String> ps = Arrays.asList(prefixsuffix.split("\\s*,\\s*"));
        for(int i=0; i<ps.size(); i++){
            // The command writes the string "null" for an unset side, and later code treats that
            // string as empty.
            presuf.add(new PreSuf(ps.get(i), config.getString("PrefixSuffix." + ps.get(i) + ".prefix"), config.getString("PrefixSuffix." + ps.get(i) + ".suffix")));
        }
    }

    /**
     * Returns false only for commands other than CFT, so Bukkit shows that command's usage text;
     * every CFT path returns true.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("CFT")) {
            // The first argument must be exactly lowercase "prefix" or "suffix"; anything else,
            // including no arguments, ends silently with true.
            if (args.length > 0 && (args[0].equals("prefix") || args[0].equals("suffix"))) {
                if (args.length <= 1) {
                    sender.sendMessage(ChatColor.RED + "usage : /CFT <prefix/suffix> <player> (your prefix/suffix)");
                } else {
                    // With two arguments the current value is shown. searchPS returns a
                    // placeholder whose fields are "null" for an unknown player, so an unknown
                    // player and an unset side both display as ''.
                    if (args.length ==2) {
                        sender.sendMessage(ChatColor.GREEN + args[1] + " :");
                        if(args[0].equalsIgnoreCase("prefix")){
                            if(searchPS(presuf, args[1]).getPrefix().equals("null")){
                                sender.sendMessage(ChatColor.YELLOW + "Prefix = ''");
                            } else {
                                sender.sendMessage(ChatColor.YELLOW + "Prefix = '" + ChatColor.translateAlternateColorCodes('&', searchPS(presuf, args[1]).getPrefix()) + ChatColor.YELLOW + "'");
                            }
                        } else if(args[0].equalsIgnoreCase("suffix")){
                            if(searchPS(presuf, args[1]).getSuffix().equals("null")){
                                sender.sendMessage(ChatColor.YELLOW + "Suffix = ''");
                            } else {
                                sender.sendMessage(ChatColor.YELLOW + "Suffix = '" + ChatColor.translateAlternateColorCodes('&', searchPS(presuf, args[1]).getSuffix()) + ChatColor.YELLOW + "'");
                            }
                        } else {
                            sender.sendMessage(ChatColor.RED + "usage : /CFT <prefix/suffix> <player> (your prefix/suffix)");
                        }
                    } else {
                        // Joins the words from index 2 with single spaces, so
                        // ["prefix","Bob","&c[VIP]","Hero"] gives "&c[VIP] Hero".
                        String text = "";
                        for (int i = 2; i < args.length; i++) {
                            if (i + 1 < args.length) {
                                text += args[i] + " ";
                            } else {
                                text += args[i];
                            }
                        }
                        if (args[0].equalsIgnoreCase("prefix")) {
                            // Both sides being "null" means no entry exists. A new entry is added
                            // with an empty opposite side in memory, while "null" is written to
                            // config for that side.
                            if(searchPS(presuf, args[1]).getPrefix().equals("null") && searchPS(presuf, args[1]).getSuffix().equals("null")){
                                presuf.add(new PreSuf(args[1], text, ""));
                                config.set("PrefixSuffix." + args[1] + ".prefix", text);
                                config.set("PrefixSuffix." + args[1] + ".suffix", "null");
                            } else {
                                // Changes the shared PreSuf in place, so the next chat message
                                // picks up the new value without a reload.
                                searchPS(presuf, args[1]).setPrefix(text);
                                config.set("PrefixSuffix." + args[1] + ".prefix", text);
                            }
                        }
                        if (args[0].equalsIgnoreCase("suffix")) {
                            if(searchPS(presuf, args[1]).getPrefix().equals("null") && searchPS(presuf, args[1]).getSuffix().equals("null")){
                                presuf.add(new PreSuf(args[1], "", text));
                                config.set("PrefixSuffix." + args[1] + ".prefix", "null");
                                config.set("PrefixSuffix." + args[1] + ".suffix", text);
                            } else {
                                searchPS(presuf, args[1]).setSuffix(text);
                                config.set("PrefixSuffix." + args[1] + ".suffix", text);
                            }
                        }
                        // A failed save keeps the in-memory change but skips the success message.
                        try {
                            config.save(fileConfig);
                        } catch (IOException e) {
                            e.printStackTrace();
                            sender.sendMessage(ChatColor.RED + args[1] + "'s " + args[0] + " could not be saved !");
                            return true;
                        }
                        sender.sendMessage(ChatColor.GREEN + args[1] + "'s " + args[0] + " has been set to : '" + ChatColor.translateAlternateColorCodes('&', text) + "' !");

                    }
                }
            }
        } else return false;

        return true;
    }

    /**
     * Linear, case-sensitive search that returns the first entry for the player, or a new
     * placeholder whose three fields are the string "null"; it never returns null.
     */
    public static PreSuf searchPS(List<PreSuf> PS, String player) {

        int id = 0;
        boolean exist = false;

        for (int i = 0; i < PS.size(); i++) {
            if (PS.get(i).getPlayer().equals(player)) {
                exist = true;
                id = i;
                break;
            }
        }

        if (exist) {
            return (PS.get(id));
        } else {
            return new PreSuf("null", "null", "null");
        }
    }
}
