package appserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import org.json.JSONObject;

/**
 * Part of the app server stand-in (see AppServer): reads a multipart/form-data upload, stores
 * each file part in the files folder and describes what it stored.
 */
class Multipart {

	private static final Charset LATIN1 = Charset.forName("ISO-8859-1");

	/**
	 * Returns the text fields plus, for the (last) file part, "field", "name" (as stored),
	 * "size" and "url" (its path on this server).
	 */
	static JSONObject store(byte[] body, String contentType, File folder) throws Exception {
		int b = contentType.indexOf("boundary=");
		if (b < 0)
			throw new IOException("no boundary");
		String boundary = contentType.substring(b + 9).replace("\"", "").trim();
		// bytes kept one for one as chars, so indexes are byte offsets
		String text = new String(body, LATIN1);
		String delim = "--" + boundary;
		JSONObject answer = new JSONObject();
		int at = text.indexOf(delim);
		while (at >= 0) {
			int start = at + delim.length();
			if (text.startsWith("--", start))
				break;
			int head = text.indexOf("\r\n\r\n", start);
			int next = text.indexOf("\r\n" + delim, head);
			if (head < 0 || next < 0)
				throw new IOException("broken part");
			String headers = text.substring(start, head);
			String field = param(headers, "name");
			String filename = param(headers, "filename");
			String content = text.substring(head + 4, next);
			if (filename == null) {
				answer.put(field, new String(content.getBytes(LATIN1), "UTF-8"));
			} else {
				String name = new File(new String(filename.getBytes(LATIN1), "UTF-8")).getName();
				AppServer.writeFile(new File(folder, name), content.getBytes(LATIN1));
				answer.put("field", field);
				answer.put("name", name);
				answer.put("size", content.length());
				answer.put("url", "files/" + name);
			}
			at = next + 2;
		}
		return answer;
	}

	private static String param(String headers, String key) {
		String k = " " + key + "=\"";
		int i = headers.indexOf(k);
		if (i < 0)
			i = headers.indexOf(";" + key + "=\"");
		if (i < 0)
			return null;
		int from = headers.indexOf('"', i) + 1;
		return headers.substring(from, headers.indexOf('"', from));
	}
}
