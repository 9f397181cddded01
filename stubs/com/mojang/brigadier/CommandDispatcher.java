// Stand-in for Brigadier's dispatcher, literal builder and command context.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> literals = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> literal) {
        literals.put(literal.name(), literal);
    }

    public int execute(String input, S source) {
        LiteralArgumentBuilder<S> literal = literals.get(input);
        if (literal == null || !literal.requirement().test(source)) {
            // Real Brigadier parses the input and throws CommandSyntaxException; this stub needs
            // an exact literal name and throws IllegalArgumentException.
            throw new IllegalArgumentException("Unknown or incomplete command");
        }
        return literal.command().applyAsInt(new CommandContext<>(source));
    }

    public record CommandContext<S>(S getSource) {
    }

    public record LiteralArgumentBuilder<S>(String name, Predicate<S> requirement, ToIntFunction<CommandContext<S>> command) {
        public LiteralArgumentBuilder<S> requires(Predicate<S> requirement) {
            return new LiteralArgumentBuilder<>(name, requirement, command);
        }

        public LiteralArgumentBuilder<S> executes(ToIntFunction<CommandContext<S>> command) {
            return new LiteralArgumentBuilder<>(name, requirement, command);
        }
    }
}
