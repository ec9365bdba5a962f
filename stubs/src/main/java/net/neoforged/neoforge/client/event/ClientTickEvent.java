// Stand-in for NeoForge's client tick events.
package net.neoforged.neoforge.client.event;

public abstract class ClientTickEvent {

    /** Posted at the end of each client tick. */
    public static final class Post extends ClientTickEvent {
    }
}
