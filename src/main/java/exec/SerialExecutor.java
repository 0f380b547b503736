package exec;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs what it is given one at a time, in order, on the executor it wraps. */
public class SerialExecutor implements Executor {
    public final Executor executor;
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public Runnable active;

    public SerialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable command) {
        queue.add(() -> {
            try {
                command.run();
            } finally {
                next();
            }
        });
        if (active == null) {
            next();
        }
    }

    synchronized void next() {
        active = queue.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}
