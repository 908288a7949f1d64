// Stand-in for the brariria SDK's download queue (not in the tree): records the queued lists.
package com.brariria.adsdk.c;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class DownloadQueue {

    final List queued = Collections.synchronizedList(new ArrayList());

    void enqueue (ArrayList items) {
        queued.add(items);
    }
}
