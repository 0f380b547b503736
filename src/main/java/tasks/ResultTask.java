package tasks;

import java.util.ArrayList;
import java.util.List;

/** The one Task: it completes once, and a later completion is ignored. */
public class ResultTask extends Task {
    public boolean complete;
    public Object result;
    public Exception exception;
    public List<Runnable> listeners = new ArrayList<>();

    @Override
    public synchronized boolean isComplete() {
        return complete;
    }

    @Override
    public synchronized Object getResult() {
        return result;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }

    @Override
    public void addListener(Runnable listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        // Runs outside the lock, so the listener may call back into this task.
        listener.run();
    }

    public void complete(Object result, Exception exception) {
        List<Runnable> waiting;
        synchronized (this) {
            if (complete) {
                return;
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            waiting = listeners;
            // A later addListener never touches the nulled list, because complete is already true
            // and it runs the listener at once.
            listeners = null;
        }
        // Listeners run on the completing thread, after the lock is released, in the order they
        // were added.
        for (Runnable listener : waiting) {
            listener.run();
        }
    }
}
