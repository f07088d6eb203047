package go.obnorel.gojni;

public final class R {

    private R() {} // Prevent instantiation.
}
