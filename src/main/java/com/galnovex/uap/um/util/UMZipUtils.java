/*
 * Extracts every entry of a zip file into a folder, copying each file through one shared 8 KB
 * buffer.
 */
package com.galnovex.uap.um.util;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.third.ThirdControl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * zip解压工具
 */
public class UMZipUtils {

	/**
	 * 解压zip文件
	 * @param args
	 * 		path	String	zip文件
	 * 		outpath	String	解压到的目录, 默认为zip文件所在目录
	 * 相对路径都在应用的files目录下
	 */
	public static void upZipFile(UMEventArgs args) throws ZipException, IOException {
		args.check("path");
		File zip = ThirdControl.getFile(args.getUMActivity(), args.getString("path"));
		String outpath = args.getString("outpath", "");
		File dir = outpath.length() == 0 ? zip.getParentFile() : ThirdControl.getFile(args.getUMActivity(), outpath);
		// Every output path must start with this canonical folder path plus a separator. The
		// separator keeps a sibling folder such as out2 from matching out.
		String base = dir.getCanonicalPath() + File.separator;
		ZipFile zf = new ZipFile(zip);
		try {
			Enumeration<? extends ZipEntry> entries = zf.entries();
			byte[] buffer = new byte[8192];
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				// Entry "../x" in folder /f resolves to /x, which misses the prefix "/f/", so a
				// ZipException stops the whole extraction. Files written before that point stay on
				// disk.
				File out = new File(dir, entry.getName());
				// 不解压到目标目录之外
				if (!out.getCanonicalPath().startsWith(base))
					throw new ZipException("invalid entry: " + entry.getName());
				if (entry.isDirectory()) {
					out.mkdirs();
					continue;
				}
				// A file entry may come before its folder entry, so the parents are created for
				// each file.
				out.getParentFile().mkdirs();
				InputStream in = zf.getInputStream(entry);
				try {
					FileOutputStream fos = new FileOutputStream(out);
					try {
						int len;
						while ((len = in.read(buffer)) != -1)
							fos.write(buffer, 0, len);
					} finally {
						fos.close();
					}
				} finally {
					in.close();
				}
			}
		} finally {
			zf.close();
		}
	}
}
