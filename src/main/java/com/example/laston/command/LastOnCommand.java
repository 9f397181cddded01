/*
 * Provides an operator-only command that reads the server's usercache.json, picks the cached
 * player entry with the latest expiry time, and reports how long ago that player was seen.
 * register wires execute into Brigadier. execute parses the file with Gson into UserEntry objects,
 * filters and ranks them, and then replies either with a days, hours and minutes message or with a
 * failure text.
 */
package com.example.laston.command;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.brigadier.CommandDispatcher;

import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Type;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class LastOnCommand {

    /**
     * Parses expiresOn strings that carry a numeric zone offset. A value that does not fit the
     * pattern throws, and execute's catch turns that into the generic error reply.
     */
    private static final DateTimeFormatter FORMATTER =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss Z");

    // Account that is never reported as the last player online
    private static final String EXCLUDED_UUID =
            "00000000-0000-4000-8000-000000000000";

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        // Permission level 2 hides and blocks the command for ordinary players. The value that
        // execute returns becomes the command's result count.
        dispatcher.register(
                Commands.literal("laston")
                        .requires(source -> source.hasPermission(2))
                        .executes(context -> execute(context.getSource()))
        );
    }

    private static int execute(CommandSourceStack source) {

        try {
            MinecraftServer server = source.getServer();

            File userCache = server.getServerDirectory()
                    .resolve("usercache.json")
                    .toFile();

            // Returning 0 makes Brigadier count the command as failed. The same holds for every
            // early exit below.
            if (!userCache.exists()) {
                source.sendFailure(Component.literal("usercache.json not found."));
                return 0;
            }

            Gson gson = new Gson();
            Type listType = new TypeToken<List<UserEntry>>() {}.getType();

            List<UserEntry> users;
            try (FileReader reader = new FileReader(userCache)) {
                // An empty file can yield null rather than an empty list, so both cases are
                // checked below.
                users = gson.fromJson(
                        reader,
                        listType
                );
            }

            if (users == null || users.isEmpty()) {
                source.sendFailure(Component.literal("No player data available."));
                return 0;
            }

            // Entries without a uuid or an expiresOn are skipped. The entry with the largest
            // parsed expiry is taken as the most recently seen player, because each expiry trails
            // the last sighting by the same fixed offset.
            UserEntry last = users.stream()
                    .filter(u -> u.uuid != null)
                    .filter(u -> !u.uuid.equalsIgnoreCase(EXCLUDED_UUID))
                    .filter(u -> u.expiresOn != null)
                    .max(Comparator.comparing(u ->
                            ZonedDateTime.parse(u.expiresOn, FORMATTER)))
                    .orElse(null);

            if (last == null) {
                source.sendFailure(Component.literal("No eligible players found."));
                return 0;
            }

            // Cache entries expire one month after the player was last seen
            ZonedDateTime lastSeen =
                    ZonedDateTime.parse(last.expiresOn, FORMATTER).minusMonths(1);

            Duration duration = Duration.between(lastSeen, ZonedDateTime.now());

            // For example, a duration of 26 hours and 5 minutes gives days 1, hours 26 % 24 = 2
            // and minutes 5.
            long days = duration.toDays();
            long hours = duration.toHours() % 24;
            long minutes = duration.toMinutes() % 60;

            // Passing false keeps the reply from being broadcast to other operators.
            source.sendSuccess(
                    () -> Component.literal(
                            last.name + " - "
                                    + days + " Days, "
                                    + hours + " Hours, "
                                    + minutes + " Minutes ago"),
                    false
            );

            return 1;

        } catch (Exception e) {
            source.sendFailure(Component.literal("Error reading usercache.json"));
            return 0;
        }
    }

    /**
     * Gson maps fields by name, so these field names must match the JSON keys name, uuid and
     * expiresOn.
     */
    private static class UserEntry {
        String name;
        String uuid;
        String expiresOn;
    }
}
