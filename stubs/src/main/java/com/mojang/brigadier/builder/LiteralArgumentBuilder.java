// Stand-in for Brigadier's literal node builder: a word, its command and its child literals.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LiteralArgumentBuilder<S> {

    private final String literal;
    private final Map<String, LiteralArgumentBuilder<S>> children = new LinkedHashMap<>();
    private Command<S> command;

    private LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    /**
     * A repeated child word replaces the earlier child here, whereas Brigadier merges it into the
     * existing node.
     */
    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
        this.children.put(child.literal, child);
        return this;
    }

    public String getLiteral() {
        return this.literal;
    }

    public Command<S> getCommand() {
        return this.command;
    }

    public LiteralArgumentBuilder<S> getChild(String word) {
        return this.children.get(word);
    }
}
