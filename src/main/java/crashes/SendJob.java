package crashes;

/** A request to send crash reports, with or without the current session id. */
public final class SendJob {
    public final CrashController controller;
    public final boolean includeSessionId;

    public SendJob(CrashController controller, boolean includeSessionId) {
        this.controller = controller;
        this.includeSessionId = includeSessionId;
    }
}
