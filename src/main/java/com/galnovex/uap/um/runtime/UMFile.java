/*
 * Script-callable file services for the activity: text or binary writes and reads, deleting and
 * creating paths, downloads and uploads, file queries, unzipping, temporary file names and image
 * rescaling. Script paths are resolved through ThirdControl.getFile, and getFilesDir is that
 * resolution of an empty path, used as the base by delete and isExists. Results come back as
 * return values, as the context value content for read, or through callbacks run when a download
 * or upload finishes.
 */
package com.galnovex.uap.um.runtime;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.download.Downloader;
import com.galnovex.uap.um.download.SimpleListener;
import com.galnovex.uap.um.file.FileUpLoader;
import com.galnovex.uap.um.service.ServiceCallback;
import com.galnovex.uap.um.service.UMDefaultService;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;
import com.galnovex.uap.um.util.SimpleCallback;
import com.galnovex.uap.um.util.UMFileManager;
import com.galnovex.uap.um.util.UMZipUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.zip.ZipException;

import org.json.JSONException;
import org.json.JSONObject;

public class UMFile {
	
	private static final String URL = "url";
	private static final String PATH = "path";
	private static final String FILE_NAME = "filename";
	private static final String UAPTEMP = "UAPTEMP_";
	public static String INFTERNAL_FILE="DownloadFile";
	
	
	
	/**
	 * 写文件
	 * 
	 * @param args
	 */
	public static void write(UMEventArgs args) {
		UMActivity ctx = args.getUMActivity();
		String path = null;
		String charset = null;
		if (args.containkey("path")) {
			path = args.getString("path");
			// The script path is turned into an absolute file through ThirdControl before writing.
			path=ThirdControl.getFile(args.getUMActivity(), path).getAbsolutePath();
		}
		if (args.containkey("charset")) {
			charset = args.getString("charset");
			// An explicitly empty charset means UTF-8; an absent one means the platform default of
			// getBytes().
			if(charset.equals("")){
				charset = "UTF-8";
			}
		}
		String content = "";
		if (args.containkey("content")) {
			content = args.getString("content");
			if(content.equals("")){
				content = "";
			}
		}

		String type = args.getString("type", "text");
		Boolean append = args.getBoolean("append", false);

		byte[] data ;
		// Type binary treats content as a list of decimal byte values; any other type encodes the
		// text.
		if(type.equalsIgnoreCase("binary")){
			data = StringToByteArray(content);
		}else{
			data = charset == null ? content.getBytes() : content.getBytes(Charset.forName(charset));
		}
		
		UMFileManager.UMFileWriteModle writeIn ; // 重写，或在原始位置后添加写入数据
		// append adds data after the existing content; otherwise the file is rewritten.
		if (append) {
			writeIn = UMFileManager.UMFileWriteModle.UMFileAddWriting;
		} else {
			writeIn = UMFileManager.UMFileWriteModle.UMFileReWriting;
		}
		try {
			UMFileManager.openWriter(path, writeIn, data);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}
	/**
	 * Parses text like "[1, -2, 3]" into bytes 1, -2, 3 by stripping one leading '[' and one
	 * trailing ']', splitting on commas and trimming each part; each value must lie in -128..127
	 * for Byte.valueOf.
	 */
	private static byte[] StringToByteArray(String value) {
		if(value.startsWith("[")){
			value = value.substring(1);
		}
		if(value.endsWith("]")){
			value = value.substring(0, value.length() - 1);
		}
		String[] sbyte = value.trim().split(",");
		byte[] rs = new byte[sbyte.length];
		for(int i = 0; i < sbyte.length; i++){
			rs[i] = Byte.valueOf(sbyte[i].trim());
		}
		return rs;
	}

	/**
	 * 读文件
	 * 
	 * @param args
	 * @return
	 */
	public static String read(UMEventArgs args) {
		UMActivity ctx = args.getUMActivity();
		String path = null;
		String charset = null;
		if (args.containkey("path")) {
			path = args.getString("path");
			path = ThirdControl.getFile(ctx, path).getAbsolutePath();
		}
		if (args.containkey("charset")) {
			charset = args.getString("charset");
			if(charset.equals("")){
				charset = "UTF-8";
			}
		}
		
		// The file comes back as bytes and is decoded with the same charset rules as write; the
		// text is stored under content in the context and also returned.
		byte[] b =UMFileManager.openReader(path, UMFileManager.UMFileReaderModle.UMFileUpdating);
		String content = charset == null ? new String(b) : new String(b, Charset.forName(charset));
		if(content.equals(""))
			content = "";
		ctx.getUMContext().setValue("content", content);
		return content;
	}

	/**
	 * 删除文件或文件夹
	 * 
	 * @param args
	 */
	public static void delete(UMEventArgs args) {
		args.check(PATH);
		String path = args.getString(PATH);
		// The path is always taken relative to getFilesDir, and one such as "../x" that resolves
		// outside it is ignored.
		String baseDir = getFilesDir(args);
		path = baseDir+"/"+path;
		File file=new File(path);
		if(!isWithinDir(new File(baseDir), file)){
			return;
		}
		// Anything that is not a regular file, including a missing path, goes to the directory
		// delete.
		if(file.isFile()){//为文件删除
			UMFileManager.umDelFile(path);
		}else{
			UMFileManager.umDeleteDir(path);
		}
	}

	/**
	 * Compares canonical paths, so ".." segments and symbolic links are resolved first; appending
	 * the separator keeps a sibling such as /data/files2 from matching base /data/files. Equal
	 * paths count as inside, and an IOException counts as outside.
	 */
	private static boolean isWithinDir(File base, File file) {
		try {
			String basePath = base.getCanonicalPath();
			String filePath = file.getCanonicalPath();
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return filePath.equals(basePath) || filePath.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 创建文件夹
	 * 
	 * @param args
	 */
	public static void createDir(UMEventArgs args) {
		args.check(PATH);
		String path = args.getString(PATH);
		UMFileManager.umCreateDir(ThirdControl.getFile(args.getUMActivity(), path).getAbsolutePath());
	}

	/**
	 * 联接文件与文件类型名（检测文件名后缀）
	 * 
	 * @param name
	 * @param ext
	 * @return
	 */
	public static String joinFileName(String name, String ext) {
		// The extension is added only when the trimmed name does not already end with it, ignoring
		// case: ("a.PNG", "png") stays "a.PNG", while ("a", "png") gives "a.png".
		String rs = name.trim();
		if (!rs.toLowerCase().endsWith("." + ext.toLowerCase())) {
			rs += "." + ext;
		}
		return rs;
	}
	
	/**
	 * 文件下载
	 * @param args
	 */
	public static void download(UMEventArgs args) {
		String url = args.getString(URL);
		String file = args.getString("locate", "");
		boolean override = args.getBoolean("override", false);
		String fileName=args.getString(FILE_NAME);
		// Nothing happens for a missing or empty url.
		if(url!=null&&!url.equals("")){
			// Without a filename the name is what follows the last '/', so a url ending in
			// /d/a.zip gives a.zip, and it is put back into args for the listener.
			int lastPot = url.lastIndexOf("/") + 1;
			if(fileName == null || fileName.equals("")) {
				fileName = url.substring(lastPot, url.length());
				args.put(FILE_NAME, fileName);
			}
			// A non-empty locate folder is created when missing; mkdir makes only the last level.
			if(!"".equals(file)){
				File downFile=ThirdControl.getFile(args.getUMActivity(), file);
				if(!downFile.exists()){
					downFile.mkdir();
				}
			}
			// The target is locate resolved through ThirdControl plus the file name; an empty
			// locate resolves the same way as getFilesDir.
			File downFile=new File(ThirdControl.getFile(args.getUMActivity(), file)+"/"+fileName);
			file=downFile.getAbsolutePath();
			// With override, an existing file at the target is deleted before downloading.
			if(override){
				File oldFile=new File(file);
				if(oldFile.exists()){
					oldFile.delete();
				}
			}
			// A ServiceCallback passed as callback_object receives the result and is removed from
			// args; otherwise a UMDefaultService built from the activity and args is used.
			Object cbobj = args.get("callback_object");
			ServiceCallback cbObject;
			if(cbobj == null){
				cbObject = new UMDefaultService(args.getUMActivity(), args);
			}else{
				if(cbobj instanceof ServiceCallback){
					args.popString("callback_object", "");
					cbObject = (ServiceCallback) cbobj;
				}else{
					cbObject = new UMDefaultService(args.getUMActivity(), args);
				}				
			}			
			SimpleListener listener = new SimpleListener(args,cbObject);
			Downloader.run(args.getUMActivity(),listener, url, file);
		}
	}
	
	//上传文件
	public static void upload(final UMEventArgs args){
		String url=args.getString("url");
		// The filename is used as given, without ThirdControl resolution, and a missing file means
		// no upload and no callback.
		final String file = args.getString(FILE_NAME);
		final File tmpFile = new File(file);
		//判断文件是否存在，不存在不上传
		if(!tmpFile.exists()){
			return;
		}
		final String bindfield = args.getString("bindfield");
		FileUpLoader fileUpload=new FileUpLoader(url, file,  new SimpleCallback(){
			// A result counts only with an activity, non-null data and what other than -1; null
			// data shows "unknown error" and what -1 shows the data as a toast.
			private boolean check(UMActivity ctx,String bindfield,int what, Object data){
				if(ctx==null){
					return false;
				}
				if(data==null){
					Toast.makeText(ctx, "unknown error",Toast.LENGTH_SHORT).show();
					return false;
				}
				if(what==-1){	
					Toast.makeText(ctx, data.toString(),Toast.LENGTH_SHORT).show();
					return false;
				}
				return true;
			}
			@Override
			public void callback (int what,Object data){
				UMActivity ctx = args.getUMActivity();
				if(check(ctx,bindfield,what,data)){
					// With bindfield set, the response text is parsed as a JSON object and stored
					// at that context path; a parse failure is logged and the callback still runs.
					if(!TextUtils.isEmpty(bindfield)){
						try {
							JSONObject json = new JSONObject(data.toString());
							ctx.getUMContext().setValue(bindfield, json);		
						} catch (JSONException e) {							
							e.printStackTrace();
						}
						
					}
					RTHelper.execCallBack(args);
				}				
			}
		});
		fileUpload.start();		
	} 
	
	
	public static String getFilesDir(UMEventArgs args) {
		return ThirdControl.getFile(args.getUMActivity(), "").getAbsolutePath();
	}

	public static boolean isExists(UMEventArgs args){
		boolean exists = false;
		try{
			// The path is relative to getFilesDir, and any exception yields false.
			File f = new File(getFilesDir(args)+"/"+args.getString("path"));
			if(f.exists()){
				exists = true;
			}
		}catch(Exception e){
		}
		return exists;
	}
	
	// 解压zip文件
	public static void upZipFile(UMEventArgs args) {
		try {
			UMZipUtils.upZipFile(args);
		} catch (ZipException e) {
			throw new RuntimeException(e);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	private static Random mRand = new Random();
	public static File getRandomFileName(String type){
		File file = null;
		try{
			// Tries a system temporary file named UAPTEMP_ with the given extension, falling back
			// to a name on external storage when creation fails.
			file = File.createTempFile(UAPTEMP, "."+type);
			file.getParentFile().mkdirs();
			
		}catch (IOException e){
			e.printStackTrace();
			file = getExternalStorageRandomFileName(type);
		}
		return file;
	}
	public static File getExternalStorageRandomFileName(String type){
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath();
        if(dir.endsWith("/")){
        	dir += "temp/";
        }else{
        	dir += "/temp/";
        }
        // The name is UAPTEMP_ plus a random number and the extension in a temp folder; only the
        // parent folders are created, not the file.
        int seqno = mRand.nextInt(Integer.MAX_VALUE) + 100;
        File rs= new File(dir, UAPTEMP + seqno+"."+type);  
        rs.getParentFile().mkdirs();
        
        return rs;
        
	}
	@SuppressLint("SimpleDateFormat")
	public static String getFileInfo(UMEventArgs args){
		String path = args.getString("path", "");
		
		// An empty path or missing file gives "{}"; otherwise modifiedTime in local yyyy-MM-dd
		// HH:mm:ss, size in bytes and the absolute path.
		if("".equals(path)) return "{}";
		
		JSONObject json = new JSONObject();
		File file = ThirdControl.getFile(args.getUMActivity(), path);
		
		if(file == null || !file.exists())
			return "{}";
		
		long modTime = file.lastModified();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		try {
			json.put("modifiedTime", dateFormat.format(new Date(modTime)));
			json.put("size", file.length());
			json.put("path", file.getAbsolutePath());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json.toString();
	}
	
	//压缩图片，并保存。
	public static void compressImg(UMEventArgs args){
		String src = args.getString("src", "");
		
		if(TextUtils.isEmpty(src)){
			return;
		}
		
		// A width or height of 0 keeps that side's original size, so a 400x200 image with
		// compressWidth 100 and no height gives scales 0.25 and 1.0, i.e. 100x200.
		int newWidth = args.getInt("compressWidth", 0);
		int newHeight = args.getInt("compressHeight", 0);
		
		String path = args.getString("path", "");

		// The output path is resolved through ThirdControl, and an empty path resolves like
		// getFilesDir.
		path = ThirdControl.getFile(args.getUMActivity(), path).getAbsolutePath();;
		
		Bitmap bm = BitmapUtil.getBitmap(src, args.getUMActivity());
		// 调用UAP API 方法获取想要的图片
		// 获得图片的宽高.
		int width = bm.getWidth();
	 	int height = bm.getHeight();
		if (newWidth == 0) newWidth = width;
		if (newHeight == 0) newHeight = height;
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap  newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
				true);
		try {
			FileOutputStream fos = new FileOutputStream(path);
			if (fos != null) {
				// Output is always PNG, which is lossless, so the quality argument 90 does not
				// change the result.
				newbm.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.flush();
				fos.close();
			}
		} catch (FileNotFoundException e) {
			
			e.printStackTrace();
		} catch (IOException e) {
			
			e.printStackTrace();
		}
	
	}

}
