package tasks;

/**
 * Producer side of a ResultTask. Both setters call complete, so only the first of them counts.
 */
public class CompletionSource {
    public final ResultTask task = new ResultTask();

    public void setResult(Object result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
