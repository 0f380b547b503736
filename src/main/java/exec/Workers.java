package exec;

import java.util.concurrent.Executor;

public class Workers {
    public final SerialExecutor executor;

    public Workers(Executor background) {
        executor = new SerialExecutor(background);
    }
}
