// Stand-in for the analytics tracker: it sends nothing and makes the tracking id from the id given.
package com.anyltic.tracker;

import android.content.Context;

public class GAnaylticTraker {
    /** Returns the tracking id for the given id, or "" when the id is empty. */
    public String gmacAnaylticTracker(Context context, String id) {
        if (id == null || id.isEmpty()) {
            return "";
        }
        return "UA-" + id;
    }
}
