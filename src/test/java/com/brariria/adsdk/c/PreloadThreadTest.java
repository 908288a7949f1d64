/*
 * Checks PreloadThread on a real thread that is joined before any assertion, reading back the
 * handler's handled list and download queue. With count 3 over three entries, the non-null items
 * must be handled and the list itself queued once. A list shorter than the count must throw on the
 * preload thread.
 */
package com.brariria.adsdk.c;

import static org.junit.Assert.*;

import com.brariria.adsdk.d.DownloadItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/** Preloading ad items. */
@RunWith(RobolectricTestRunner.class)
public class PreloadThreadTest {

    @Test
    public void preload_handlesFirstItem_queuesList_thenHandlesTheRestSkippingNulls () throws Exception {
        DownloadItem i0 = new DownloadItem(), i2 = new DownloadItem();
        ArrayList items = new ArrayList(Arrays.asList(i0, null, i2));
        ActionHandler h = new ActionHandler();
        Thread t = new PreloadThread(h, items, 3);
        t.start();
        t.join();
        assertEquals(Arrays.asList(i0, i2), h.handled);
        assertEquals(1, h.downloadQueue.queued.size());
        assertSame(items, h.downloadQueue.queued.get(0));
    }

    @Test
    public void preload_emptyListOrCountPastSize_throwsOnItsThread () throws Exception {
        // Both an empty list and a one-item list with count 2 must end in
        // IndexOutOfBoundsException. The uncaught-exception handler catches it because it is
        // thrown on the preload thread, not on the test's thread.
        for (ArrayList items : Arrays.asList(new ArrayList(), new ArrayList(Arrays.asList(new DownloadItem())))) {
            AtomicReference<Throwable> err = new AtomicReference<>();
            Thread t = new PreloadThread(new ActionHandler(), items, 2);
            t.setUncaughtExceptionHandler((th, e) -> err.set(e));
            t.start();
            t.join();
            assertTrue(err.get() instanceof IndexOutOfBoundsException);
        }
    }
}
