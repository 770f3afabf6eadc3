package settings;

/** The app's crash-reporting settings. */
public class AppSettings {}
