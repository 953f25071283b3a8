/*
 * Maps a file extension to a MIME type from a fixed table, and builds an ACTION_VIEW intent for a
 * local file with that type. ishavethisfile tells whether an extension is known, ignoring case.
 * getAttachmentIntent takes the same extension without the dot.
 */
package com.galnovex.uap.um.util;

import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;

/**
 * 用手机上的应用打开本地附件
 */
public class UMOpenLocalFile {

	// 文件类型(扩展名)对应的MIME类型
	private static final HashMap<String, String> TYPES = new HashMap<String, String>();
	static {
		TYPES.put("txt", "text/plain");
		TYPES.put("htm", "text/html");
		TYPES.put("html", "text/html");
		TYPES.put("xml", "text/xml");
		TYPES.put("pdf", "application/pdf");
		TYPES.put("doc", "application/msword");
		TYPES.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
		TYPES.put("xls", "application/vnd.ms-excel");
		TYPES.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
		TYPES.put("ppt", "application/vnd.ms-powerpoint");
		TYPES.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
		TYPES.put("jpg", "image/jpeg");
		TYPES.put("jpeg", "image/jpeg");
		TYPES.put("png", "image/png");
		TYPES.put("gif", "image/gif");
		TYPES.put("bmp", "image/bmp");
		TYPES.put("mp3", "audio/mpeg");
		TYPES.put("wav", "audio/x-wav");
		TYPES.put("amr", "audio/amr");
		TYPES.put("mp4", "video/mp4");
		TYPES.put("3gp", "video/3gpp");
		TYPES.put("zip", "application/zip");
		TYPES.put("rar", "application/x-rar-compressed");
		TYPES.put("apk", "application/vnd.android.package-archive");
	}

	public static boolean ishavethisfile(String type) {
		// "PDF" is lowercased to "pdf" and found, while null or "" gives false.
		return type != null && TYPES.containsKey(type.toLowerCase());
	}

	public static Intent getAttachmentIntent(File file, String type) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// This flag lets a context that is not an Activity start the viewer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// An extension that is not in the table sets a null type. type itself must not be null,
		// because toLowerCase is called on it.
		intent.setDataAndType(Uri.fromFile(file), TYPES.get(type.toLowerCase()));
		return intent;
	}
}
