// Stand-in for the game's IntegratedServer (class_1132): the single-player server's player counts.
package net.minecraft;

public class class_1132 {
    public int currentPlayerCount = 1;
    public int maxPlayerCount = 8;

    /** getCurrentPlayerCount */
    public int method_3788() { return currentPlayerCount; }

    /** getMaxPlayerCount */
    public int method_3802() { return maxPlayerCount; }
}
