// Stand-in for Minecraft's input constants: key types and the unbound key.
package com.mojang.blaze3d.platform;

public final class InputConstants {

    public static final Key UNKNOWN = new Key(-1);

    private InputConstants() {
    }

    public enum Type {
        /**
         * Minecraft also has SCANCODE and MOUSE.
         */
        KEYSYM
    }

    public static final class Key {

        private final int value;

        private Key(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
