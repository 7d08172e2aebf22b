/*
 * Holds one media reference, made of a name, a uri and a flag marking it as an image, and converts
 * it to and from JSON and an Android Parcel. The Parcel constructor, readFromParcel and
 * writeToParcel all share the order flag, name, uri.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaFile implements Parcelable {

    private boolean image;
    private String name;
    private String uri;

    public static final Creator<MediaFile> CREATOR = new Creator<MediaFile>() {
        @Override
        public MediaFile createFromParcel(Parcel in) {
            return new MediaFile(in);
        }

        @Override
        public MediaFile[] newArray(int size) {
            return new MediaFile[size];
        }
    };

    public MediaFile(JSONObject jsonObject) {

        // With a null argument the flag stays false and both strings stay null. UserProfile passes
        // null here for array entries that are not JSON objects.
        if (jsonObject == null) {
            return;
        }

        this.image = jsonObject.optBoolean("image");
        this.name = jsonObject.optString("name");
        this.uri = jsonObject.optString("uri");
    }

    public MediaFile(Parcel in) {
        // The flag travels as one byte: writeToParcel stores 1 or 0, and any nonzero byte reads
        // back as true.
        this.image = in.readByte() != 0;
        this.name = in.readString();
        this.uri = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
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

    public void readFromParcel(Parcel in) {
        this.image = in.readByte() != 0;
        this.name = in.readString();
        this.uri = in.readString();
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

        // A null name or uri is omitted from the result while image is always written, so a
        // MediaFile built from null serializes as {"image":false}.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("image", this.image);
            jsonObject.put("name", this.name);
            jsonObject.put("uri", this.uri);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (image ? 1 : 0));
        dest.writeString(this.name);
        dest.writeString(this.uri);
    }
}
