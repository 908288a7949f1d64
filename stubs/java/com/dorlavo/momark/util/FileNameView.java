// Stand-in for the dorlavo SDK's downloaded-file label (not in the tree): counts refreshes and opens
// a file with a VIEW intent.
package com.dorlavo.momark.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import java.io.File;

public class FileNameView extends TextView {
	public Context context;
	public int refreshCount;

	public FileNameView(Context context) {
		super(context);
		this.context = context;
	}

	public void refresh() {
		refreshCount++;
	}

	public void openFile(String path) {
		String ext = MimeTypeMap.getFileExtensionFromUrl(path);
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext == null ? "" : ext.toLowerCase());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), type == null ? "*/*" : type);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
