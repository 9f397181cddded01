// Stand-in for the game's server: its folder, and a console that runs each line as a command.
package net.minecraft.server;

import com.example.laston.LastOnMod;
import com.mojang.brigadier.CommandDispatcher;
import java.nio.file.Path;
import java.util.Scanner;
import net.minecraft.commands.CommandSourceStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Unlike the game's server, this holds only a folder, and its main feeds console lines straight to
 * the dispatcher.
 */
public record MinecraftServer(Path getServerDirectory) {
    public static void main(String[] args) {
        new LastOnMod();
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        CommandSourceStack console = new CommandSourceStack(new MinecraftServer(Path.of(args.length > 0 ? args[0] : "")),
                args.length > 1 ? Integer.parseInt(args[1]) : 4, System.out::println);
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            try {
                dispatcher.execute(in.nextLine(), console);
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            }
        }
    }
}
