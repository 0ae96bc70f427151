package cat.bernado.simplebus.command;

/**
 * Interface definition for a command bus. It exposes one {@link CommandBus#handle(Command)} that will
 * evaluate and process the given command.
 */
public interface CommandBus {
    /**
     * Handle a command and process it.
     * @param command command object.
     * @param <C> Class that extends {@link cat.bernado.simplebus.command.Command}.
     * @throws Exception any exception thrown.
     */
    <C extends Command> void handle(C command) throws Exception;
}
