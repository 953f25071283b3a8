/*
 * Lets a user take a photo or pick one from the gallery through a two-item dialog, launches the
 * matching system activity, and on the activity result decodes the chosen file with subsampling
 * and shows it in the UMImage control named by the "bindfield" argument. Request code 33 covers
 * the crop flow and the gallery choice in chooseImage, while 3 covers the camera choice there and
 * compressImage. The static fields are shared by every call: photoName and pName are set when the
 * class loads, and chooseImage sets ppName and isRedMi for UMImageUploadListener to read later.
 * Helpers scale bitmaps, turn them into bytes and post a file as multipart form data.
 */
package com.galnovex.uap.um.runtime;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.control.UMImage;
import com.galnovex.uap.um.core.OnUMActivityResultListener;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.device.UMDialogListener;
import com.galnovex.uap.um.util.UMFileManager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UMImageService {
	/**
	 * File on external storage that the crop flows name as their output and that the result
	 * listeners decode; its name comes from the thread time at class load, so every call in the
	 * process uses the same path.
	 */
	private static File photoName = new File(Environment.getExternalStorageDirectory(), "IMG_" + SystemClock.currentThreadTimeMillis() + ".jpg");
	
	static Uri ppName = null;	//拍照输出的图片Uri
	static boolean isRedMi = false;  //插入媒体库失败时为true
	/**
	 * Folder for the camera fallback file; uploadImage creates it when missing.
	 */
	private static File fileFolder = new File(Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/UMImage/");
	/**
	 * Captured once at class load, so pName holds the load time, not the time of each shot.
	 */
	static Date date = new Date(System.currentTimeMillis());
	static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyyMMdd_HHmmss");

	/**
	 * Title for the MediaStore row and name for the fallback file, shaped as IMG_ followed by the
	 * yyyyMMdd_HHmmss time and .jpg.
	 */
	static String pName = "IMG_" + dateFormat.format(date) + ".jpg";
	
	/**
	 * True only for the MEDIA_MOUNTED state; any other state, including a read-only mount, gives
	 * false.
	 */
	public static boolean isHasSdcard() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * 打开相机或相册获取图片,然后进行图片裁切
	 * **/
	public static  void cropImage(final UMEventArgs args) {
		
		final UMActivity ctx = args.getUMActivity();
		final String bindfield = args.getString("bindfield");
		
		// Item 0 builds a camera intent and item 1 a GET_CONTENT intent for any image type;
		// cropUtil adds the crop extras to either and starts it with request code 33.
		AlertDialog dialog = new AlertDialog.Builder(ctx).setItems(new String[] { "打开相机", "打开相册" }, new UMDialogListener(ctx,args) {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == 0) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, ppName);

					cropUtil(ctx,args, intent);
				} else {
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
					intent.setType("image/*");

					cropUtil(ctx,args, intent);

				}
			}
		}).create();

		if (!dialog.isShowing()) {
			dialog.show();
		}
		
		// Registered right after the dialog is shown, before the user has picked anything, so it
		// is in place when the chosen activity returns.
		ctx.setOnUMActivityResultListener(new OnUMActivityResultListener() {
			
			@Override
			public void onUMActivityResult(UMActivity activity, int requestCode,
					int resultCode, Intent data) {
				
				// Only code 33 from cropUtil is handled; resultCode and data are not read, because
				// the image is taken from the photoName file.
				if (requestCode == 33) {
					// The path is written to the bound field before decoding, so it is set even
					// when decoding then fails and the method returns.
					activity.getUMContext().setValue(bindfield, photoName.getAbsolutePath());
					
						// Bounds-only pass: with inJustDecodeBounds set, decodeFile fills outWidth
						// and outHeight without keeping pixels, which calculateInSampleSize needs.
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						Bitmap bitmap = BitmapFactory.decodeFile(photoName.toString(), options);
						options.inSampleSize = calculateInSampleSize(options, 480, 800);
						options.inJustDecodeBounds = false;
						bitmap = BitmapFactory.decodeFile(photoName.toString(), options);
						// decodeFile yields null when the file is missing or not an image; the
						// method then returns without touching the control.
						if (bitmap == null) {
							return;
						}
						
						int size = bitmap.getRowBytes() * bitmap.getHeight();
						ByteArrayOutputStream baos = null;
						try {
							baos = new ByteArrayOutputStream();
							// JPEG at quality 30 goes only into this in-memory stream; the control
							// receives the decoded bitmap itself.
							bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
							UMImage img = (UMImage)activity.getControl(bindfield);
							if(img == null){
								// An Error, not an Exception, so no catch (Exception) on the way
								// up stops it.
								throw new Error("没有找到控件- " + bindfield);
							}
							img.setImageBitmap(bitmap);
						} finally {
							if (baos != null) {
								try {
									baos.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
				}
			}
		});
		args.setUMActivity(ctx);
	}
	
	/** 
	 * 选择拍照或从相册选取图片
	 */ 
	public static void chooseImage(final UMActivity ctx,final UMEventArgs args) {
		args.getString("bindfield");
		AlertDialog dialog = new AlertDialog.Builder(ctx).setItems(new String[] { "打开相机", "打开相册" }, new UMDialogListener(ctx,args) {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Camera: a MediaStore insert with only a title gives a content URI for the camera
				// to write into; if the insert throws, a file URI under fileFolder is used instead
				// and isRedMi is set, which makes UMImageUploadListener skip its MediaStore query.
				if (which == 0) {
					// 調用系統攝像頭拍照，把拍照startActivityResult  返回圖片路径
					ContentValues values = new ContentValues();
					values.put(MediaStore.Images.Media.TITLE, pName);
					try {
						ppName = ctx.getContentResolver().insert(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								values);
					} catch (Exception e) {
						File fileCap = new File(fileFolder, pName);
						ppName = Uri.fromFile(fileCap);
						isRedMi = true;
					}
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, ppName);
					// Code 3 marks a camera result and 33 a gallery pick; chooseImage registers no
					// result listener, uploadImage does that after calling it.
					getActivity().startActivityForResult(intent, 3);
				} else {
					Intent intent = new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					getActivity().startActivityForResult(intent, 33);
				}
			}
		}).create();

		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	
	/** 
	 * 裁切图片方法实现
	 */ 
	private static void cropUtil(UMActivity activity,UMEventArgs args,Intent intent) {

		// Square 1:1 crop with a 100 by 100 output, passed as plain extras to whatever activity
		// handles the intent.
		int aspectX = 1;
		int aspectY = 1;
		int outputX = 100;
		int outputY = 100;
	
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);

		// putExtra replaces an earlier value for the same key, so the ppName output set by
		// cropImage's camera branch is replaced by the photoName file here.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoName));
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, 33);
	}
	
	/**
	 * Returns the decode divisor: 1 while both sides fit, else the larger of the rounded height
	 * and width ratios. Example for a 1920 wide, 2560 high image against 480 by 800: height ratio
	 * round(3.2) is 3, width ratio round(4.0) is 4, so 4. Rounding lets a slightly larger image
	 * stay at 1, as 500 by 820 gives ratios of 1 and 1.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options
			options, int reqWidth, int reqHeight) {
	    // 源图片的高度和宽度
	    final int height = options.outHeight;
	    final int width = options.outWidth;
	    int inSampleSize = 1;
	    
	    if (height > reqHeight || width > reqWidth) {
	        // 计算出实际宽高和目标宽高的比率
	        final int heightRatio = Math.round((float) height / (float) reqHeight);
	        final int widthRatio = Math.round((float) width / (float) reqWidth);
	        // 选择宽和高中最大的比率作为inSampleSize的值
	        inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
	    }
	   
	    return inSampleSize;
	}
	
	/**
	 *打开相册，选取图片后，进行图片裁切 
	 */
	public static void compressImage(final UMEventArgs args){
		// Gallery pick with the same 1:1, 100 by 100 crop extras as cropUtil, started with request
		// code 3; the listener registered afterwards decodes photoName exactly as in cropImage.
		final UMActivity activity = args.getUMActivity();
		final String bindfield = args.getString("bindfield");
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoName));
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 100);
		intent.putExtra("outputY", 100);

		args.getUMActivity().startActivityForResult(intent, 3);
		activity.setOnUMActivityResultListener(new OnUMActivityResultListener() {
			
			@Override
			public void onUMActivityResult(UMActivity activity, int requestCode,
					int resultCode, Intent data) {
				
				if (requestCode == 3) {
					activity.getUMContext().setValue(bindfield, photoName.getAbsolutePath());
					
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = true;
						Bitmap bitmap = BitmapFactory.decodeFile(photoName.toString(), options);
						options.inSampleSize = calculateInSampleSize(options, 480, 800);
						options.inJustDecodeBounds = false;
						bitmap = BitmapFactory.decodeFile(photoName.toString(), options);
						
						if (bitmap == null) {
							return;
						}
						int size = bitmap.getRowBytes() * bitmap.getHeight();
						ByteArrayOutputStream baos = null;
						try {
							baos = new ByteArrayOutputStream();
							bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
							UMImage img = (UMImage)activity.getControl(bindfield);
							if(img == null){
								throw new Error("没有找到控件- " + bindfield);
							}
							img.setImageBitmap(bitmap);
						} finally {
							if (baos != null) {
								try {
									baos.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}
			}
		});
		args.setUMActivity(activity);
	}
	
	/**
	 * Returns "success" as soon as the chooser dialog is up; the picture is handled later by the
	 * UMActivityResult listener built from args, which carries "photoname" set to pName.
	 */
	public static String uploadImage(final UMEventArgs args) {
	
		final UMActivity context = args.getUMActivity();
		// mkdir makes only the last folder of the path.
		if (!fileFolder.exists()) {
			fileFolder.mkdir();
		}
	  
		 args.put("photoname", pName);
		 chooseImage(context,args); 
		context.setOnUMActivityResultListener(new UMActivityResult(args));

		return "success";
	}
	
	
	/**
	 * 缩放图片
	 */
	public static Bitmap small(Bitmap src,UMEventArgs args){
		// Scales so the longer side becomes 480, or the "scalepixel" value when that key is
		// present; images whose longer side is under 480 come back unchanged, and scalepixel is
		// not applied to them. Example: 1200 by 900 gives scale 0.4 and 480 by 360; with
		// scalepixel 600 it gives 0.5 and 600 by 450.
		float dis = src.getWidth();
		if(src.getHeight() > dis){
			dis = src.getHeight();
		}
		//如果未超过480px
		if(dis < 480){
			return src;
		}
		float scale = 480F / dis;
		if(args.containkey("scalepixel")){
			   scale=args.getInt("scalepixel")/dis;	
		}
	   Matrix matrix=new Matrix();
	   matrix.postScale(scale, scale); //长和宽放大缩小的比例
	   Bitmap resizeBmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
	   // The source is recycled after scaling, so callers must use only the returned bitmap.
	   if(src!=null){
		   src.recycle();
	   }
	  return resizeBmp;	
	}
	
	/**
	 * 把bitmap转为byte
	 * **/
	static byte[] getBitmapByte(Bitmap b,int ext, int compresspercent) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		
		if(ext==0){
			b.compress(Bitmap.CompressFormat.JPEG, compresspercent, out);
		}else{
			b.compress(Bitmap.CompressFormat.PNG, compresspercent, out);
		}
		// Integer division: 102400 bytes gives 100 and is kept, 103424 bytes gives 101 and
		// triggers the retry.
		if (out.toByteArray().length / 1024 > 100) {
			out.reset();
			if(ext==0){
				b.compress(Bitmap.CompressFormat.JPEG, compresspercent-5, out);
			}else{
				b.compress(Bitmap.CompressFormat.PNG, compresspercent-5, out);
			}
		}
		try {
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();

		}
		// A ByteArrayOutputStream keeps its bytes after close, so this still returns the data.
		return out.toByteArray();
	}
	
	/**
	 * Null for null input; decodeByteArray itself returns null for bytes that are not an image.
	 */
	private static Bitmap getBitmapFromByte(byte[] temp) {
		if (temp != null) {
			return BitmapFactory.decodeByteArray(temp, 0, temp.length);
		} else {
			return null;
		}
	}
	
	/** 
	 * android上传文件到服务器 
	 * @param file  需要上传的文件 
	 * @param RequestURL  请求的url 
	 * @return  成功时返回响应码，否则返回-1 
	 */ 
	public static int uploadFile(String serverFileName,String file, String RequestURL) 
	{ 
		// Stays -1 unless the server answers 200; other status codes and every exception fall
		// through to the final return of -1.
		int res = -1; 
		HttpURLConnection con = null;
		DataOutputStream ds = null;
		FileInputStream fStream = null;
		InputStream is = null;
	    // The body is a boundary line, a part header naming field file1 with serverFileName, a
	    // blank line, the raw file bytes, CRLF and the closing boundary with trailing hyphens.
	    String end = "\r\n"; 
		String twoHyphens = "--"; 
		String boundary = "*****"; 
		try 
		{ 
				URL url =new URL(RequestURL); 
				con=(HttpURLConnection)url.openConnection(); 
				// Both connect and read time out after 10 seconds.
				int timeout = 10000;
		        con.setReadTimeout(timeout);
		        con.setConnectTimeout(timeout);
				//允许输入输出流  
				con.setDoInput(true);  
				con.setDoOutput(true);  
				con.setUseCaches(false);  
				con.setRequestMethod("POST");   
				con.setRequestProperty("Connection", "Keep-Alive"); 
				con.setRequestProperty("Charset", "UTF-8"); 
				con.setRequestProperty("Content-Type", "multipart/form-data;boundary="+boundary); 
				ds =new DataOutputStream(con.getOutputStream()); 
				ds.writeBytes(twoHyphens + boundary + end); 
				ds.writeBytes("Content-Disposition: form-data; " +"name=\"file1\";filename=\"" +
			    serverFileName +"\"" + end); 
				ds.writeBytes(end);    
				/* 取得文件的FileInputStream */  
				fStream =new FileInputStream(file);  
				/* 设置每次写入1024bytes */  
				int bufferSize = 1024; 
				byte[] buffer =new byte[bufferSize]; 
				int length = -1; 
				/* 从文件读取数据至缓冲区 */  
				while((length = fStream.read(buffer)) !=-1) 
				{ 
					/* 将资料写入DataOutputStream中 */  
					ds.write(buffer, 0, length); 
				} 
				ds.writeBytes(end); 
				ds.writeBytes(twoHyphens + boundary + twoHyphens + end); 
				/* close streams */  
				fStream.close(); 
				ds.flush(); 
				/* 取得Response内容 */
			
				res=con.getResponseCode(); 
				
				// For 200 the body is read one byte at a time into a log line; it is not returned.
				if(res==HttpURLConnection.HTTP_OK){
					is = con.getInputStream();
					int ch;
					StringBuffer b =new StringBuffer();
				while ((ch = is.read()) != -1) { 
					b.append((char) ch); 
					}
					Log.v("tag","上传成功"+b.toString().trim());
					ds.close();
					// Returning here still runs the finally block, which closes the streams and
					// disconnects.
					return res;
				}else
					Log.v("tag","上传失败");

		} 
		catch(Exception e) 
		{ 
			Log.v("tag","上传失败"+e);
		} 
		finally 
		{ 
			UMFileManager.closeQuietly(fStream);
			UMFileManager.closeQuietly(ds);
			UMFileManager.closeQuietly(is);
			if (con != null) {
				con.disconnect();
			}
		} 
		return -1; 
	}

}
