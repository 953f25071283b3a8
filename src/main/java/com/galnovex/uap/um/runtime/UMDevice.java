/*
 * Exposes device features (network, telephony, camera, flashlight, gallery, QR scanning, contacts,
 * mail, SMS, storage, screenshots, keyboard) as static entry points that each take a UMEventArgs
 * holding the caller's parameters and the current UMActivity. Most entry points follow one
 * pattern: read and check parameters, call an Android API, optionally write the result into the
 * activity's context under the "bindfield" key and refresh bindings, then run the caller's
 * callback through RTHelper or UMActivity.run. Results from launched activities come back through
 * the one OnUMActivityResultListener installed on the activity, matched by request code. openFlash
 * and closeFlash share the static camera handle, so the torch stays on between those two calls.
 */
package com.galnovex.uap.um.runtime;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.os.Vibrator;
import android.os.storage.StorageManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.control.UMHRCalendarView;
import com.galnovex.uap.um.control.UMMapActivity;
import com.galnovex.uap.um.control.UMTwoDCodeActivity;
import com.galnovex.uap.um.core.OnUMActivityResultListener;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.device.UMDeviceResource;
import com.galnovex.uap.um.device.UMDialogListener;
import com.galnovex.uap.um.location.LocationFactory;
import com.galnovex.uap.um.location.LocationProcessor;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.SimpleCallback;
import com.galnovex.uap.um.util.UMContactUtil;
import com.galnovex.uap.um.util.UMEmployee;
import com.galnovex.uap.um.util.UMOpenLocalFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so values that outlive one call sit in the static fields or in the
 * result listeners left on the activity.
 */
public class UMDevice {

    private static File photoName = new File(
            Environment.getExternalStorageDirectory(),"IMG_"+SystemClock.currentThreadTimeMillis()+".jpg");

    /**
     * Holds the camera opened by openFlash until closeFlash releases it; null means no camera is
     * held by this class.
     */
    private static Camera m_Camera = null;

    /**
     * The column order fixes the cursor indexes used by getAddrBook, which reads index 0 as the
     * name and index 1 as the number.
     */
    private final static String[] PHONES_PROJECTION = new String[] {
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Photo.PHOTO_ID,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID };

    /**
     * Hands the work to UMDeviceResource.getTelephoneContent; nothing is returned and no callback
     * is run here.
     */
    public static void openAddressBook(UMEventArgs args) {
        UMDeviceResource device = new UMDeviceResource(args.getUMActivity());
        device.getTelephoneContent();
    }

    public static String getWifiIP(UMEventArgs args) {
        RTHelper.enterService(UMDevice.class, "getWifiIP", args);
        WifiManager wifiManager = (WifiManager) args.getUMActivity()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // 获取32位整型IP地址
        int ipAddress = wifiInfo.getIpAddress();
        // 返回整型地址转换成“*.*.*.*”地址
        String ip = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "."
                + ((ipAddress >> 16) & 0xFF) + "."
                + ((ipAddress >> 24) & 0xFF);
        RTHelper.exitService(UMDevice.class, "getWifiIP", args);
        return ip;
    }

    /*uri=http://www.baidu.com,action=VIEW*/
    public static void openSystemRequest(UMEventArgs args) {
        // Both keys are checked before enterService, so a missing key is reported before any
        // service bookkeeping starts.
        args.check("uri");
        args.check("action");
        RTHelper.enterService(UMDevice.class, "openSystemRequest", args);
        Uri uri = Uri.parse(args.getString("uri"));
        String action = args.getString("action");
        // A bare name gets the standard prefix: "VIEW" becomes "android.intent.action.VIEW". A
        // name with a dot after its first character is used unchanged, while one starting with a
        // dot (index 0) is still prefixed.
        if(action.indexOf(".")<=0) {
            action = "android.intent.action." + action;
        }

        Intent intent = new Intent(action);
        intent.setData(uri);
        // No result listener is set, so the callback below runs right after the launch, not when
        // the launched screen closes.
        args.getUMActivity().startActivity(intent);
        RTHelper.execCallBack(args);
        RTHelper.exitService(UMDevice.class, "openSystemRequest", args);
    }

    public static void openWebView(UMEventArgs args) {
        // A fresh UMEventArgs is built, so only uri and action reach openSystemRequest; none of
        // the caller's other keys, a callback included, are carried over.
        UMEventArgs viewArgs = new UMEventArgs(args.getUMActivity());
        viewArgs.put("uri", args.getString("url", "http://www.homepage.example"));
        viewArgs.put("action", "VIEW");
        openSystemRequest(viewArgs);
    }

    public static String getDeviceInfo(UMEventArgs args) {
        RTHelper.enterService(UMDevice.class, "getDeviceInfo", args);
        JSONObject rs = null;
        UMActivity ctx = args.getUMActivity();
        try {
            // Delegates to the Context overload, which gathers the values; this wrapper adds
            // binding, the callback and the string form.
            rs = getDeviceInfo(ctx);
            // When the caller names a bindfield, the JSON object is stored in the UI context under
            // that name and bindings are refreshed so bound controls show it.
            if(args.containkey("bindfield")) {
                ctx.getUMContext().setValue(args.getString("bindfield"), rs);
                ctx.dataBinding();
            }
            RTHelper.execCallBack(args);
        } catch (JSONException e) {
        }

        RTHelper.exitService(UMDevice.class, "getDeviceInfo", args);
        // A JSONException skips binding and the callback and leaves rs null, so the caller gets an
        // empty string instead of JSON.
        return rs == null ? "" : rs.toString();
    }

    /**
     * Builds one JSON object from telephony, Wi-Fi and Build values; the screen block is added
     * only when the context is an Activity, because only an Activity gives access to a window
     * manager here.
     */
    @SuppressLint("NewApi")
    public static JSONObject getDeviceInfo(Context ctx) throws JSONException {

        TelephonyManager tm = (TelephonyManager) ctx
                .getSystemService(Context.TELEPHONY_SERVICE);
        String deviceid = tm.getDeviceId();
        WifiManager wifi = (WifiManager) ctx
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        String wfaddress = info.getMacAddress();
        JSONObject devinfo = new JSONObject();
        // Above API level 8 the deviceid key holds Build.SERIAL followed directly by the telephony
        // device id, with no separator; the imei key below always holds the bare device id.
        if (Build.VERSION.SDK_INT > 8) {
            devinfo.put("deviceid", Build.SERIAL + deviceid);
        } else {
            devinfo.put("deviceid", deviceid);
        }
        devinfo.put("wfaddress", wfaddress);
        devinfo.put("ssid", info.getSSID());// 当前连接的网络关键字 SSID
        devinfo.put("imei", deviceid);
        devinfo.put("model", Build.MODEL);
        devinfo.put("os", "android");
        devinfo.put("version", Build.VERSION.RELEASE);
        devinfo.put("version_name", Build.VERSION.RELEASE); // 版本名称
        devinfo.put("kversion", "3.4.5"); // 内核版本，固定值
        devinfo.put("cpu", Build.CPU_ABI); // cpu内核
        devinfo.put("manufacturer", Build.MANUFACTURER); // 产品厂商
        devinfo.put("bootloader", Build.BOOTLOADER);

        DisplayMetrics metric = new DisplayMetrics();
        if (ctx instanceof Activity) {
            Activity ac = (Activity) ctx;
            // From API 17 getRealMetrics reports the full display size including system bars;
            // older levels fall back to getMetrics, which may report a smaller usable area.
            if (Build.VERSION.SDK_INT >= 17) {
                ac.getWindowManager().getDefaultDisplay().getRealMetrics(metric);
            } else {
                ac.getWindowManager().getDefaultDisplay().getMetrics(metric);
            }

            // scaledDensity is the display density multiplied by the user's font scale, so it can
            // differ from metric.density when font size is changed.
            float density = metric.scaledDensity;
            JSONObject scr = new JSONObject();
            scr.put("width", metric.widthPixels);
            scr.put("height", metric.heightPixels);
            scr.put("density", density);
            devinfo.put("screen", scr);
        }

        return devinfo;
    }

    public static void vibrator(UMEventArgs args) {
        Vibrator vibrator = (Vibrator) args.getUMActivity().getSystemService(
                Context.VIBRATOR_SERVICE);
        // The "s" parameter is passed to vibrate as milliseconds, with 500 ms when it is absent.
        vibrator.vibrate(args.getLong("s", 500L));
    }

    public static void BBB(UMEventArgs args) {

    }

    /**
     * filename, filetype and filepath are all required; the type is checked first so an
     * unsupported extension shows a message without touching the file system.
     */
    public static void openFile(UMEventArgs args) {
        //必须参数
        args.check("filename");
        args.check("filetype");
        args.check("filepath");
        if (!UMOpenLocalFile.ishavethisfile(args.getString("filetype"))) {
			args.getUMActivity().showMessage("不支持此格式文件");

        } else {
            try {
                //拼出附件的绝对路径
                String path = args.getString("filepath") + UMFile.joinFileName(args.getString("filename"), args.getString("filetype"));
                // filepath and the joined file name are concatenated as given, then resolved to an
                // absolute location through ThirdControl.getFile before the existence check.
                path = ThirdControl.getFile(args.getUMActivity(), path).getAbsolutePath();
                File file = new File(path);
                if (file.exists()) {
                    // UMOpenLocalFile builds a viewing intent for the file type; if no installed
                    // app accepts it, startActivity throws and the catch below shows the "can't
                    // find application" message.
                    Intent intent = UMOpenLocalFile.getAttachmentIntent(
                            file, args.getString("filetype"));
                    args.getUMActivity().startActivity(intent);
                } else {
                    args.getUMActivity().showMessage("the file not exists");
                }
            } catch (Exception e) {
                e.printStackTrace();
                args.getUMActivity().showMessage(
                        "we can't find application with opened file");
            }
        }
    }

    /**
     * <p>
     * 关闭闪光灯
     * </p>
     *
     * @param args
     */
    public static void closeFlash(UMEventArgs args) {
        RTHelper.enterService(UMDevice.class, "closeFlash", args);
        if (null == m_Camera) {

            m_Camera = Camera.open();
        }
        // Stopping the preview and releasing the camera turns the torch off; clearing the field
        // makes the next openFlash open a new camera.
        if (null != m_Camera) {
            //闭闪光灯
            m_Camera.stopPreview();
            m_Camera.release();
            m_Camera = null;
        }
        RTHelper.execCallBack(args);
        RTHelper.exitService(UMDevice.class, "closeFlash", args);
    }

    /**
     * <p>
     * 打开闪光灯
     * </p>
     *
     * @param args
     */
    public static void openFlash(UMEventArgs args) {
        RTHelper.enterService(UMDevice.class, "openFlash", args);
        // An already held camera is reused, so repeated openFlash calls do not open a second one.
        if (null == m_Camera) {
            m_Camera = Camera.open();
        }

        Camera.Parameters parameters = m_Camera.getParameters();

        // Torch mode keeps the flash lit continuously, and the preview has to be started for the
        // light to come on.
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        m_Camera.setParameters(parameters);
        m_Camera.startPreview();//开闪光灯


        RTHelper.execCallBack(args);
        RTHelper.exitService(UMDevice.class, "openFlash", args);
    }



    public static void openCamera(UMEventArgs args) {
        UMActivity act = args.getUMActivity();
        args.check("bindfield");
        final String bind = args.getString("bindfield");
        final String callback = args.getString("callback", "");
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Request code 1000 is what the listener below matches; a result with any other code is
        // ignored by it.
        act.startActivityForResult(intent, 1000);
        // The activity holds one result listener, so this replaces any listener left by an earlier
        // call such as capturePhoto or openPhotoAlbum.
        act.setOnUMActivityResultListener(new OnUMActivityResultListener() {
            @Override
            public void onUMActivityResult(UMActivity activity, int requestCode,
                                           int resultCode, Intent data) {
                // A cancelled capture or a result without an intent is ignored, so neither binding
                // nor callback runs.
                if (null != data && resultCode == Activity.RESULT_OK) {
                    switch (requestCode) {
                        case 1000:

                            // The "data" extra is the small bitmap the camera app returns; it is
                            // only used when the intent carries no content URI.
                            Bitmap photo = (Bitmap) data.getParcelableExtra("data");
                            Uri uri;
                            if (data.getData() != null) {
                                uri = data.getData();
                            } else {
                                // insertImage stores the bitmap in the media store and returns its
                                // content URI as a string, giving a URI that can be queried for a
                                // file path.
                                uri = Uri.parse(MediaStore.Images.Media.insertImage(
                                        activity.getContentResolver(), photo, null, null));
                            }
                            // 上面的代码可将bitmap转成URI
                            Cursor cursor = activity.getContentResolver().query(
                                    uri,
                                    null, null, null, null);
                            // The "_data" column of the media store row holds the file path;
                            // without a row nothing is bound and photopath stays unset.
                            if (cursor != null && cursor.moveToFirst()) {
                                String photoPath = cursor.getString(cursor
                                        .getColumnIndex("_data"));
                                // photopath is put into the original args before the callback
                                // runs, so the callback reads the path from the same args object.
                                args.put("photopath", photoPath);
                                activity.getUMContext().setValue(bind, photoPath);
                                activity.onDatabinding();
                            }
                            if (cursor != null) {
                                cursor.close();
                            }

                            try {

                                // A callback that throws is swallowed so the capture result is not
                                // lost; with no callback nothing further runs.
                                if (!Common.isEmpty(callback)) {
                                    activity.run(callback, args);
                                }
                            } catch (Exception e) {

                            }
                            break;
                    }
                }
            }
        });
        args.setUMActivity(act);
    }

    public static String getPhone(UMEventArgs args) {
        TelephonyManager tele = (TelephonyManager) args.getUMActivity()
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tele.getLine1Number();
    }

    public static void capturePhoto(UMEventArgs args) {
        AlertDialog dialog = null;
        args.check("bindfield");
        // The crop target file is chosen before the dialog opens so the picker intent and the
        // result listener both refer to the same path.
        final File albumPath = UMFile
                .getExternalStorageRandomFileName("jpg");
        final String callback = args.getString("callback", "");
        final String bindfield = args.getString("bindfield");
        final boolean isNeedCorp = args.getBoolean("isneedcorp", false);
        UMActivity act = args.getUMActivity();
        // Handles two request codes from the dialog below: 1 for the camera and 3 for the gallery
        // picker with crop.
        act.setOnUMActivityResultListener(new OnUMActivityResultListener() {
            @Override
            public void onUMActivityResult(UMActivity activity, int requestCode,
                                           int resultCode, Intent data) {
                if (null != data && resultCode == Activity.RESULT_OK) {
                    // For the picker, the cropped image is written to albumPath, so its path is
                    // reported instead of anything read from the returned intent.
                    if (requestCode == 3) {
                        // albumpath is placed into args before the callback runs, and binding
                        // happens after it, so the callback sees the path but not yet the
                        // refreshed UI.
                        args.put("albumpath", albumPath.getAbsolutePath());
                        try {

                            if (!Common.isEmpty(callback)) {
                                activity.run(callback, args);
                            }
                        } catch (Exception e) {

                        }
                        activity.getUMContext().setValue(bindfield,
                                albumPath.getAbsolutePath());
                        activity.dataBinding();
                    } else if (requestCode == 1) {
                        // The camera branch resolves a URI the same way as openCamera: the
                        // returned URI if present, otherwise a media store entry made from the
                        // thumbnail.
                        Bitmap photo = (Bitmap) data.getParcelableExtra("data");
                        Uri uri;
                        if (data.getData() != null) {
                            uri = data.getData();
                        } else {
                            uri = Uri.parse(MediaStore.Images.Media.insertImage(
                                    activity.getContentResolver(), photo, null, null));
                        }
                        // 上面的代码可将bitmap转成URI
                        Cursor cursor = activity.getContentResolver().query(
                                uri,
                                null, null, null, null);
                        // The callback runs before binding here too; its exceptions are swallowed
                        // so the assignment below still happens.
                        if (cursor.moveToFirst()) {
                            String photoPath = cursor.getString(cursor
                                    .getColumnIndex("_data"));
                            args.put("photopath", photoPath);
                            try {
                                if (!Common.isEmpty(callback)) {
                                    activity.run(callback, args);
                                }
                            } catch (Exception e) {
                                //如果callback执行出错，下面的赋值操作不能被执行，有的时候callback就是null，但是不影响下面的赋值操作
                            }
                            activity.getUMContext().setValue(bindfield, photoPath);
                            activity.onDatabinding();
                        }
                        cursor.close();

                    }
                }
            }
        });
        args.setUMActivity(act);

        if (dialog == null) {
            dialog = new AlertDialog.Builder(args.getUMActivity())
                    .setItems(new String[] { "打开相机", "打开相册" },
                            new UMDialogListener(act, args) {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Item 0 opens the camera with request code 1; any other
                                    // choice opens the gallery picker with request code 3.
                                    if (which == 0) {
                                        Intent intent = new Intent(
                                                "android.media.action.IMAGE_CAPTURE");
                                        act.startActivityForResult(intent, 1);
                                    } else {
                                        Intent intent = new Intent(
                                                "android.intent.action.PICK");
                                        intent.setDataAndType(
                                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                "image/*");
                                        // The picker is asked to crop to a square (aspect 1:1) of
                                        // 500 by 500 pixels and write the result to albumPath.
                                        intent.putExtra("output",
                                                Uri.fromFile(albumPath));
                                        intent.putExtra("crop", "true");
                                        intent.putExtra("aspectX", 1);
                                        intent.putExtra("aspectY", 1);
                                        intent.putExtra("outputX", 500);
                                        intent.putExtra("outputY", 500);
                                        // This local args comes from the dialog listener and
                                        // shadows the outer parameter inside onClick.
                                        UMEventArgs args = getEventArgs();
                                        args.getUMActivity().startActivityForResult(
                                                intent, 3);
                                    }
                                    if (isNeedCorp) {

                                    }
                                }
                            }).create();
        }
        // The dialog is shown only if it is not already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * <p>
     * 调用 二维码
     * </p>
     *
     * @param args
     */
    public static void captureTwodcode(UMEventArgs args) {
        // All scanner options are read as strings with defaults and handed to UMTwoDCodeActivity
        // in a Bundle; numeric ones such as framewidth (150) and frameheight (80) stay strings
        // here.
        final String callback = args.getString("callback","");
        final String bindfield = args.getString("bindfield","");
        final String afteraction = args.getString("afteraction","");
        final String framewidth = args.getString("framewidth", "150");
        final String frameheight = args.getString("frameheight", "80");
        final String frametext = args.getString("frametext", "对准二维码，条形码进行扫描");
        final String isVisible=args.getString("framevisible","true");
        final String frameleft = args.getString("frameleft", "0");
        final String frametop = args.getString("frametop", "0");
        final String frameclose = args.getString("frameclose", "false");
        final String hastoast = args.getString("hastoast", "false");
        UMActivity ctx = args.getUMActivity();
        Bundle bundle = new Bundle();
        bundle.putString("framewidth", framewidth);
        bundle.putString("frameheight", frameheight);
        bundle.putString("frametext", frametext);
        bundle.putString("framevisible", isVisible);
        bundle.putString("frameleft", frameleft);
        bundle.putString("frametop", frametop);
        bundle.putString("frameclose", frameclose);
        bundle.putString("hastoast", hastoast);
        Intent intent = new Intent();
        intent.setClass(ctx, UMTwoDCodeActivity.class);
        intent.putExtras(bundle);
        // Replaces any earlier result listener on the activity; it reacts only to request code
        // 321421, the same code used to start the scanner below.
        ctx.setOnUMActivityResultListener(new OnUMActivityResultListener() {
            @Override
            public void onUMActivityResult(UMActivity activity, int requestCode,int resultCode, Intent data) {
                if (requestCode == 321421) {
                    // A new UMEventArgs is built for the result, so none of the caller's original
                    // parameters reach the callback; only umdcode is set.
                    UMEventArgs args = new UMEventArgs(activity);
                    // The result code and intent are not checked first; any exception while
                    // reading the code, binding or running the action is caught and dropped.
                    try {

                        args.put("umdcode", data.getStringExtra("code"));
                        activity.getUMContext().setValue(
                                bindfield,
                                data.getStringExtra("code"));
                        activity.onDatabinding();

                        // callback takes priority: afteraction runs only when no callback is
                        // given, so at most one of them runs.
                        if (!Common.isEmpty(callback)) {
                            activity.run(callback, args);
                        }else if(!Common.isEmpty(afteraction)){
                            activity.run(afteraction, args);
                        }
                    } catch (Exception e) {

                    }

                }
            }

        });
        // The listener is set before the launch so the scanner result is routed to it.
        ctx.startActivityForResult(intent, 321421);


    }

    public static String getAddrBook(UMEventArgs args) {
        // Service entry and exit are recorded against UMCtx rather than UMDevice.
        RTHelper.enterService(UMCtx.class, "getAddrBook", args);
        UMActivity mContext = args.getUMActivity();
        // Without an activity there is no content resolver, so an empty JSON array is returned at
        // once.
        if(mContext==null){
            return "[]";
        }
        ContentResolver resolver = mContext.getContentResolver();
        // 获取手机联系人
        Cursor phoneCursor = resolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                PHONES_PROJECTION, null, null, null);
        int addr_index = 0;
        JSONArray addr = new JSONArray();
        if (phoneCursor != null) {
            // Each phone row becomes one entry, so a contact with two numbers appears twice, once
            // per number.
            while (phoneCursor.moveToNext()) {
                JSONObject item = new JSONObject();
                try {

                    item.put("phone", phoneCursor.getString(1));

                    item.put("name", phoneCursor.getString(0));

                    // The index only advances after a successful put, so a row that throws is
                    // skipped without leaving a gap in the array.
                    addr.put(addr_index++, item);
                } catch (Exception e) {
                    continue;
                }

            }
            phoneCursor.close();
        }

        RTHelper.execCallBack(args);
        RTHelper.exitService(UMCtx.class, "getAddrBook", args);
        return addr.toString();
    }

    /**
     * Returns the fixed string "success" once saveContact returns normally; an exception from
     * saveContact propagates instead.
     */
    public static String addAddrBook(UMEventArgs args) {
        RTHelper.enterService(UMCtx.class, "addAddrBook", args);
        saveContact(args);
        RTHelper.exitService(UMCtx.class, "addAddrBook", args);

        return "success";
    }
    /**
     * Unlike capturePhoto, this goes straight to the gallery picker with no dialog and crops to
     * 100 by 100 pixels.
     */
    public static void openPhotoAlbum(UMEventArgs args) {
        args.check("bindfield");
        final String callback = args.getString("callback");
        final File albumPath = UMFile.getExternalStorageRandomFileName("jpg");
        final String bindfield = args.getString("bindfield");
        UMActivity act = args.getUMActivity();
        act.setOnUMActivityResultListener(new OnUMActivityResultListener() {
            @Override
            public void onUMActivityResult(UMActivity activity, int requestCode,
                                           int resultCode, Intent data) {
                // Only a successful result with request code 3 is handled; the returned intent is
                // not read, because the cropped image is expected at albumPath.
                if (requestCode != 3 || resultCode != Activity.RESULT_OK) return;

                activity.getUMContext().setValue(bindfield,
                        albumPath.getAbsolutePath());
                activity.dataBinding();

                // The callback runs through RTHelper by name after binding, so the callback sees
                // the refreshed bound value.
                RTHelper.execCallBack(activity, callback);
            }
        });
        args.setUMActivity(act);
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        intent.putExtra("output", Uri.fromFile(albumPath));
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        args.getUMActivity().startActivityForResult(intent, 3);

    }

    /**
     * Every argument is copied into the Bundle as a string, so UMMapActivity receives all caller
     * keys, including ones it may not use.
     */
    public static void gotoMapView(UMEventArgs args){
        UMActivity ctx = args.getUMActivity();
        Intent intent = new Intent(ctx, UMMapActivity.class);
        Bundle mBundle = new Bundle();
        for(String key : args.keySet()){
            mBundle.putString(key, args.getString(key));
            if(key.equalsIgnoreCase("aroundpoi")&&args.getString(key).equalsIgnoreCase("true")){

            }
            if(key.equalsIgnoreCase("keyword")&&!args.getString(key).equalsIgnoreCase("")){

            }
        }
        intent.putExtras(mBundle);

        ctx.startActivity(intent);
    }

    public static void getLocation(final UMEventArgs args) {
        RTHelper.enterService(UMDevice.class, "getLocation", args);
        LocationProcessor process = LocationFactory.getProcessor(args
                .getUMActivity());
        // getLocationInfo builds the request from args, and the callback runs when the processor
        // invokes the SimpleCallback; its what and value arguments are ignored here.
        process.location(process.getLocationInfo(args), new SimpleCallback() {
            @Override
            public void callback(int what, Object value) {
                RTHelper.execCallBack(args);
            }
        });
        // exitService runs as soon as location returns, independently of when the SimpleCallback
        // fires.
        RTHelper.exitService(UMDevice.class, "getLocation", args);
    }

    /**
     * <p>
     * 发送邮件
     * </p>
     *
     * @param args
     *            <ol>
     *            <li>receive 收件人</li>
     *            <li>title 邮件标题</li>
     *            <li>content 邮件内容</li>
     *            <li>cc 抄送</li>
     *            </ol>
     */
    public static void sendMail(UMEventArgs args) {
        // receive and content are required; title and cc may be absent, and cc defaults to an
        // empty string so length checks are safe.
        args.check("receive");
        args.check("content");
        String receive = args.getString("receive", "");
        String extra_cc = args.getString("cc", "");
        String title = args.getString("title");
        String content = args.getString("content");
        UMDeviceResource device = new UMDeviceResource(args.getUMActivity());
        // With receive "a,b,c" and cc "d,e", the mail goes to "a" with "b" and "c" passed as extra
        // recipients and "d","e" as cc.
        if(receive.length()>1&&receive.split(",").length>1&&extra_cc.length()>1){
            String firstReceiver = receive.split(",")[0];
            device.sendEmail(
                    firstReceiver,title,content,
                    Arrays.copyOfRange(receive.split(","), 1, receive.split(",").length),
                    extra_cc.split(",")
            );
        }else if(receive.length()>1&&receive.split(",").length>1&&extra_cc.length()<1){
            // Several receivers and no cc: the first is the main recipient, the rest are extra
            // recipients, and cc is null.
            String firstReceiver = receive.split(",")[0];
            device.sendEmail(
                    firstReceiver,title,content,
                    Arrays.copyOfRange(receive.split(","), 1, receive.split(",").length),
                    null
            );
        }else{
            // A single receiver is passed whole, with no extra recipients; cc is split on commas
            // only when it has more than one character, otherwise null.
            device.sendEmail(
                    receive,title,content,
                    null,
                    extra_cc.length()>1 ? extra_cc.split(",") : null
            );
        }

    }

    /**
     * <p>
     * 发送 短信
     * </p>
     *
     * @param args
     */
    public static void sendMessage(UMEventArgs args) {
        // Both keys are required; the values are passed to UMDeviceResource.sendSMS unchanged.
        args.check("receive");
        args.check("message");
        String receive = args.getString("receive");
        String message = args.getString("message");
        UMDeviceResource device = new UMDeviceResource(args.getUMActivity());
        device.sendSMS(receive,message);

    }

    /**
     * Maps tel and body onto the receive and message keys so the checks in sendMessage apply to
     * them.
     */
    public static void sendMsg(UMEventArgs args){
        args.put("receive", args.getString("tel"));
        args.put("message", args.getString("body"));
        sendMessage(args);
    }

    /**
     * <p>
     * 发送彩信
     * </p>
     *
     * @param args
     */
    public static void sendMMS(UMEventArgs args) {
        // receive, message and imgpath are all required and passed unchanged to sendCaixin.
        args.check("receive");
        args.check("message");
        args.check("imgpath");
        String receive = args.getString("receive");
        String message = args.getString("message");
        String imgpath = args.getString("imgpath");
        UMDeviceResource device = new UMDeviceResource(args.getUMActivity());
        device.sendCaixin(receive,message,imgpath);

    }
    /**
     * <p>
     * 拨打电话
     * </p>
     *
     * @param args
     */
    public static void callPhone(UMEventArgs args) {
        // The number is required and passed unchanged to UMDeviceResource.openCallPhone.
        args.check("tel");
        String tel = args.getString("tel");
        UMDeviceResource device = new UMDeviceResource(args.getUMActivity());
        device.openCallPhone(tel);
    }

    public static Bitmap getCaptureBitmap(UMEventArgs args){
        UMActivity activity = args.getUMActivity();

        View view = activity.getWindow().getDecorView();
        // Enabling and building the drawing cache renders the whole window, status bar area
        // included, into a bitmap.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();
        //1. 获取 状态栏的 高度;
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        if(args.getBoolean("frame", true)){
        }

        // The visible frame's top edge equals the status bar height, which is the number of rows
        // cut from the top.
        int statusBarHeight = frame.top;
        //2. 去除 状态栏
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // With a 1080 by 1920 display and a 72-pixel status bar, the crop starts at y 72 and keeps
        // 1080 by 1848 pixels.
        Bitmap b = Bitmap.createBitmap(b1, 0, statusBarHeight, width,activity.getWindowManager().getDefaultDisplay().getHeight()-statusBarHeight);
        // The cache is destroyed after cropping so the next capture renders the window again.
        view.destroyDrawingCache();

        return b;
    }

    /**
     * Only tel is required; the other fields are read without checks and may be null when absent.
     */
    public static void saveContact(UMEventArgs args){
        args.check("tel");
        UMActivity ctx = args.getUMActivity();
        UMEmployee employee = new UMEmployee();
        employee.setEmployeeName(args.getString("employeename"));
        employee.setMobile(args.getString("tel"));
        employee.setJobName(args.getString("jobname"));
        employee.setOrgName(args.getString("orgname"));
        employee.setAddress(args.getString("address"));
        employee.setOfficeEmail(args.getString("email"));
        employee.setOfficeTel(args.getString("officetel"));
        UMContactUtil.saveContactInfo(ctx, employee);
    }



    /**
     * Returns the static timeZone held by UMHRCalendarView, binding it first when a bindfield is
     * given.
     */
    public static String getTimeZoneID(UMEventArgs args){
        if(args.containkey("bindfield")){
            args.getUMActivity().getUMContext().setValue(args.getString("bindfield"), UMHRCalendarView.timeZone);
            args.getUMActivity().dataBinding();
        }

        RTHelper.execCallBack(args);

        return UMHRCalendarView.timeZone;
    }

    /**
     * Same flow as getTimeZoneID, but with UMHRCalendarView.timeZoneName.
     */
    public static String getTimeZoneDisplayName(UMEventArgs args){
        if(args.containkey("bindfield")){
            args.getUMActivity().getUMContext().setValue(args.getString("bindfield"), UMHRCalendarView.timeZoneName);
            args.getUMActivity().dataBinding();
        }

        RTHelper.execCallBack(args);

        return UMHRCalendarView.timeZoneName;
    }

    public static JSONObject getMemoryInfo(UMEventArgs args){
        JSONObject object = new JSONObject();
        try{
            // Reads the kernel's memory summary, one "Key:   value" line per entry.
            String meminfoPath = "/proc/meminfo";
            FileReader fileReader = new FileReader(meminfoPath);
            BufferedReader reader = new BufferedReader(fileReader, 8192);
            String readLine = null;
            while ((readLine = reader.readLine()) != null) {
                // A line such as "MemTotal:  3882100 kB" becomes key "MemTotal" with value
                // "3882100 kB"; values stay strings with their units.
                String[] split = readLine.split(":");
                try {
                    object.put(split[0], split[1].trim());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            reader.close();
            fileReader.close();
        }catch(IOException e){

        }

        // If reading fails, the object is empty or partial, and it is still bound and returned.
        if(args.containkey("bindfield")){
            args.getUMActivity().getUMContext().setValue(args.getString("bindfield"), object);
            args.getUMActivity().dataBinding();
        }

        RTHelper.execCallBack(args);

        return object;
    }

    public static JSONObject getInternalMemoryInfo(UMEventArgs args){
        JSONObject obj = new JSONObject();
        double[] romInfo = new double[2];
        // Measures the data partition, not RAM, though the keys below reuse the MemTotal and
        // MemFree names.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        long availableBlocks = stat.getAvailableBlocks();
        // The block counts are multiplied as longs before being stored as doubles.
        romInfo[0] = totalBlocks * blockSize;
        romInfo[1] = blockSize * availableBlocks;

        // 字节换算为GB
        for (int i = 0; i < 3; i++) {
            // Three divisions by 1024 turn bytes into GiB: 4294967296 bytes becomes 4.0.
            romInfo[0] = romInfo[0] / 1024;
            romInfo[1] = romInfo[1] / 1024;
        }

        try {
            obj.put("MemTotal", romInfo[0]);
            obj.put("MemFree", romInfo[1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(args.containkey("bindfield")){
            args.getUMActivity().getUMContext().setValue(args.getString("bindfield"), obj);
            args.getUMActivity().dataBinding();
        }

        RTHelper.execCallBack(args);

        return obj;
    }

    public static JSONObject getExternalStorageInfo(UMEventArgs args){
        JSONObject obj = new JSONObject();
        double[] sdCardInfo = new double[2];
        StorageManager sm = (StorageManager) args.getUMActivity()
                .getSystemService(Context.STORAGE_SERVICE);
        try {
            // getVolumePaths is looked up by reflection; if it is missing or fails, the catch
            // leaves both sizes at 0.
            Method getVolumePaths = sm.getClass().getMethod("getVolumePaths");
            String[] paths = (String[]) getVolumePaths.invoke(sm);
            int length = paths.length;
            if (length > 1) {
                // Only the second volume path is used, and only when its lower-cased form contains
                // "sdcard"; otherwise both sizes stay 0.
                if (!paths[1].toLowerCase().contains("sdcard")) {
                } else {
                    File sdcardDir = new File(paths[1]);
                    StatFs sf = new StatFs(sdcardDir.getPath());
                    long bSize = sf.getBlockSize();
                    long bCount = sf.getBlockCount();
                    long availBlocks = sf.getAvailableBlocks();

                    sdCardInfo[0] = bSize * bCount;// 总大小
                    sdCardInfo[1] = bSize * availBlocks;// 可用大小
                    // Conversion to GiB runs only when a total was measured, so an empty volume
                    // reports 0 for both values.
                    if (sdCardInfo[0] > 0) {
                        for (int i = 0; i < 3; i++) {
                            sdCardInfo[0] = sdCardInfo[0] / 1024;
                            sdCardInfo[1] = sdCardInfo[1] / 1024;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            obj.put("TotalSize", sdCardInfo[0]);
            obj.put("freeSize", sdCardInfo[1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(args.containkey("bindfield")){
            args.getUMActivity().getUMContext().setValue(args.getString("bindfield"), obj);
            args.getUMActivity().dataBinding();
        }

        RTHelper.execCallBack(args);

        return obj;
    }

    public static void screenshot(UMEventArgs args){
        String binderPath = args.getString("bindfield", "");
        // The file name is the current time in milliseconds plus ".png", resolved to an absolute
        // path through ThirdControl.getFile.
        String path = System.currentTimeMillis()+".png";
        String outputPath = ThirdControl.getFile(args.getUMActivity(), path).getAbsolutePath();
        View view = args.getUMActivity().getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();
        //1. 获取 状态栏的 高度;
        Rect frame = new Rect();
        args.getUMActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        // The status bar height is the top of the visible frame; those rows are cut as in
        // getCaptureBitmap.
        int statusBarHeight = frame.top;
        Log.i("TAG", ""+ statusBarHeight);
        //2. 去除 状态栏
        int width = args.getUMActivity().getWindowManager().getDefaultDisplay().getWidth();

        Bitmap b = Bitmap.createBitmap(b1, 0, statusBarHeight, width,args.getUMActivity().getWindowManager().getDefaultDisplay().getHeight()-statusBarHeight);
        view.destroyDrawingCache();

        FileOutputStream fos;
        try {
            fos = new FileOutputStream(outputPath);
            if (fos != null) {
                // PNG is lossless, so the quality value 90 does not change the output.
                b.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
            }
            // The path is stored under the bindfield only when one is given.
            if (!TextUtils.isEmpty(binderPath)) {
                args.getUMActivity().getUMContext().setValue(binderPath, outputPath);
            }
            // outpath is put into args before the callback runs so the callback can read where the
            // image was written; a file error skips both.
            args.put("outpath", outputPath);
            String cb = args.getString("callback", "");
            if (!Common.isEmpty(cb)) {
                args.getUMActivity().run(cb, args);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void controlKeyboard(UMEventArgs args){
        UMActivity umActivity = args.getUMActivity();
        InputMethodManager imm =(InputMethodManager) umActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // keyboardVisible defaults to false, so a call without it hides the keyboard.
        boolean keyboardVisible = args.getBoolean("keyboardVisible", false);
        // The view is looked up by viewId; if none matches, the call does nothing.
        View view = args.getUMActivity().getControl(args.getString("viewId", ""));
        if (view != null) {
            if (keyboardVisible) {
                imm.showSoftInput(view, 0);
            } else {
                // Hiding needs the view's window token, while showing needs the view itself, which
                // should be able to take input focus.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 隐藏键盘
            }
        }

    }
}
