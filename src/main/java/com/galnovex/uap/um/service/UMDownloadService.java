/*
 * A service callback that saves Base64 file content from the response's "fields" value into a
 * folder named after the calling activity, then may open the file and runs the "callback" script.
 * The folder is on external storage when UMFileManager reports enough space, and in the app's
 * files directory otherwise. The joined file name must resolve inside that folder before anything
 * is written.
 */
package com.galnovex.uap.um.service;

import android.os.Environment;
import android.util.Base64;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.runtime.UMDevice;
import com.galnovex.uap.um.runtime.UMFile;
import com.galnovex.uap.um.util.UMFileManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

public class UMDownloadService extends SimpleServiceCallback {
public UMDownloadService(UMActivity ac) {
		super(ac);
	}

public UMDownloadService(UMActivity ac, UMEventArgs arg) {
		super(ac, arg);
	}

	public void execute(JSONObject data) {
		UMEventArgs e = getEventArgs();
		UMActivity activity = getActivity();

        String baseDir;
        String filepath;

        // The space check is given the length of the Base64 text, about 4/3 of the decoded size.
        if(UMFileManager.isAvaiableSpace(data.optString("fields").length()))
            baseDir = Environment.getExternalStorageDirectory().getPath();
        else
            baseDir = e.getUMActivity().getFilesDir().getPath();
        filepath = baseDir + "/"+e.getUMActivity().getLocalClassName()+"/";
        // The folder is stored in the event args so openFile and the callback script can read it.
        e.put("filepath", filepath);
		byte[] result;
		String sfilename;
		try {
			result = Base64.decode(data.getString("fields").getBytes(), Base64.DEFAULT);
			sfilename = UMFile.joinFileName(e.getString("filename"), e.getString("filetype"));
			if (!isInsideFolder(filepath, sfilename))
				throw new IOException("invalid file name: " + sfilename);
			UMFileManager.umWriteFile(filepath, sfilename, result);
			// The file is opened unless "isneedopen" is "false" in any letter case.
			if (!"false".equalsIgnoreCase(e.getString("isneedopen", "")))
				UMDevice.openFile(e);
		} catch (JSONException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// The callback runs even when decoding or writing failed, since those exceptions are only
		// printed.
		if (e.containkey("callback")) {
			activity.run(e.getString("callback"),e);
		}
	}

	private static boolean isInsideFolder(String folder, String name) throws IOException {
		String base = new File(folder).getCanonicalPath();
		String target = new File(folder, name).getCanonicalPath();
		// A trailing separator stops a sibling folder such as /a/dirx from matching /a/dir; a name
		// like "../x" resolves outside the folder and gives false.
		return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}
}
