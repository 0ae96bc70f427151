import cat.bernado.simplebus.SimpleBus;
import cat.bernado.simplebus.command.Command;
import cat.bernado.simplebus.command.CommandHandler;
import cat.bernado.simplebus.message.Message;
import cat.bernado.simplebus.middleware.Middleware;
import cat.bernado.simplebus.query.Query;
import cat.bernado.simplebus.query.QueryHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds a {@link SimpleBus} with one command, one query and a middleware that prints each message.
 */
public class Example {
    /** Command that adds a name. */
    static class AddName implements Command {
        final String name;

        AddName(String name) {
            this.name = name;
        }
    }

    /** Query that counts the names added. */
    static class CountNames implements Query {
    }

    /** Runs the example. */
    public static void main(String[] args) throws Exception {
        List<String> names = new ArrayList<>();
        CommandHandler<AddName> add = command -> names.add(command.name);
        // The list is read when the query runs, so after the two adds below the count is 2.
        QueryHandler<CountNames, Integer> count = query -> names.size();
        Middleware<Message, Object> print = (message, next) -> {
            System.out.println("Handling " + message.getClass().getSimpleName());
            // Returning next's result lets the query's value reach the caller.
            return next.apply(message);
        };

        // The map is keyed by exact message class. Each message must be an instance of one of
        // these classes, not of a subclass.
        SimpleBus bus = new SimpleBus(Map.of(AddName.class, add, CountNames.class, count), List.of(print));

        bus.handle(new AddName("Ada"));
        bus.handle(new AddName("Alan"));
        // Prints "Handling CountNames" before the total of 2.
        Integer total = bus.handle(new CountNames());
        System.out.println("Names added: " + total);
    }
}
