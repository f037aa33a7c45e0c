/*
 * Holds one player's name and the chat prefix and suffix shown around it; only prefix and suffix
 * can change after construction, and both are volatile so a change made on one thread is seen by
 * readers on others.
 */
package fr.zaldavel.chatformattingtool;

public class PreSuf {

    String player;
    volatile String prefix;
    volatile String suffix;

    public PreSuf(String player, String prefix, String suffix) {
        this.player = player;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    public String getPlayer() { return player; }

    public String getPrefix() { return prefix; }

    public String getSuffix() { return suffix; }

    public void setPrefix(String prefix) { this.prefix = prefix; }

    public void setSuffix(String suffix) { this.suffix = suffix; }

}
