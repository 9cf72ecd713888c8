// Bukkit stand-in.
package org.bukkit.event.player;

/**
 * Empty body, unlike Bukkit's event, which is cancellable and carries the message and recipients.
 */
public class AsyncPlayerChatEvent extends PlayerEvent {
}
