/*
 * Wraps a public, mutable list of ad entries that starts empty.
 */
package app.model;

import java.util.ArrayList;

public final class AdQueue {
    public ArrayList<Object> items;

    public AdQueue() {
        items = new ArrayList<>();
    }
}
