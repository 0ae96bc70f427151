package cat.bernado.simplebus.middleware;

import cat.bernado.simplebus.message.Message;

import java.util.function.Function;

/**
 * Interface definition for adding steps per {@link cat.bernado.simplebus.message.Message} in any bus method.
 * @param <M> {@link cat.bernado.simplebus.message.Message} type
 * @param <R> Return type expected from the flow step.
 */
public interface Middleware<M extends Message, R> {
    /**
     * Executes the additional step and calls the next middleware step if any, otherwise the handler bus
     * should be called.
     * @param message Message instance to be processed.
     * @param next Method representing the next step in the chain.
     * @return any object type of <R>.
     */
    R execute(M message, Function<M, R> next);
}
