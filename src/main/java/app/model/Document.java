/*
 * Maps a document, with its date, id, title and optional list of files, between a JSONObject and
 * plain fields. Each element of the "documentFile" array is parsed by, and written back through,
 * DocumentFile.
 */
package app.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Document {
	private String date;
	private DocumentFile[] documentFile;
	private long id;
	private String title;

	/**
	 * A null object leaves every field at its Java default. Missing strings read as empty strings
	 * and a missing id reads as 0.
	 */
	public Document(JSONObject object) {
		if (object == null) {
			return;
		}
		date = object.optString("date");
		JSONArray array = object.optJSONArray("documentFile");
		if (array != null) {
			documentFile = new DocumentFile[array.length()];
			for (int i = 0; i < array.length(); i++) {
				documentFile[i] = new DocumentFile(array.optJSONObject(i));
			}
		}
		id = object.optLong("id");
		title = object.optString("title");
	}

	public String getDate() {
		return date;
	}

	public DocumentFile[] getDocumentFile() {
		return documentFile;
	}

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDocumentFile(DocumentFile[] documentFile) {
		this.documentFile = documentFile;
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
			object.put("date", date);
			// A null or empty file array omits the key. Reading that output back therefore leaves
			// documentFile null, even if the array was empty before.
			if (documentFile != null && documentFile.length > 0) {
				JSONArray array = new JSONArray();
				for (DocumentFile file : documentFile) {
					array.put(file.toJsonObject());
				}
				object.put("documentFile", array);
			}
			object.put("id", id);
			object.put("title", title);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}
}
