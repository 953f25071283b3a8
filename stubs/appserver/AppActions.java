package appserver;

import java.io.File;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the app server stand-in (see AppServer): the app-server calls, one Action per "tp",
 * working on named collections of items (JSON objects with an "id"), held in memory and seeded
 * from a small data file. Every call reads its arguments from "data" (the JSON text the client
 * sends) and answers a JSON object:
 *   get  {collection, id}: the stored item (its fields merge into the page model); 404 if none
 *   save {collection, id?, fields...}: keeps the item (replacing one with the same id; a new one
 *        gets the next id) and answers it as stored
 *   list {collection, startline = 1, count = 25, bindfield = collection}: {bindfield: rows
 *        startline..startline+count-1, "total": all rows}; an empty array past the end
 *   file {filename, filetype?}: {"fields": the stored file's bytes in Base64}; 404 if none
 * The seed file (AppServer.SEED) holds "drafts" and "inbox" items, "people" and
 * "archivefolders"; e.g. a draft is kept with save {collection:"drafts", id, ...}, a sent or
 * forwarded item with save {collection:"sent", ...}, an item is read with get {collection, id},
 * and the people to send to or the archive folders are listed with list {collection}.
 */
public class AppActions {

	public interface Action {
		Answer run(JSONObject data) throws Exception;
	}

	public static class Answer {
		public final int status;
		public final JSONObject json;

		public Answer(int status, JSONObject json) {
			this.status = status;
			this.json = json;
		}
	}

	private final Map<String, JSONArray> store = new HashMap<String, JSONArray>();

	private final Map<String, Action> actions = new HashMap<String, Action>();

	private final File files;

	private int lastId = 0;

	AppActions(File files, File seed) throws Exception {
		this.files = files;
		if (seed.isFile()) {
			JSONObject all = new JSONObject(new String(AppServer.readFile(seed), "UTF-8"));
			for (Iterator<String> it = all.keys(); it.hasNext();) {
				String name = it.next();
				store.put(name, all.getJSONArray(name));
			}
		}
		register("get", new Action() {
			public Answer run(JSONObject data) throws Exception {
				JSONObject item = find(data.optString("collection"), data.optString("id"));
				return item == null ? error(404, data.optString("collection") + " 中没有 " + data.optString("id"))
						: ok(new JSONObject(item.toString()));
			}
		});
		register("save", new Action() {
			public Answer run(JSONObject data) throws Exception {
				return ok(save(data.getString("collection"), data));
			}
		});
		register("list", new Action() {
			public Answer run(JSONObject data) throws Exception {
				String name = data.getString("collection");
				JSONArray all = collection(name);
				int start = data.optInt("startline", 1);
				int count = data.optInt("count", 25);
				JSONArray page = new JSONArray();
				for (int i = Math.max(start, 1) - 1; i < all.length() && i < start - 1 + count; i++)
					page.put(all.get(i));
				JSONObject answer = new JSONObject();
				answer.put(data.optString("bindfield", name), page);
				answer.put("total", all.length());
				return ok(answer);
			}
		});
		register("file", new Action() {
			public Answer run(JSONObject data) throws Exception {
				String name = data.getString("filename");
				String type = data.optString("filetype", "");
				if (type.length() > 0 && !name.toLowerCase().endsWith(type))
					name += "." + type;
				File f = new File(AppActions.this.files, new File(name).getName());
				if (!f.isFile())
					return error(404, "没有文件 " + name);
				JSONObject answer = new JSONObject();
				answer.put("fields", Base64.getEncoder().encodeToString(AppServer.readFile(f)));
				return ok(answer);
			}
		});
	}

	private synchronized void register(String tp, Action action) {
		actions.put(tp, action);
	}

	synchronized Answer call(String tp, String data) {
		Action a = actions.get(tp);
		if (a == null)
			return error(400, "未知的 tp " + tp);
		try {
			return a.run(data == null || data.length() == 0 ? new JSONObject() : new JSONObject(data));
		} catch (Exception e) {
			return error(400, String.valueOf(e));
		}
	}

	/** The named collection, made empty when new. */
	private synchronized JSONArray collection(String name) {
		JSONArray a = store.get(name);
		if (a == null) {
			a = new JSONArray();
			store.put(name, a);
		}
		return a;
	}

	public synchronized JSONObject find(String collection, String id) {
		JSONArray a = collection(collection);
		for (int i = 0; i < a.length(); i++) {
			JSONObject item = a.optJSONObject(i);
			if (item != null && id.equals(item.optString("id")))
				return item;
		}
		return null;
	}

	/**
	 * Keeps a copy of item (less "collection" and the client's call keys tp, url, callback and
	 * error, which it sends along with the data) in the collection and returns it.
	 */
	private synchronized JSONObject save(String collection, JSONObject item) throws Exception {
		JSONObject kept = new JSONObject(item.toString());
		for (String key : new String[] { "collection", "tp", "url", "callback", "error" })
			kept.remove(key);
		String id = kept.optString("id", "");
		if (id.length() == 0) {
			id = nextId();
			kept.put("id", id);
		}
		JSONArray a = collection(collection);
		JSONObject old = find(collection, id);
		for (int i = 0; old != null && i < a.length(); i++) {
			if (a.opt(i) == old)
				a.put(i, kept);
		}
		if (old == null)
			a.put(kept);
		return kept;
	}

	private String nextId() {
		String id;
		do {
			id = String.valueOf(++lastId);
		} while (idTaken(id));
		return id;
	}

	private boolean idTaken(String id) {
		for (String name : store.keySet()) {
			if (find(name, id) != null)
				return true;
		}
		return false;
	}

	private static Answer ok(JSONObject json) {
		return new Answer(200, json);
	}

	private static Answer error(int status, String message) {
		JSONObject json = new JSONObject();
		try {
			json.put("error", message);
		} catch (Exception e) {
		}
		return new Answer(status, json);
	}
}
