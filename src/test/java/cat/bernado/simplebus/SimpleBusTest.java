/*
 * Tests of the bus share one log and one handler map, and the handlers and the named middlewares
 * both write to the log. Each test builds a bus, sends Ping or Ask, and checks the log's order,
 * the returned value or the thrown exception.
 */
package cat.bernado.simplebus;

import cat.bernado.simplebus.command.*;
import cat.bernado.simplebus.message.*;
import cat.bernado.simplebus.middleware.Middleware;
import cat.bernado.simplebus.query.*;
import org.junit.Test;

import java.io.IOException;
import java.util.*;

import static org.junit.Assert.*;

/**
 * Tests of {@link SimpleBus}.
 */
public class SimpleBusTest {
    static class Ping implements Command {
    }

    static class Ask implements Query {
    }

    private final List<String> log = new ArrayList<>();
    /**
     * A mutable copy of Map.of, so a test can replace a handler with put; JUnit builds fresh
     * fields for each test.
     */
    private final Map<Class<? extends Message>, MessageHandler> handlers = new HashMap<>(Map.of(
            Ping.class, (CommandHandler<Ping>) command -> log.add("ping"),
            Ask.class, (QueryHandler<Ask, String>) query -> {
                log.add("ask");
                return "answer";
            }));

    /**
     * Logs its name and the message's simple class name, then passes on; step("a") on a Ping logs
     * "a Ping".
     */
    private Middleware<Message, Object> step(String name) {
        return (message, next) -> {
            log.add(name + " " + message.getClass().getSimpleName());
            return next.apply(message);
        };
    }

    @Test
    public void commandAndQueryReachTheirHandlersThroughTheMiddlewaresInOrder() throws Exception {
        SimpleBus bus = new SimpleBus(handlers, List.of(step("a"), step("b")));
        bus.handle(new Ping());
        String answer = bus.handle(new Ask());
        assertEquals("answer", answer);
        // The first middleware in the list runs outermost, so "a" logs before "b", and both log
        // before the handler.
        assertEquals(List.of("a Ping", "b Ping", "ping", "a Ask", "b Ask", "ask"), log);
    }

    @Test
    public void middlewareThatSkipsNextStopsTheMessageAndMayReturnItsOwnValue() throws Exception {
        Middleware<Message, Object> cache = (message, next) -> "cached";
        // The cache never calls next, so "b" and both handlers never run for either message.
        SimpleBus bus = new SimpleBus(handlers, List.of(step("a"), cache, step("b")));
        bus.handle(new Ping());
        assertEquals("cached", bus.handle(new Ask()));
        assertEquals(List.of("a Ping", "a Ask"), log);
    }

    @Test
    public void noHandlerRegisteredThrowsBeforeAnyMiddleware() {
        SimpleBus bus = new SimpleBus(new HashMap<>(), List.of(step("a")));
        // The handler lookup fails before the chain is built, so "a" never logs.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> bus.handle(new Ping()));
        assertTrue(e.getMessage().contains(Ping.class.getName()));
        assertEquals(List.of(), log);
    }

    @Test
    public void checkedExceptionOfTheHandlerReachesTheCallerUnwrapped() {
        IOException failure = new IOException("down");
        handlers.put(Ping.class, (CommandHandler<Ping>) command -> {
            throw failure;
        });
        SimpleBus bus = new SimpleBus(handlers, List.of(step("a")));
        // The IOException passes through middleware "a" wrapped, and is unwrapped as the very same
        // instance.
        assertSame(failure, assertThrows(IOException.class, () -> bus.handle(new Ping())));
    }
}
