/*
 * Maps a photo's alt text and source between a JSONObject and fields, both ways.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Photo {
	private String alt;
	private String src;

	public Photo(JSONObject object) {
		if (object == null) {
			return;
		}
		// Missing keys read as empty strings, and a null object leaves both fields null.
		alt = object.optString("alt");
		src = object.optString("src");
	}

	public String getAlt() {
		return alt;
	}

	public String getSrc() {
		return src;
	}

	public void setAlt(String alt) {
		this.alt = alt;
	}

	public void setSrc(String src) {
		this.src = src;
	}

	public JSONObject toJsonObject() {
		JSONObject object = new JSONObject();
		try {
			object.put("alt", alt);
			object.put("src", src);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
}
