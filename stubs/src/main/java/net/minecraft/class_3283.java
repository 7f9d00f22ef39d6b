// Stand-in for the game's ResourcePackManager (class_3283): the enabled packs the host sets.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class class_3283 {
    /** Enabled packs, lowest priority first. */
    public final List<class_3288> enabledProfiles = new ArrayList<>();

    /** getEnabledProfiles */
    public Collection<class_3288> method_14444() { return enabledProfiles; }
}
