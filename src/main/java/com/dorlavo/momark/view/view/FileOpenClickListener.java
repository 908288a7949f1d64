/*
 * Opens the file named by a FileNameView, taken as relative to /sdcard/momark/, through whatever
 * app handles a VIEW intent for the MIME type MimeTypes reports for that file.
 */
package com.dorlavo.momark.view.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorlavo.momark.util.FileNameView;

import java.io.File;

final class FileOpenClickListener implements View.OnClickListener {
	private final FileNameView fileNameView;
	private HostActivity host;

	FileOpenClickListener(HostActivity host, FileNameView fileNameView) {
		this.host = host;
		this.fileNameView = fileNameView;
	}

	@Override
	public final void onClick(View view) {
        Intent intent = new Intent();
        // startActivity from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK, so
        // the flag lets host.context be any context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        // The path is built again on the next line, and both must name the same file so the type
        // matches the data URI.
        String mimeType = MimeTypes.getMimeType(new File("/sdcard/momark/"+this.fileNameView.getText()));
        intent.setDataAndType(Uri.fromFile(new File("/sdcard/momark/"+this.fileNameView.getText())), mimeType);
        host.context.startActivity(intent);
    }

}
