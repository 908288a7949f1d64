// Stand-in for the banner aggregator core's AdViewAdapter: base of the in-tree network adapters.
package com.selrorio.adapters;

import com.selrorio.AdViewLayout;
import com.selrorio.obj.Ration;

import java.lang.ref.WeakReference;

public abstract class AdViewAdapter {
	protected WeakReference<AdViewLayout> adViewLayoutReference;
	protected Ration ration;

	protected AdViewAdapter(AdViewLayout adViewLayout, Ration ration) {
		this.adViewLayoutReference = new WeakReference<AdViewLayout>(adViewLayout);
		this.ration = ration;
	}

	public abstract void handle();
}
