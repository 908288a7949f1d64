// Stand-in for the dorlavo SDK's MIME lookup (not in the tree): MimeTypeMap by lower-case extension.
package com.dorlavo.momark.view.view;

import android.webkit.MimeTypeMap;

import java.io.File;

public class MimeTypes {
	public static String getMimeType(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		String type = dot < 0 ? null
				: MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
		return type == null ? "*/*" : type;
	}
}
