package cat.bernado.simplebus.message;

/**
 * Interface definition for a command or query handler
 */
public interface MessageHandler {
}
