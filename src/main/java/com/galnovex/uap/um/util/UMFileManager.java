/*
 * File helpers for checking external storage space, writing, reading and deleting. Writes create
 * any missing parent folders and either append or overwrite, depending on UMFileWriteModle. Reads
 * go through readAll, which drains the stream and then closes it. umDeleteDir removes a folder
 * tree depth first.
 */
package com.galnovex.uap.um.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件读写工具
 */
public class UMFileManager {

	/**
	 * 写入方式: 追加, 重写
	 */
	public enum UMFileWriteModle {
		UMFileAddWriting, UMFileReWriting
	}

	/**
	 * 读取方式
	 */
	public enum UMFileReaderModle {
		UMFileUpdating
	}

	/**
	 * 外部存储已挂载且剩余空间大于size字节
	 */
	public static boolean isAvaiableSpace(int size) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			return false;
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// size is an int, so no more than about 2 GB can be asked for.
		return stat.getAvailableBytes() > size;
	}

	/**
	 * 在dir目录下重写文件name, 目录不存在时创建
	 */
	public static void umWriteFile(String dir, String name, byte[] data) throws IOException {
		openWriter(new File(dir, name).getPath(), UMFileWriteModle.UMFileReWriting, data);
	}

	public static void openWriter(String path, UMFileWriteModle modle, byte[] data) throws IOException {
		File file = new File(path);
		if (file.getParentFile() != null)
			file.getParentFile().mkdirs();
		// The flag is true only for UMFileAddWriting, which appends. Every other mode, including
		// null, overwrites the file.
		FileOutputStream out = new FileOutputStream(file, modle == UMFileWriteModle.UMFileAddWriting);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	/**
	 * 读取整个文件, 读不到时返回空数组
	 */
	public static byte[] openReader(String path, UMFileReaderModle modle) {
		try {
			// A missing path throws FileNotFoundException, which is an IOException, so it lands in
			// the catch. The mode argument is never read.
			return readAll(new FileInputStream(path));
		} catch (IOException e) {
			e.printStackTrace();
			return new byte[0];
		}
	}

	/**
	 * 读完流中的全部字节, 读完后关闭流
	 */
	public static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			// read returns -1 at the end. Only len bytes are copied each time, because the last
			// read may fill just part of the buffer.
			while ((len = in.read(buffer)) != -1)
				out.write(buffer, 0, len);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/**
	 * 关闭流, 为空时不做处理
	 */
	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static void umDelFile(String path) {
		new File(path).delete();
	}

	/**
	 * 删除目录及其下所有文件
	 */
	public static void umDeleteDir(String path) {
		File dir = new File(path);
		// listFiles returns null for a plain file or a missing path, and then only the final
		// delete runs.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory())
					umDeleteDir(f.getPath());
				else
					f.delete();
			}
		}
		// The folder is deleted last, after its contents, because File.delete fails on a folder
		// that is not empty.
		dir.delete();
	}

	public static void umCreateDir(String path) {
		new File(path).mkdirs();
	}
}
