package tasks;

import java.util.concurrent.Executor;

/** A result that arrives later: success with a value, or failure with an exception. */
public abstract class Task {
    public abstract boolean isComplete();

    public abstract Object getResult();

    public abstract Exception getException();

    /** Runs listener once this task completes, at once when it already has. */
    public abstract void addListener(Runnable listener);

    public ResultTask onSuccessTask(Executor executor, SuccessContinuation continuation) {
        CompletionSource next = new CompletionSource();
        addListener(() -> {
            // A failure skips the continuation and passes the same exception on.
            if (getException() != null) {
                next.setException(getException());
                return;
            }
            executor.execute(() -> {
                try {
                    ResultTask task = continuation.then(getResult());
                    // The chained task copies this task's result and exception. A null task from
                    // the continuation throws here, and the catch below fails next.
                    task.addListener(() -> next.task.complete(task.getResult(), task.getException()));
                } catch (Exception e) {
                    next.setException(e);
                }
            });
        });
        return next.task;
    }
}
