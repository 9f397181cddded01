/*
 * Registers the laston command with the server's command dispatcher whenever the event bus fires
 * its command-registration event.
 */
package com.example.laston;

import com.example.laston.command.LastOnCommand;

import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@Mod("laston")
public class LastOnMod {

    public LastOnMod() {
        // Adding the listener during construction puts it in place before commands are registered.
        NeoForge.EVENT_BUS.addListener(this::onRegisterCommands);
    }

    private void onRegisterCommands(RegisterCommandsEvent event) {
        LastOnCommand.register(event.getDispatcher());
    }
}
