// Stand-in for the dorlavo SDK's result callback interface (not in the tree).
package com.dorlavo.momark.core;

import com.dorlavo.momark.core.error.ErrorInfo;

public interface ResultListener {
	void onError(ErrorInfo error);
}
