/*
 * Holds one company record and moves it between three forms: a JSON object with eleven keyed
 * fields, an Android Parcel for passing between components, and plain getters and setters in
 * between. The JSON constructor and toJsonObject use the same keys, so output from one can be read
 * by the other. The Parcel constructor, readFromParcel and writeToParcel share one fixed field
 * order. That shared order is the only thing that lets the reading side tell the fields apart.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyInfo implements Parcelable {

    private String address;
    private String description;
    private String email;
    private String heroImage;
    private long id;
    private String logo;
    private String message;
    private String name;
    private String phone;
    private String phone2;
    private String type;

    /**
     * Parcelable requires this static CREATOR. The platform calls createFromParcel to rebuild an
     * instance from the bytes that writeToParcel produced, and newArray to size arrays of them.
     */
    public static final Creator<CompanyInfo> CREATOR = new Creator<CompanyInfo>() {
        @Override
        public CompanyInfo createFromParcel(Parcel in) {
            return new CompanyInfo(in);
        }

        @Override
        public CompanyInfo[] newArray(int size) {
            return new CompanyInfo[size];
        }
    };

    /**
     * A null argument leaves all fields null and the id at 0. Missing keys give "" for strings
     * (null for the logo, so callers fall back to their own) and 0 for the id.
     */
    public CompanyInfo(JSONObject jsonObject) {

        // Returning early skips every opt call, so the instance keeps Java defaults. toJsonObject
        // on such an instance yields only the id key, as {"id":0}.
        if (jsonObject == null) {
            return;
        }

        this.address = jsonObject.optString("address");
        this.description = jsonObject.optString("description");
        this.email = jsonObject.optString("email");
        this.heroImage = jsonObject.optString("heroImage");
        this.id = jsonObject.optLong("id");
        this.logo = jsonObject.optString("logo", null);
        this.message = jsonObject.optString("message");
        this.name = jsonObject.optString("name");
        this.phone = jsonObject.optString("phone");
        this.phone2 = jsonObject.optString("phone2");
        this.type = jsonObject.optString("type");
    }

    /**
     * Reads in exactly the order writeToParcel writes: address, description, email, heroImage, id,
     * logo, message, name, phone, phone2, type. Moving or adding a field on only one side shifts
     * every later read onto the wrong value.
     */
    public CompanyInfo(Parcel in) {
        this.address = in.readString();
        this.description = in.readString();
        this.email = in.readString();
        this.heroImage = in.readString();
        this.id = in.readLong();
        this.logo = in.readString();
        this.message = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.phone2 = in.readString();
        this.type = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero tells the platform the parceled data holds no file descriptors.
        return 0;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public String getHeroImage() {
        return heroImage;
    }

    public long getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getType() {
        return type;
    }

    /**
     * Overwrites every field from the parcel in the same order as the Parcel constructor, so it
     * must stay in step with writeToParcel as well.
     */
    public void readFromParcel(Parcel in) {
        this.address = in.readString();
        this.description = in.readString();
        this.email = in.readString();
        this.heroImage = in.readString();
        this.id = in.readLong();
        this.logo = in.readString();
        this.message = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.phone2 = in.readString();
        this.type = in.readString();
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHeroImage(String heroImage) {
        this.heroImage = heroImage;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public void setType(String type) {
        this.type = type;
    }

    public JSONObject toJsonObject() {

        // A null field is left out, because put with a null value removes the key instead of
        // storing JSON null. Reading the result back, an address that was null returns as "",
        // while a null logo stays null through the fallback in the JSON constructor.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("address", this.address);
            jsonObject.put("description", this.description);
            jsonObject.put("email", this.email);
            jsonObject.put("heroImage", this.heroImage);
            jsonObject.put("id", this.id);
            jsonObject.put("logo", this.logo);
            jsonObject.put("message", this.message);
            jsonObject.put("name", this.name);
            jsonObject.put("phone", this.phone);
            jsonObject.put("phone2", this.phone2);
            jsonObject.put("type", this.type);

        } catch (JSONException e) {
            // On a JSONException the object built so far is still returned, holding only the keys
            // put before the failure.
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // A null string is written as a null marker and read back as null, so null fields survive
        // the parcel round trip unchanged.
        dest.writeString(this.address);
        dest.writeString(this.description);
        dest.writeString(this.email);
        dest.writeString(this.heroImage);
        dest.writeLong(this.id);
        dest.writeString(this.logo);
        dest.writeString(this.message);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.phone2);
        dest.writeString(this.type);
    }
}
