/*
 * Maps a post, with its body, date, description, id, title and optional attachments, between a
 * JSONObject and fields. Each attachment is parsed and serialized by Attachment, so a post
 * round-trips through its own JSON format. The constructor fills the fields, and toJsonObject
 * rebuilds the same keys from them.
 */
package app.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Post {
	private Attachment[] attachments;
	private String body;
	private String date;
	private String description;
	private long id;
	private String title;

	public Post(JSONObject object) {
		if (object == null) {
			return;
		}
		// A missing "attachments" key leaves the array null. An empty JSON array gives a
		// zero-length array, which toJsonObject writes back as an empty array rather than omitting
		// the key.
		JSONArray array = object.optJSONArray("attachments");
		if (array != null) {
			attachments = new Attachment[array.length()];
			for (int i = 0; i < array.length(); i++) {
				attachments[i] = new Attachment(array.optJSONObject(i));
			}
		}
		body = object.optString("body");
		date = object.optString("date");
		description = object.optString("description");
		// A missing or non-numeric id reads as 0, and missing strings read as empty strings.
		id = object.optLong("id");
		title = object.optString("title");
	}

	public Attachment[] getAttachments() {
		return attachments;
	}

	public String getBody() {
		return body;
	}

	public String getDate() {
		return date;
	}

	public String getDescription() {
		return description;
	}

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setAttachments(Attachment[] attachments) {
		this.attachments = attachments;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public JSONObject toJsonObject() {
		JSONObject object = new JSONObject();
		try {
			// Each attachment is written as its own JSON object; a null array leaves the key out.
			if (attachments != null) {
				JSONArray array = new JSONArray();
				for (Attachment attachment : attachments) {
					array.put(attachment.toJsonObject());
				}
				object.put("attachments", array);
			}
			object.put("body", body);
			object.put("date", date);
			object.put("description", description);
			object.put("id", id);
			object.put("title", title);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
}
