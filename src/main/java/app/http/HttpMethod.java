/*
 * Two HTTP methods whose toString reads each name from NAMES by ordinal.
 */
package app.http;

public enum HttpMethod {
    GET,
    POST;

    private static final String[] NAMES = {"GET", "POST"};

    @Override
    public String toString() {
        return NAMES[ordinal()];
    }
}
