/*
 * Maps a notification, covering its text, date, id, optional action and image URIs, and a read
 * flag, between a JSONObject and fields. The constructor and toJsonObject use the same key names,
 * including "not_read" for the notRead field.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Notification {
	private String actionText;
	private String actionUri;
	private String date;
	private String id;
	private String imageUri;
	private boolean notRead;
	private String subtitle;
	private String title;

	public Notification(JSONObject object) {
		if (object == null) {
			return;
		}
		actionText = object.optString("actionText");
		// Uses an explicit null default, so a missing actionUri or imageUri stays null. The other
		// strings become empty instead. This lets callers test these two for null.
		actionUri = object.optString("actionUri", null);
		date = object.optString("date");
		id = object.optString("id");
		imageUri = object.optString("imageUri", null);
		// The JSON key is "not_read" with an underscore, unlike the field name. A missing key
		// reads as false.
		notRead = object.optBoolean("not_read");
		subtitle = object.optString("subtitle");
		title = object.optString("title");
	}

	public String getActionText() {
		return actionText;
	}

	public String getActionUri() {
		return actionUri;
	}

	public String getDate() {
		return date;
	}

	public String getId() {
		return id;
	}

	public String getImageUri() {
		return imageUri;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTitle() {
		return title;
	}

	public boolean isNotRead() {
		return notRead;
	}

	public void setActionText(String actionText) {
		this.actionText = actionText;
	}

	public void setActionUri(String actionUri) {
		this.actionUri = actionUri;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageUri(String imageUri) {
		this.imageUri = imageUri;
	}

	public void setNotRead(boolean notRead) {
		this.notRead = notRead;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public JSONObject toJsonObject() {
		JSONObject object = new JSONObject();
		try {
			object.put("actionText", actionText);
			// JSONObject.put with a null value removes the key, so a null actionUri or imageUri is
			// left out of the output.
			object.put("actionUri", actionUri);
			object.put("date", date);
			object.put("id", id);
			object.put("imageUri", imageUri);
			object.put("not_read", notRead);
			object.put("subtitle", subtitle);
			object.put("title", title);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
}
