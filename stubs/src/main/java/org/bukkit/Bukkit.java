// Stand-in for the Bukkit API's Bukkit: the running stand-in server, and broadcasts to its console.
package org.bukkit;

public final class Bukkit {
    static Server server;

    public static Server getServer() { return server; }

    public static void broadcastMessage(String message) { System.out.println(message); }
}
