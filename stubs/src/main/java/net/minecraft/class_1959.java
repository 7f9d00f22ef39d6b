// Stand-in for the game's Biome (class_1959); the mod only names biomes through their registry entry.
package net.minecraft;

public class class_1959 {
}
