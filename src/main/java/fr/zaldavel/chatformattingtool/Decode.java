/*
 * Builds the broadcast chat line from a ChatFormat template. It substitutes placeholders, turns
 * &-codes into colour codes and removes leading and repeated spaces.
 */
package fr.zaldavel.chatformattingtool;

import org.bukkit.ChatColor;

public class Decode {

    /**
     * The string "null" marks an absent value in faction, factionrank and PreSuf fields.
     */
    public static String decode(String faction, String factionrank, String player, String message, String playerGroup, ChatFormat CF, PreSuf PS) {


        String finalMessage = CF.getFormat();
        String whiteSpaces = " ";

        if (finalMessage.contains("%player%")) {
            finalMessage = finalMessage.replace("%player%", player);
        }
        if (finalMessage.contains("%group%")) {
            finalMessage = finalMessage.replace("%group%", playerGroup);
        }

        // Faction placeholders are filled only when both values are set; otherwise both are
        // removed.
        if(!faction.equals("null") && !factionrank.equals("null")) {
            if (finalMessage.contains("%faction%")) {
                finalMessage = finalMessage.replace("%faction%", faction);
            }
            if (finalMessage.contains("%factionrank%")) {
                finalMessage = finalMessage.replace("%factionrank%", factionrank);
            }
        } else {
            if (finalMessage.contains("%faction%")) {
                finalMessage = finalMessage.replace("%faction%", "");
            }
            if (finalMessage.contains("%factionrank%")) {
                finalMessage = finalMessage.replace("%factionrank%", "");
            }
        }

        if (!PS.equals(null)) {
            if (finalMessage.contains("%prefix%")) {
                if(PS.getPrefix().equals("null")){
                    finalMessage = finalMessage.replace("%prefix%", "");
                } else {
                    finalMessage = finalMessage.replace("%prefix%", PS.getPrefix());
                }
            }
            if (finalMessage.contains("%suffix%")) {
                if(PS.getSuffix().equals("null")){
                    finalMessage = finalMessage.replace("%suffix%", "");
                } else {
                    finalMessage = finalMessage.replace("%suffix%", PS.getSuffix());
                }
            }
        } else {
            if (finalMessage.contains("%prefix%")) {
                finalMessage = finalMessage.replace("%prefix%", "");
            }
            if (finalMessage.contains("%suffix%")) {
                finalMessage = finalMessage.replace("%suffix%", "");
            }
        }

        // The message is inserted last, so placeholders the player types, such as %player%, stay
        // literal.
        if (finalMessage.contains("%message%")) {
            finalMessage = finalMessage.replace("%message%", message);
        }

        // Colour translation runs after the message is inserted, so &-codes typed by the player
        // also become colours.
        finalMessage = ChatColor.translateAlternateColorCodes('&', finalMessage);
        // Removes spaces left by emptied placeholders: with "%prefix% %player%: %message%" and no
        // prefix, " Bob: hi" becomes "Bob: hi".
        while(finalMessage.startsWith(whiteSpaces)){
            finalMessage = finalMessage.substring(1);
        }

        // Also shrinks runs of spaces inside the player's own message to one space.
        while(finalMessage.contains(whiteSpaces + whiteSpaces)){
            finalMessage = finalMessage.replace(whiteSpaces + whiteSpaces, whiteSpaces);
        }
        return finalMessage;
    }
}
