package adload;

import client.ErrorParcel;

/** An ad load failure: code, message and error domain. */
public final class LoadError {
    public final int code;
    public final String message;
    public final String domain;

    public LoadError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public ErrorParcel toParcel() {
        return new ErrorParcel(code, message);
    }
}
