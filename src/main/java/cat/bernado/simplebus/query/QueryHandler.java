package cat.bernado.simplebus.query;

import cat.bernado.simplebus.message.MessageHandler;

/**
 * Interface definition of a query handler.
 * <p>
 *     A query handler can only handle one kind of a query, therefore it can't do complex operations and business flows,
 *     just one operation to be executed for that query. Any override operation that needs to produce different actions for
 *     different models or modify and handle differently certain other queries should be done at the query bus level
 *     through the use of {@link cat.bernado.simplebus.middleware.Middleware}.
 * </p>
 *
 * @param <Q> Class that extends {@link Query}
 * @param <R> Return type of the query.
 */
public interface QueryHandler<Q extends Query, R> extends MessageHandler {
    /**
     * Method to handle and process the query.
     * @param query query to be processed.
     * @return Object of type <R>
     * @throws Exception any exception thrown.
     */
    R execute(Q query) throws Exception;
}
