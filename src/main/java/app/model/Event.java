/*
 * Holds an event's date, description, id and title. It can be built from a JSONObject or rebuilt
 * from an Android Parcel, and it writes itself back out to either form. The JSON and Parcel paths
 * share the same four fields, so both serialize the same state.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Event implements Parcelable {
	private String date;
	private String description;
	private long id;
	private String title;

	public Event(JSONObject object) {
		if (object == null) {
			return;
		}
		date = object.optString("date");
		description = object.optString("description");
		id = object.optLong("id");
		title = object.optString("title");
	}

	/**
	 * Reads the fields in the exact order writeToParcel writes them: date, description, id, then
	 * title. Changing the order on one side without the other would scramble the fields.
	 */
	public Event(Parcel in){
		date = in.readString();
		description = in.readString();
		id = in.readLong();
		title = in.readString();
	}

	public static final Creator<Event> CREATOR = new Creator<Event>() {
		@Override
		public Event createFromParcel(Parcel in) {
			return new Event(in);
		}

		@Override
		public Event[] newArray(int size) {
			return new Event[size];
		}
	};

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

	/**
	 * After the JSON constructor the strings are empty rather than null when their keys are
	 * missing, so all four keys are written back.
	 */
	public JSONObject toJsonObject() {
		JSONObject object = new JSONObject();
		try {
			object.put("date", date);
			object.put("description", description);
			object.put("id", id);
			object.put("title", title);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(date);
		dest.writeString(description);
		dest.writeLong(id);
		dest.writeString(title);
	}

	/**
	 * Repeats the Parcel constructor's reads on an existing instance. It must keep the same field
	 * order as writeToParcel.
	 */
	public void readFromParcel(Parcel in) {
		date = in.readString();
		description = in.readString();
		id = in.readLong();
		title = in.readString();
	}
}
