/*
 * Maps a section's body, label and list of photo entries between a JSONObject and fields. Each
 * entry is delegated to Photo for parsing and serialization.
 */
package app.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Section {
	private String body;
	private Photo[] entries;
	private String label;

	public Section(JSONObject object) {
		if (object == null) {
			return;
		}
		body = object.optString("body");
		JSONArray array = object.optJSONArray("entries");
		if (array != null) {
			// The array has the same length as the JSON array, and each element is built from the
			// matching JSON object.
			entries = new Photo[array.length()];
			for (int i = 0; i < array.length(); i++) {
				entries[i] = new Photo(array.optJSONObject(i));
			}
		}
		label = object.optString("label");
	}

	public String getBody() {
		return body;
	}

	public Photo[] getEntries() {
		return entries;
	}

	public String getLabel() {
		return label;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setEntries(Photo[] entries) {
		this.entries = entries;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public JSONObject toJsonObject() {
		JSONObject object = new JSONObject();
		try {
			object.put("body", body);
			// Unlike Post, an empty entries array is omitted here as well as a null one. Reading
			// the output back therefore yields null entries.
			if (entries != null && entries.length > 0) {
				JSONArray array = new JSONArray();
				for (Photo entry : entries) {
					array.put(entry.toJsonObject());
				}
				object.put("entries", array);
			}
			object.put("label", label);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
}
