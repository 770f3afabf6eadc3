package formats;

/** A value format. */
public class Format {}
