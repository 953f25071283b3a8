package com.galnovex.uap.um.download;

/**
 * 下载进度监听, 由Downloader在UI线程中回调
 */
public interface DownloadProgressListener {

	/**
	 * 开始下载
	 */
	void onBeforeDownload(String url);

	/**
	 * 下载中: action为Downloader的RUNNING或PAUSE, speed单位为B/s, time单位为秒
	 */
	void updateDownloading(int action, long size, long max, double speed, double time);

	/**
	 * 下载完成, file为本地文件
	 */
	void onDownloaded(String file);
}
