package auth;

/** Holds the auth API client. */
public final class AuthClient {
    public final Object api;

    public AuthClient(Object api) {
        this.api = api;
    }
}
