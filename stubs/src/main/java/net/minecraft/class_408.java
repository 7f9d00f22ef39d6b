// Stand-in for the game's ChatScreen (class_408): the screen chat and commands are typed in.
package net.minecraft;

public class class_408 extends class_437 {
    public class_408(String originalChatText) {
        super(class_2561.method_43470("Chat"));
    }
}
