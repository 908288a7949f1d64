// Stand-in for the dorlavo SDK's download list (not in the tree).
package com.dorlavo.momark.util.download;

import com.dorlavo.momark.util.FileNameView;

import java.util.Hashtable;
import java.util.Map;

public class DownloadManager {
	public final Map tasks = new Hashtable();
	public FileNameView fileNameView;

	public DownloadManager(FileNameView fileNameView) {
		this.fileNameView = fileNameView;
	}
}
