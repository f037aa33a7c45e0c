// Stand-in for the Bukkit API's CommandSender: who ran a command, here the console.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
