package results;

/** The outcome of a sign-in. */
public class SignInResult {}
