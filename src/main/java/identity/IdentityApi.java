package identity;

/** The identity API the calls belong to. */
public class IdentityApi {}
