/*
 * Holds one route record of four values fixed by the constructor; a nested builder keeps the same
 * four as public mutable fields, with stack as a raw ArrayList.
 */
package app.nav.route;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RouteEntry {

    public final MessageDetailPageAction key;

    public static final int DEFAULT_FLAGS = 0;

    static {
        // The returned list is not kept.
        Collections.unmodifiableList(new ArrayList<>());
    }

    public final List<BaseFragment> stack;
    public final DiscoverTopEvent state;
    public final String tag;

    public RouteEntry(MessageDetailPageAction key, List<BaseFragment> stack, DiscoverTopEvent state, String tag) {
        this.key = key;
        // The list is stored as passed, so later changes the caller makes to it show through
        // stack.
        this.stack = stack;
        this.state = state;
        this.tag = tag;
    }

    public static final class RouteEntryBuilder {
        public DiscoverTopEvent state;
        public MessageDetailPageAction key;
        public ArrayList stack;
        public String tag;
    }
}
