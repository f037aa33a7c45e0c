package fr.zaldavel.chatformattingtool;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The jobs, through the stand-in server as a user runs it, then the rules that they rest on. */
public class ChatFormattingToolTest {

    /**
     * A run with no console lines prints only this, as the first test shows, so every expected
     * output starts with it.
     */
    static final String LOADED = "[ChatFormattingTool] YAY ! CFT loaded !\n";

    @Rule
    public TemporaryFolder server = new TemporaryFolder();

    /** Starts the server on the temporary folder, types lines at its console and gives what it printed. */
    String run(String... lines) throws Exception {
        // Clearing here makes each run hold only what its own config loads, not entries left by an
        // earlier test in the same JVM.
        ChatFormattingTool.ChatFormats.clear();
        ChatFormattingTool.presuf.clear();
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush with UTF-8, so section signs in the captured output decode back intact.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            new Server(server.getRoot()).run(new BufferedReader(new StringReader(String.join("\n", lines))));
        } finally {
            // Restored in finally so a failing run does not leave standard output captured for
            // later tests.
            System.setOut(console);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    void write(String path, String text) throws IOException {
        File file = new File(server.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    String config() throws IOException {
        return Files.readString(new File(server.getRoot(), "plugins/ChatFormattingTool/config.yml").toPath());
    }

    @Test
    public void startWritesTheDefaultConfigAndLoadsIt() throws Exception {
        assertEquals(LOADED, run());
        try (InputStream defaults = getClass().getResourceAsStream("/config.yml")) {
            assertEquals(new String(defaults.readAllBytes(), StandardCharsets.UTF_8), config());
        }
        assertFalse(ChatFormattingTool.factionInstalled);
        // Index 1 is admin and the first player entry has prefix "&b[Dev] ", as the bundled config
        // lists them.
        assertEquals("admin", ChatFormattingTool.ChatFormats.get(1).getGroup());
        assertEquals("&b[Dev] ", ChatFormattingTool.presuf.get(0).getPrefix());
    }

    @Test
    public void groupWithASpecialFormat() throws Exception {
        write("plugins/PermissionsEx/permissions.yml", "users:\n  Steve:\n    group: [admin]\n");
        assertEquals(LOADED + "§4[admin] Steve§f: §chi\n", run("chat Steve hi"));
    }

    @Test
    public void defaultFormatWithPrefixColoursAndSpaces() throws Exception {
        // split(" ", 3) gives the message " hello   there", with a leading space and a run of
        // three; the output shows the words singly spaced.
        assertEquals(LOADED + "§b[Dev] Zaldavel§f: hello there\n", run("chat Zaldavel  hello   there"));
    }

    @Test
    public void operatorWithoutASpecialFormatIsRed() throws Exception {
        write("plugins/PermissionsEx/permissions.yml", "users:\n  Alex:\n    group: [builder]\n  Bob:\n    group: [builder]\n");
        // op must come first, since operator status is read when each chat line is made; Alex and
        // Bob share a group with no special format, and only Alex is red.
        assertEquals(LOADED + "Alex is now an operator\n§cAlex§f : hi\nBob§f: hi\n", run("op Alex", "chat Alex hi", "chat Bob hi"));
    }

    @Test
    public void factionAndRankWhenFactionsIsInstalled() throws Exception {
        write("plugins/Factions/players.yml", "Steve:\n  faction: Wolves\n  role: LEADER\n");
        // Writing players.yml creates plugins/Factions, so Factions counts as installed; Bob is
        // not listed, so he has an empty faction and role RECRUIT.
        assertEquals(LOADED + "§6**Wolves Steve§f: hi\n§7- Bob§f: hi\n", run("chat Steve hi", "chat Bob hi"));
    }

    @Test
    public void showPrefixAndSuffix() throws Exception {
        // The leading slash is stripped and the command name matched without case; Steve has no
        // entry and shows an empty prefix.
        assertEquals(LOADED + "§aZaldavel :\n§ePrefix = '§b[Dev] §e'\n§aZaldavel :\n§eSuffix = ''\n§aSteve :\n§ePrefix = ''\n",
                run("CFT prefix Zaldavel", "/cft suffix Zaldavel", "CFT prefix Steve"));
    }

    @Test
    public void setPrefixAndSuffixIsUsedAndSaved() throws Exception {
        assertEquals(LOADED + "§aSteve's prefix has been set to : '§c[Admin]' !\n§aSteve's suffix has been set to : '!' !\n§c[Admin]Steve!§f: hi\n",
                run("CFT prefix Steve &c[Admin]", "CFT suffix Steve !", "chat Steve hi"));
        // The new prefix is saved with & codes, while the confirmation shows the translated §
        // form.
        assertTrue(config().endsWith("  Steve:\n    prefix: '&c[Admin]'\n    suffix: '!'\n"));
        // A second run starts from cleared lists, so this shows the prefix and suffix reloaded
        // from the saved file.
        assertEquals(LOADED + "§c[Admin]Steve!§f: hi\n", run("chat Steve hi"));
    }

    @Test
    public void usageWithoutAPlayer() throws Exception {
        String usage = "§cusage : /CFT <prefix/suffix> <player> (your prefix/suffix)\n";
        // One usage line per command that has no player.
        assertEquals(LOADED + usage + usage, run("CFT prefix", "CFT suffix"));
    }

    @Test
    public void chatCommandIsLeftToTheServer() throws Exception {
        // A message starting with / is left uncancelled, so the server prints its own "<Steve>
        // /home".
        assertEquals(LOADED + "<Steve> /home\n", run("chat Steve /home"));
    }

    @Test
    public void decodeBlanksWhatIsNull() {
        ChatFormat format = new ChatFormat(0, "default", " %factionrank%%faction%  %prefix%%player%%suffix%: %message%");
        // The "null" values come out empty, and the leading and doubled spaces left behind are
        // dropped, giving "Steve!: hi".
        assertEquals("Steve!: hi", Decode.decode("Wolves", "null", "Steve", "hi", "default", format, new PreSuf("Steve", "null", "!")));
    }

    @Test
    public void searchForWhatIsNotThere() {
        ArrayList<ChatFormat> formats = new ArrayList<>();
        formats.add(new ChatFormat(0, "default", "%message%"));
        ArrayList<PreSuf> players = new ArrayList<>();
        players.add(new PreSuf("Steve", "a", "b"));
        // A lookup that finds nothing gives an object whose name is the text "null", not Java
        // null, so getters can be chained.
        assertEquals("null", OnChat.search(formats, "admin").getGroup());
        assertEquals("null", OnChat.searchPS(players, "Alex").getPlayer());
        // Its prefix is also the text "null", which decode blanks as the test above shows.
        assertEquals("null", ChatFormattingTool.searchPS(players, "Alex").getPrefix());
    }
}
