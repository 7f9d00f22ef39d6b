// Stand-in for the game's ClientPlayNetworkHandler (class_634): player list and sent chat.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class class_634 {
    public final Map<UUID, class_640> playerListEntries = new LinkedHashMap<>();
    /** Every chat message sent, in order. */
    public final List<String> chatMessages = new ArrayList<>();
    /** Every command sent (without the slash), in order. */
    public final List<String> commands = new ArrayList<>();

    /** Host helper: adds an entry to the player list under its uuid. */
    public void addPlayer(class_640 entry) {
        playerListEntries.put(entry.uuid, entry);
    }

    /** getPlayerListEntry */
    public class_640 method_2871(UUID uuid) { return playerListEntries.get(uuid); }

    /** getPlayerList */
    public Collection<class_640> method_2880() { return playerListEntries.values(); }

    /** sendChatMessage */
    public void method_45729(String message) { chatMessages.add(message); }

    /** sendChatCommand */
    public void method_45730(String command) { commands.add(command); }
}
