// Stand-in for the banner aggregator core's AdViewManager: picks the next ration of the local list, in
// order for the normal rotation and, on a failure, starting after the failing one.
package com.selrorio;

import com.selrorio.obj.Ration;

import java.util.List;

public class AdViewManager {
	private final List<Ration> rations;
	private int current = -1;
	private int rollover = 0;
	private int rolloverPri = 0;
	private int failovers = 0;

	AdViewManager(List<Ration> rations) {
		this.rations = rations;
	}

	/** The normal rotation goes on after the ration just put up. */
	public void resetRollover() {
		rollover = (current + 1) % rations.size();
	}

	/** A failover starts after the failing ration. */
	public void resetRollover_pri() {
		rolloverPri = (current + 1) % rations.size();
	}

	Ration next() {
		current = rollover;
		failovers = 0;
		return rations.get(current);
	}

	/** Each ration is tried at most once per failover run; null when all of them failed in a row. */
	Ration nextPri() {
		if (++failovers >= rations.size()) {
			return null;
		}
		current = rolloverPri;
		return rations.get(current);
	}
}
