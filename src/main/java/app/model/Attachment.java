package app.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A file attached to a communication (Post): its title and the link it opens.
 */
public class Attachment {
	private String src;
	private String title;

	/**
	 * src stays null when the JSON object is null or has no src.
	 */
	public Attachment(JSONObject object) {
		if (object == null) {
			return;
		}
		src = object.optString("src", null);
		// optString gives "" for a missing title. Title stays null only when the whole object is
		// null.
		title = object.optString("title");
	}

	public String getSrc() {
		return src;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Writes the keys the constructor reads; a null src or title is left out.
	 */
	public JSONObject toJsonObject() {
		JSONObject object = new JSONObject();
		try {
			object.put("src", src);
			object.put("title", title);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
}
