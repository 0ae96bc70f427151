package cat.bernado.simplebus.command;

import cat.bernado.simplebus.message.MessageHandler;

/**
 * Interface definition of a command handler.
 * <p>
 *     A command handler can only handle one kind of a command, therefore it can't do complex operations and business flows,
 *     just one operation to be executed for that command. Any override operation that needs to produce different actions for
 *     different models or modify and handle differently certain other commands aggregate should be done at the command bus level
 *     through the use of {@link cat.bernado.simplebus.middleware.Middleware}.
 * </p>
 *
 * @param <C> Class that extends {@link cat.bernado.simplebus.command.Command}
 */
public interface CommandHandler<C extends Command> extends MessageHandler {
    /**
     * Method to handle and process the command.
     * @param command command to be processed.
     * @throws Exception any exception thrown.
     */
    void execute(C command) throws Exception;
}
