package cat.bernado.simplebus.command;

import cat.bernado.simplebus.message.Message;

/**
 * Interface definition for representing a command.
 */
public interface Command extends Message {
}
