package crash;

import tasks.CompletionSource;

public class DataCollectionGate {
    /** Completed when sending is allowed. */
    public final CompletionSource signal = new CompletionSource();
}
