// Stand-in for Brigadier's dispatcher: walks the literal nodes of a typed command to its command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;

public final class CommandDispatcher<S> {

    private final Map<String, LiteralArgumentBuilder<S>> roots = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        this.roots.put(command.getLiteral(), command);
    }

    /**
     * Runs the command typed without its slash; an unknown word, or a node with no command,
     * throws IllegalArgumentException.
     */
    public int execute(String input, S source) {
        // Literals only; Brigadier also parses arguments and throws CommandSyntaxException here
        // instead.
        String[] words = input.trim().split("\\s+");
        LiteralArgumentBuilder<S> node = this.roots.get(words[0]);
        for (int i = 1; i < words.length && node != null; i++) {
            node = node.getChild(words[i]);
        }
        if (node == null) {
            throw new IllegalArgumentException("Unknown command: " + input);
        }
        if (node.getCommand() == null) {
            throw new IllegalArgumentException("Incomplete command: " + input);
        }
        return node.getCommand().run(new CommandContext<>(source));
    }
}
