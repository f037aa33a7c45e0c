/*
 * Replaces normal chat output with a formatted broadcast. For each chat event it reads the
 * player's first PermissionsEx parent group, plus faction name and rank when Factions is present.
 * It then looks up the group's ChatFormat and the player's PreSuf in the plugin's static lists and
 * has Decode build the line. The lookup helpers return placeholder objects whose fields are the
 * string "null" instead of null.
 */
package fr.zaldavel.chatformattingtool;

import com.massivecraft.factions.entity.UPlayer;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class OnChat implements Listener {

    /**
     * The chat event may fire off the main thread, so this handler reads the static lists while
     * the command handler may be changing them.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public static void onChat(AsyncPlayerChatEvent event) {

        // INITIATE USEFUL VARIABLES

        Player player = event.getPlayer();
        PermissionUser user = PermissionsEx.getUser(player);
        String faction;
        String factionrank;
        String name = event.getPlayer().getName();
        String message = event.getMessage();

        List<String> groups = user.getParentIdentifiers();
        // Only the first parent group decides which format applies.
        String playerGroup = groups.get(0);

        // Lines starting with "/" are left alone. Every other message is cancelled and sent to all
        // players through broadcastMessage.
        if(message.startsWith("/")){
            event.setCancelled(false);
        } else{
            event.setCancelled(true);

            // IF FACTION INSTALLED GET PLAYER FACTION INFO ELSE SET TO "null"

            if (ChatFormattingTool.factionInstalled) {
                // player faction name
                UPlayer uplayer = UPlayer.get(player);
                faction = uplayer.getFactionName();

                // player faction rank
                String role = uplayer.getRole().toString();

                // Role names are compared to the enum constant text; any other role gives an empty
                // rank, which Decode substitutes as blank.
                if (role.equals("LEADER")) {
                    factionrank = ChatFormattingTool.fRoleLeader;

                } else if (role.equals("OFFICER")) {
                    factionrank = ChatFormattingTool.fRoleOfficer;

                } else if (role.equals("MEMBER")) {
                    factionrank = ChatFormattingTool.fRoleMember;

                } else if (role.equals("RECRUIT")) {
                    factionrank = ChatFormattingTool.fRoleRecruit;
                } else {
                    factionrank = "";
                }
            } else {
                // The "null" strings make Decode remove the faction placeholders.
                faction = "null";
                factionrank = "null";
            }

            ArrayList<ChatFormat> CF = ChatFormattingTool.ChatFormats;
            List<PreSuf> PS = ChatFormattingTool.presuf;

            // Order of choice: the group's own format (a group named "default" matches index 0
            // here), then the red-name line for ops, then the default format.
            if (!search(CF, playerGroup).getGroup().equals("null")) {
                ChatFormat cf = search(CF, playerGroup);
                if(!searchPS(PS, name).getPlayer().equals("null")) {
                    PreSuf ps = searchPS(PS, name);
                    Bukkit.broadcastMessage(Decode.decode(faction, factionrank, name, message, playerGroup, cf, ps));
                } else {
                    Bukkit.broadcastMessage(Decode.decode(faction, factionrank, name, message, playerGroup, cf, new PreSuf("null", "null", "null")));
                }
            } else if (ChatFormattingTool.opsPlayerRed && player.isOp()) {
                // This line uses neither a template nor the player's prefix or suffix.
                Bukkit.broadcastMessage(ChatColor.RED + name + ChatColor.WHITE + " : " + message);
            } else {
                // searchPS returns a placeholder for unknown players, which Decode treats as
                // having no prefix or suffix.
                if(!searchPS(PS, name).equals(null)) {
                    PreSuf ps = searchPS(PS, name);
                    Bukkit.broadcastMessage(Decode.decode(faction, factionrank, name, message, playerGroup, CF.get(0), ps));
                } else {
                    Bukkit.broadcastMessage(Decode.decode(faction, factionrank, name, message, playerGroup, CF.get(0), new PreSuf("null", "null", "null")));
                }
            }

        }

    }

    /**
     * Linear search that returns the first format whose group exactly matches. With no match it
     * returns a new ChatFormat whose group and format are "null", which the caller checks for.
     */
    public static ChatFormat search(ArrayList<ChatFormat> CF, String group) {

        int id = 0;
        boolean exist = false;

        for (int i = 0; i < CF.size(); i++) {
            if (CF.get(i).getGroup().equals(group)) {
                exist = true;
                id = i;
                break;
            }
        }

        if (exist) {
            return (CF.get(id));
        } else {
            return new ChatFormat(0, "null", "null");
        }
    }

    /**
     * Same lookup as ChatFormattingTool.searchPS: the first exact name match, or a placeholder
     * whose fields are "null".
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
