// Stand-in for the brariria SDK's ad download item (not in the tree; no member is used).
package com.brariria.adsdk.d;

public class DownloadItem {
}
