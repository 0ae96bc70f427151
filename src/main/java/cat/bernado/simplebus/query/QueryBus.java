package cat.bernado.simplebus.query;

/**
 * Interface definition for a query bus. It exposes one {@link QueryBus#handle(Query)} that will
 * evaluate and process the given query.
 */
public interface QueryBus {
    /**
     * Processes the given query on the generic class level.
     * @param query Query instance.
     * @param <Q> Class extending {@link Query}
     * @param <R> Expected return type per Handler.
     * @return Object instance of type R.
     * @throws Exception any exception thrown.
     */
    <Q extends Query, R> R handle(Q query) throws Exception;
}
