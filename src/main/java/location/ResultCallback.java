package location;

import tasks.CompletionSource;

public class ResultCallback extends StatusCallback {
    public ResultCallback(CompletionSource source, ListenerTransport transport) {
        super(transport, source);
    }
}
