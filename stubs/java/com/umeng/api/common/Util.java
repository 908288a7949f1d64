// Stand-in for the umeng resource-id lookup (not in the tree): <package>.R$<type>.<name>, else android.R.
package com.umeng.api.common;

import android.content.Context;

public class Util {
	public static int getIdByReflection(Context context, String type, String name) {
		String[] owners = { context.getPackageName() + ".R$" + type, "android.R$" + type };
		for (String owner : owners) {
			try {
				return Class.forName(owner).getField(name).getInt(null);
			} catch (Exception e) {
			}
		}
		return 0;
	}
}
