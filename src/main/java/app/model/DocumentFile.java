/*
 * Maps one document file entry, holding an image flag, a name and a URI, between a JSONObject and
 * fields, both ways.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentFile {
	private boolean image;
	private String name;
	private String uri;

	public DocumentFile(JSONObject object) {
		if (object == null) {
			return;
		}
		// A missing "image" reads as false, and a missing name or uri reads as an empty string. A
		// null object leaves all three at their defaults.
		image = object.optBoolean("image");
		name = object.optString("name");
		uri = object.optString("uri");
	}

	public String getName() {
		return name;
	}

	public String getUri() {
		return uri;
	}

	public boolean isImage() {
		return image;
	}

	public void setImage(boolean image) {
		this.image = image;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public JSONObject toJsonObject() {
		JSONObject object = new JSONObject();
		try {
			object.put("image", image);
			object.put("name", name);
			object.put("uri", uri);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
}
