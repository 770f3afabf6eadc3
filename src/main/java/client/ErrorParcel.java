package client;

/** An error sent to a client: code and message. */
public final class ErrorParcel {
    public final int code;
    public final String message;

    public ErrorParcel(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
