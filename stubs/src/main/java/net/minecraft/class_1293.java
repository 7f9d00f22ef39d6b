// Stand-in for the game's StatusEffectInstance (class_1293): an active effect.
package net.minecraft;

public class class_1293 {
    public class_6880<class_1291> effect;
    public int duration;
    public int amplifier;

    public class_1293(class_6880<class_1291> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /** getEffectType */
    public class_6880<class_1291> method_5579() { return effect; }

    /** getDuration (ticks) */
    public int method_5584() { return duration; }

    /** getAmplifier */
    public int method_5578() { return amplifier; }
}
