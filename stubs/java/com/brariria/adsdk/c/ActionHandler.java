// Stand-in for the brariria SDK's action handler that owns the preload queue (not in the tree):
// records the items it is handed.
package com.brariria.adsdk.c;

import com.brariria.adsdk.d.DownloadItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class ActionHandler {

    final DownloadQueue downloadQueue = new DownloadQueue();

    final List handled = Collections.synchronizedList(new ArrayList());

    static void handleItem (ActionHandler owner, DownloadItem item) {
        owner.handled.add(item);
    }
}
