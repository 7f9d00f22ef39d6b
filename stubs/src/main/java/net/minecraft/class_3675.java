// Stand-in for the game's InputUtil (class_3675): key types and keys, and whether a key is held down
// on the client's keyboard.
package net.minecraft;

public class class_3675 {

    /** isKeyPressed: true while the client's keyboard holds the key. */
    public static boolean method_15987(long handle, int code) {
        return class_310.method_1551().field_1774.isHeld(code);
    }

    /** Type: keyboard key or mouse button. */
    public enum class_307 {
        field_1668, // KEYSYM
        field_1672; // MOUSE

        /** createFromCode */
        public class_306 method_1447(int code) {
            return new class_306(this, code);
        }
    }

    /** Key: a type and a code. */
    public static final class class_306 {
        private final class_307 type;
        private final int code;

        public class_306(class_307 type, int code) {
            this.type = type;
            this.code = code;
        }

        public class_307 getType() { return type; }

        public int getCode() { return code; }

        @Override
        public boolean equals(Object o) {
            return o instanceof class_306 k && k.type == type && k.code == code;
        }

        @Override
        public int hashCode() {
            return type.hashCode() * 31 + code;
        }
    }
}
