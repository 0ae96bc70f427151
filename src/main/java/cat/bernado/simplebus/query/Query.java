package cat.bernado.simplebus.query;

import cat.bernado.simplebus.message.Message;

/**
 * Interface definition for representing a query.
 */
public interface Query extends Message {
}
