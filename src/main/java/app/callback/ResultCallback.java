package app.callback;

/**
 * Interface for handling the result of an operation.
 * <p>
 * This callback provides a simple mechanism to notify callers of an operation's status.
 */
public interface ResultCallback {

    /**
     * Called when an operation completes.
     *
     * @param status   An integer status code representing the result of the operation.
     * @param responseMessage A descriptive message about the result.
     */
    void onResult(int status, String responseMessage);
}
