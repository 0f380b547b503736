package app.platform;

import location.StatusCallback;
import tasks.CompletionSource;

public class TaskCallback extends StatusCallback {
    public TaskCallback(CompletionSource source) {
        super(null, source);
    }
}
