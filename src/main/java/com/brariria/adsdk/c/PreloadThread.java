/*
 * Processes a batch of download items on a background thread: the first item is handled, then the
 * whole list goes to the owner's download queue, then the remaining items are handled one by one.
 */
package com.brariria.adsdk.c;

import com.brariria.adsdk.d.DownloadItem;

import java.util.ArrayList;

final class PreloadThread extends Thread {

    private ActionHandler owner;

    private ArrayList items;

    private int count;

    PreloadThread (ActionHandler owner, ArrayList items, int count) {
        this.owner = owner;
        this.items = items;
        this.count = count;
    }

    @Override
    public final void run () {

        // Expects a non-empty list, since get(0) throws on an empty one.
        ActionHandler.handleItem(this.owner, (DownloadItem) this.items.get(0));
        this.owner.downloadQueue.enqueue(items);

        // Starts at 1 because the first item was already handled; count bounds the loop, so it
        // must not exceed the list size, and null entries are skipped.
        for (int i = 1; i < this.count; i++) {
            DownloadItem item = (DownloadItem) this.items.get(i);
            if (item != null) {
                ActionHandler.handleItem(this.owner, item);
            }
        }

    }

}
