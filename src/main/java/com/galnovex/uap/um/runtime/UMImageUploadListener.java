/*
 * Dialog click handler that uploads the image from an activity result: it shows a progress dialog,
 * resolves the image URI, opens it as a stream, builds a bitmap, shrinks it with
 * UMImageService.small and passes it to owner.upArgs. Errors on the way are shown through
 * owner.context.showMessage, and the progress dialog is dismissed when onClick ends, on success or
 * failure. getPicture also stores the picture's file path in args and its file name in
 * owner.filename.
 */
package com.galnovex.uap.um.runtime;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;

import com.galnovex.uap.um.base.UMEventArgs;

import java.io.InputStream;

class UMImageUploadListener implements DialogInterface.OnClickListener {

	private final ProgressDialog pdialog;
	private final int requestCode;
	private final Intent data;
	private final UMEventArgs args;
	final UMActivityResult owner;

	UMImageUploadListener(final UMActivityResult owner,final ProgressDialog pdialog,final int requestCode,final Intent data,final UMEventArgs args){
		super();
		this.owner = owner;
		this.pdialog=pdialog;
		this.requestCode=requestCode;
		this.data=data;
		this.args=args;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		pdialog.setProgress(0);
		pdialog.setTitle("请稍候");
		pdialog.setMessage("正在上传...");
		pdialog.getWindow().setGravity(Gravity.CENTER);
		pdialog.show();
		try {
			InputStream is = null;
			// Code 3 is the camera result from chooseImage; when the result carries no URI, the
			// output URI chosen before launching, UMImageService.ppName, is used instead.
			if (requestCode == 3) {
				Uri u = null;
				if (data != null && data.getData() != null) {
					u = data.getData();
				}
				if (u == null) 
					if (UMImageService.ppName != null) 
						u = UMImageService.ppName;
				
				is = this.getPicture(u);
			} else {
				// Other codes, such as the gallery pick, take the URI from the result data.
				is= this.getPicture(data.getData());
			}
			try {
				upInput(args, pdialog, is);
			} finally {
				is.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			owner.context.showMessage("错误", e.getMessage());
		} finally {
			pdialog.dismiss();
		}

	}
	
	private void upInput(final UMEventArgs args,final ProgressDialog pdialog,final InputStream is){
		Bitmap bitmap = null;
		// A bitmap already held by owner is used as is and the stream is left unread; otherwise
		// decoding halves each side and uses 2 bytes per pixel, so a 3000 by 4000 photo decodes to
		// 1500 by 2000 and small then makes it 360 by 480.
		if(owner.bp!=null){
			bitmap = owner.bp;
		}else{
			BitmapFactory.Options options = new  BitmapFactory.Options();
			options.inSampleSize = 2;
			options.inPreferredConfig = Bitmap.Config.ARGB_4444;
			bitmap = BitmapFactory.decodeStream(is, null, options);
		}
		bitmap = UMImageService.small(bitmap,args);
		owner.upArgs(args,pdialog,bitmap);
	}
	/**
	 * 获取照片
	 * @param originalUri
	 * @return
	 */
	@SuppressWarnings("deprecation")
	private InputStream getPicture(Uri originalUri) throws Exception {
		// File-URI fallbacks skip the query, and a row with no path stops after it, leaving
		// photopath and owner.filename as they were.
		if(!UMImageService.isRedMi) {
			
			String[] proj = { MediaStore.Images.Media.DATA };

			// Asks for the DATA column, the file path of the media row; a null cursor is reported
			// as a storage failure.
			Cursor cursor = owner.context.managedQuery(originalUri, proj, null, null, null);
			if (cursor == null) {
				throw new Exception("保存照片失败，请检查您的储存卡");
			}
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			String filepath = cursor.getString(column_index);

			if (filepath == null) {
				// Without a path the stream is opened straight from the URI.
				return owner.context.getContentResolver().openInputStream(originalUri);

			}
			args.put("photopath",filepath);
			// The name is the text after the last slash, so "/sdcard/DCIM/a.jpg" gives "a.jpg"; a
			// path with no slash is kept whole.
			int nameStart = filepath.lastIndexOf("/") + 1;
			owner.filename=filepath.substring(nameStart);
		}
		return owner.context.getContentResolver().openInputStream(originalUri);
	}

	
}
