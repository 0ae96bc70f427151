package cat.bernado.simplebus;

import cat.bernado.simplebus.command.Command;
import cat.bernado.simplebus.command.CommandBus;
import cat.bernado.simplebus.command.CommandHandler;
import cat.bernado.simplebus.message.Message;
import cat.bernado.simplebus.message.MessageHandler;
import cat.bernado.simplebus.middleware.Middleware;
import cat.bernado.simplebus.query.Query;
import cat.bernado.simplebus.query.QueryBus;
import cat.bernado.simplebus.query.QueryHandler;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Command and query bus: runs each message through the middlewares, in list order, and then to the one
 * handler registered for the message's class.
 */
@SuppressWarnings("unchecked")
public class SimpleBus implements CommandBus, QueryBus {
    private final Map<Class<? extends Message>, MessageHandler> handlers;
    private final List<Middleware<Message, Object>> middlewares;

    /**
     * Creates a bus.
     * @param handlers a command or query class to its one {@link CommandHandler} or {@link QueryHandler}.
     * @param middlewares steps run before the handler, the first one outermost.
     */
    public SimpleBus(Map<Class<? extends Message>, MessageHandler> handlers,
                     List<Middleware<Message, Object>> middlewares) {
        this.handlers = handlers;
        this.middlewares = middlewares;
    }

    /** {@inheritDoc} */
    @Override
    public <C extends Command> void handle(C command) throws Exception {
        // The handler is looked up before the chain is built, so a missing handler throws before
        // any middleware runs.
        CommandHandler<C> handler = (CommandHandler<C>) handlerOf(command);
        run(command, message -> {
            handler.execute((C) message);
            // Commands pass null back out through the middlewares.
            return null;
        });
    }

    /** {@inheritDoc} */
    @Override
    public <Q extends Query, R> R handle(Q query) throws Exception {
        QueryHandler<Q, R> handler = (QueryHandler<Q, R>) handlerOf(query);
        // This cast is unchecked, so a value that a middleware returns in place of the handler's
        // result is passed on as is.
        return (R) run(query, message -> handler.execute((Q) message));
    }

    private MessageHandler handlerOf(Message message) {
        // Lookup uses the exact runtime class, so a subclass of a registered message has no
        // handler.
        MessageHandler handler = handlers.get(message.getClass());
        if (handler == null) {
            throw new IllegalArgumentException("No handler registered for " + message.getClass().getName());
        }
        return handler;
    }

    private Object run(Message message, Step handler) throws Exception {
        // A Function cannot throw checked exceptions. Those are wrapped here and unwrapped again
        // below, while runtime exceptions pass through unchanged.
        Function<Message, Object> next = current -> {
            try {
                return handler.apply(current);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new CheckedException(e);
            }
        };
        // Wrapping from the last middleware to the first makes the first one outermost. With [a,
        // b] the chain is a(b(handler)).
        for (int i = middlewares.size() - 1; i >= 0; i--) {
            Middleware<Message, Object> middleware = middlewares.get(i);
            // The lambda needs an effectively final copy holding the chain built so far.
            Function<Message, Object> following = next;
            next = current -> middleware.execute(current, following);
        }
        try {
            return next.apply(message);
        } catch (CheckedException e) {
            // The handler's own checked exception reaches the caller, not the wrapper.
            throw (Exception) e.getCause();
        }
    }

    /** The call of a handler, as the innermost step of the chain. */
    private interface Step {
        Object apply(Message message) throws Exception;
    }

    /** Carries a handler's checked exception out through the chain. */
    private static class CheckedException extends RuntimeException {
        CheckedException(Exception cause) {
            super(cause);
        }
    }
}
