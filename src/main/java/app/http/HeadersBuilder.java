package app.http;

import java.util.ArrayList;

/**
 * Collects HTTP headers before a request is built: names and values in one list, each name
 * followed by its value.
 */
public final class HeadersBuilder {
    public final ArrayList<String> values = new ArrayList<>(20);
}
