// Stand-in for the game's command source: its server, permission level and message output.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public record CommandSourceStack(MinecraftServer getServer, int level, Consumer<String> output) {
    public boolean hasPermission(int required) {
        return level >= required;
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        output.accept(message.get().text());
    }

    public void sendFailure(Component message) {
        output.accept(message.text());
    }
}
