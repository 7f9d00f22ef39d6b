// Stand-in for the game's ResourcePackProfile (class_3288): a pack's id and display name.
package net.minecraft;

public class class_3288 {
    public String id;
    public class_2561 displayName;

    public class_3288(String id, class_2561 displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    /** getId */
    public String method_14463() { return id; }

    /** getDisplayName */
    public class_2561 method_14457() { return displayName; }
}
