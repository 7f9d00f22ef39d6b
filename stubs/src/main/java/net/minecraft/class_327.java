// Stand-in for the game's TextRenderer (class_327): 6 px per visible character, 9 px high;
// a section sign and the formatting code after it take no width.
package net.minecraft;

public class class_327 {
    public final int field_2000 = 9; // fontHeight

    /** getWidth */
    public int method_1727(String text) {
        int width = 0;
        int[] cps = text.codePoints().toArray();
        for (int i = 0; i < cps.length; i++) {
            if (cps[i] == '\u00a7') {
                i++;
            } else {
                width += 6;
            }
        }
        return width;
    }
}
