package com.selnenia.lib.common.networking;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs downloads off the calling thread, a fixed number at a time, and tries each one up to a
 * fixed number of times before it reports a failure. The listener is called on the worker thread.
 */
public class HttpDownloadBuffer {

	private ExecutorService executor;
	private int tries;

	public HttpDownloadBuffer(int parallelDownloads, int tries) {
		this.executor = Executors.newFixedThreadPool(parallelDownloads);
		this.tries = tries;
	}

	public void addTask(HttpDownload.HttpDownloadRequest request, final HttpDownload.HttpDownloadListener listener) {
		final HttpDownload download = new HttpDownload(request);
		executor.execute(new Runnable() {
			public void run() {
				HttpDownload.HttpDownloadResult result = download.startSync();
				for (int i = 1; i < tries && !result.getSuccess(); i++) {
					result = download.startSync();
				}
				listener.OnDownloadCompleted(download, result);
			}
		});
	}
}
