package bridge;

/** Receives the result of a request, such as a resize. */
public interface ResultCallback {
    void success(Object result);
}
