package tasks;

public interface SuccessContinuation {
    /**
     * Turns a predecessor's result into a new task. A thrown exception fails the chained task.
     */
    ResultTask then(Object result) throws Exception;
}
