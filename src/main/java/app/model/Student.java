/*
 * Holds a student's name, surname, id, creation date, image file and school. It can be built from
 * a JSONObject or from an Android Parcel, and it writes itself to either form. The nested
 * MediaFile and CompanyInfo are parsed from nested JSON objects and, in a Parcel, written as
 * nested Parcelables. getFullName joins the two name parts for display.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Student implements Parcelable {
	private String createdAt;
	private long id;
	private MediaFile imageFile;
	private String name;
	private CompanyInfo school;
	private String surname;

	public Student(JSONObject object) {
		if (object == null) {
			return;
		}
		createdAt = object.optString("createdAt");
		id = object.optLong("id");
		// The nested object is passed on even when its key is missing, in which case optJSONObject
		// gives null. The result is that imageFile and school are both assigned objects by this
		// constructor.
		imageFile = new MediaFile(object.optJSONObject("imageFile"));
		name = object.optString("name");
		school = new CompanyInfo(object.optJSONObject("school"));
		surname = object.optString("surname");
	}

	/**
	 * Reads in the same order writeToParcel writes: createdAt, id, imageFile, name, school,
	 * surname. The class loaders of MediaFile and CompanyInfo are used to recreate the nested
	 * objects.
	 */
	public Student(Parcel in){
		createdAt = in.readString();
		id = in.readLong();
		imageFile = in.readParcelable(MediaFile.class.getClassLoader());
		name = in.readString();
		school = in.readParcelable(CompanyInfo.class.getClassLoader());
		surname = in.readString();
	}

	public static final Creator<Student> CREATOR = new Creator<Student>() {
		@Override
		public Student createFromParcel(Parcel in) {
			return new Student(in);
		}

		@Override
		public Student[] newArray(int size) {
			return new Student[size];
		}
	};

	public String getCreatedAt() {
		return createdAt;
	}

	/**
	 * For example, name "A" and surname "B" give "A B". A null part is formatted as the text
	 * "null".
	 */
	public String getFullName() {
		return String.format("%s %s", name, surname);
	}

	public long getId() {
		return id;
	}

	public MediaFile getImageFile() {
		return imageFile;
	}

	public String getName() {
		return name;
	}

	public CompanyInfo getSchool() {
		return school;
	}

	public String getSurname() {
		return surname;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setImageFile(MediaFile imageFile) {
		this.imageFile = imageFile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSchool(CompanyInfo school) {
		this.school = school;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public JSONObject toJsonObject() {
		JSONObject object = new JSONObject();
		try {
			object.put("createdAt", createdAt);
			object.put("id", id);
			// A null image file or school, as after the null-object constructor, leaves its key out.
			object.put("imageFile", imageFile != null ? imageFile.toJsonObject() : null);
			object.put("name", name);
			object.put("school", school != null ? school.toJsonObject() : null);
			object.put("surname", surname);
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
		dest.writeString(createdAt);
		dest.writeLong(id);
		dest.writeParcelable(imageFile, flags);
		dest.writeString(name);
		dest.writeParcelable(school, flags);
		dest.writeString(surname);
	}

	/**
	 * Repeats the Parcel constructor's reads on an existing instance. It must keep writeToParcel's
	 * field order.
	 */
	public void readFromParcel(Parcel in) {
		createdAt = in.readString();
		id = in.readLong();
		imageFile = in.readParcelable(MediaFile.class.getClassLoader());
		name = in.readString();
		school = in.readParcelable(CompanyInfo.class.getClassLoader());
		surname = in.readString();
	}
}
