package cat.bernado.simplebus.message;

/**
 * Interface definition for a message. Commands, Queries, etc... will extend from this interface.
 */
public interface Message {
}
