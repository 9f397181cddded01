/*
 * Runs the laston command on a usercache.json written to a temporary folder; the static block
 * registers it once, and run joins the command's return value and messages into one string such as
 * "0 [No player data available.]" for each assertion.
 */
package com.example.laston;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import java.nio.file.*;
import java.time.*;
import java.util.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LastOnCommandTest {
    static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    /**
     * Entries the command must skip: even dated after Alex they leave Alex reported, and on their
     * own they give no eligible player.
     */
    static final String PASSED_OVER = """
            {"uuid":"00000000-0000-4000-8000-000000000000","expiresOn":"%1$tF %1$tT +0000"},
            {"expiresOn":"%1$tF %1$tT +0000"},{"uuid":"c"}""";
    @TempDir
    Path dir;

    static {
        new LastOnMod();
        // The mod is built first so its handlers are on the bus when the event hands out the
        // dispatcher.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(DISPATCHER));
    }

    String run(int level, String json) throws Exception {
        if (json != null) {
            Files.writeString(dir.resolve("usercache.json"), json);
        }
        List<String> messages = new ArrayList<>();
        int result = DISPATCHER.execute("laston", new CommandSourceStack(new MinecraftServer(dir), level, messages::add));
        return result + " " + messages;
    }

    @Test
    void reportsTheNewestEligiblePlayer() throws Exception {
        ZonedDateTime seen = ZonedDateTime.now(ZoneOffset.UTC).minusDays(2).minusHours(5).minusSeconds(1830);
        // A month forth and back is exact only up to the 28th: step back to it and count the days
        long days = 2 + Math.max(0, seen.getDayOfMonth() - 28);
        // Alex wins over a because a's expiry is seen itself, a month older than Alex's; if seen
        // is the 30th, Alex is placed on the 28th and days is 2 + 2 = 4.
        assertEquals("1 [Alex - " + days + " Days, 5 Hours, 30 Minutes ago]", run(2, """
                [{"name":"Alex","uuid":"b","expiresOn":"%1$tF %1$tT +0000"},
                {"uuid":"a","expiresOn":"%2$tF %2$tT +0000"},""".formatted(
                        seen.withDayOfMonth(Math.min(28, seen.getDayOfMonth())).plusMonths(1), seen)
                + PASSED_OVER.formatted(seen.plusMonths(2)) + "]"));
    }

    @Test
    void refusalsAndErrorsAnswerZeroWithTheirMessage() throws Exception {
        // Must run first, because the folder stays empty only until a later call writes the file.
        assertEquals("0 [usercache.json not found.]", run(2, null));
        // Level 1 fails the command's requirement, so the stub dispatcher throws instead of
        // answering.
        assertThrows(IllegalArgumentException.class, () -> run(1, ""));
        assertEquals("0 [No player data available.]", run(2, ""));
        assertEquals("0 [No player data available.]", run(2, "[]"));
        assertEquals("0 [No eligible players found.]", run(2, "[" + PASSED_OVER.formatted(LocalDateTime.now()) + "]"));
        assertEquals("0 [Error reading usercache.json]", run(2, "[{\"uuid\":\"a\",\"expiresOn\":\"today\"}]"));
    }
}
