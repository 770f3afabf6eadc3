package app.core;

/** Told when the validator's HTML has loaded. */
public interface HtmlLoadListener {
    void onHtmlLoaded(String url, int status, String html, boolean success);
}
