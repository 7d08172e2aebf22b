/*
 * Holds a user's personal, identity, residence, domicile and work data read from a JSON object,
 * and writes it back out as JSON under the same keys. Unlike CompanyInfo and MediaFile it is not
 * Parcelable, so it moves only through JSON and its setters. Two keys hold arrays that the
 * constructor turns into MediaFile objects one element at a time, and toJsonObject turns back into
 * arrays through MediaFile.toJsonObject. Missing strings become empty strings, missing booleans
 * false and a missing id 0. The two id-date fields keep whatever raw value the JSON held.
 */
package app.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every setter stores its value without checks, so whatever is set reaches toJsonObject as is.
 */
public class UserProfile {

    private String bornCity;
    private String bornCountryISO2;
    private String bornProvince;
    private String citizenship;
    /**
     * Both consent flags are false when the key is missing or the constructor gets null, and
     * toJsonObject always writes them, unlike the string fields.
     */
    private boolean consentCommercial;
    private boolean consentPartner;
    private String dateBorn;
    private String domicileAddress;
    private String domicileAddressName;
    private String domicileAddressNumber;
    private String domicileCap;
    private String domicileCity;
    private String domicileCountryISO2;
    private String domicileProvince;
    private String email;
    private String fiscalCode;
    private String gender;
    /**
     * Read with optLong, so it is 0 when the key is missing or not numeric, and a fractional
     * number is truncated: 12.7 gives 12. toJsonObject always writes it.
     */
    private long id;
    /**
     * Kept as the raw JSON value: null when the key is missing, JSONObject.NULL when the JSON held
     * null, otherwise whatever type the parser produced, such as a String or a Number. Callers
     * must check the type before use.
     */
    private Object idExpireAt;
    private String idNumber;
    /**
     * Same raw handling as idExpireAt.
     */
    private Object idReleaseAt;
    private String idType;
    /**
     * Null when the input has no imageFile array, otherwise one entry per array element, in order.
     */
    private MediaFile[] imageFile;
    private String mobile;
    private String name;
    private String pec;
    private String phone;
    /**
     * Built and written the same way as imageFile, from the profileImageFile key.
     */
    private MediaFile[] profileImageFile;
    private String residencyAddress;
    private String residencyAddressNumber;
    private String residencyCap;
    private String residencyCity;
    private String residencyCountryISO2;
    private String residencyProvince;
    private String surname;
    private String workAddress;
    private String workAddressNumber;
    private String workCap;
    private String workCity;
    private String workCompanyName;
    private String workCountryISO2;
    private String workNote;
    private String workPhone;
    private String workProvince;

    public UserProfile(JSONObject jsonObject) {

        // Returning here leaves every field at its default: strings, both arrays and the two raw
        // id-date values null, flags false, id 0. A profile built this way serializes to just the
        // two consent flags and the id.
        if (jsonObject == null) {
            return;
        }

        // optString turns a missing key into the empty string rather than null, so each string
        // field read here is non-null until a setter changes it.
        this.bornCity = jsonObject.optString("bornCity");
        this.bornCountryISO2 = jsonObject.optString("bornCountryISO2");
        this.bornProvince = jsonObject.optString("bornProvince");
        this.citizenship = jsonObject.optString("citizenship");
        this.consentCommercial = jsonObject.optBoolean("consentCommercial");
        this.consentPartner = jsonObject.optBoolean("consentPartner");
        this.dateBorn = jsonObject.optString("dateBorn");
        this.domicileAddress = jsonObject.optString("domicileAddress");
        this.domicileAddressName = jsonObject.optString("domicileAddressName");
        this.domicileAddressNumber = jsonObject.optString("domicileAddressNumber");
        this.domicileCap = jsonObject.optString("domicileCap");
        this.domicileCity = jsonObject.optString("domicileCity");
        this.domicileCountryISO2 = jsonObject.optString("domicileCountryISO2");
        this.domicileProvince = jsonObject.optString("domicileProvince");
        this.email = jsonObject.optString("email");
        this.fiscalCode = jsonObject.optString("fiscalCode");
        this.gender = jsonObject.optString("gender");
        this.id = jsonObject.optLong("id");
        // opt returns the stored value untouched, so a date sent as text stays a String and one
        // sent as a number stays a Number.
        this.idExpireAt = jsonObject.opt("idExpireAt");
        this.idNumber = jsonObject.optString("idNumber");
        this.idReleaseAt = jsonObject.opt("idReleaseAt");
        this.idType = jsonObject.optString("idType");

        // optJSONArray gives null when the key is missing or holds something other than an array,
        // and the field then stays null rather than becoming an empty array.
        JSONArray jsonArrayImageFile = jsonObject.optJSONArray("imageFile");
        if (jsonArrayImageFile != null) {
            this.imageFile = new MediaFile[jsonArrayImageFile.length()];
            for (int i = 0; i < jsonArrayImageFile.length(); i++) {
                // A non-object element yields null here, yet MediaFile(null) still makes an entry
                // with image false and null name and uri, so the array keeps its length: ["x",
                // {"uri":"u"}] gives two entries, the first empty.
                JSONObject jsonObjectImageFile = jsonArrayImageFile.optJSONObject(i);
                MediaFile mediaFile = new MediaFile(jsonObjectImageFile);
                this.imageFile[i] = mediaFile;
            }
        }

        this.mobile = jsonObject.optString("mobile");
        this.name = jsonObject.optString("name");
        this.pec = jsonObject.optString("pec");
        this.phone = jsonObject.optString("phone");

        // Built element by element like imageFile; every slot is filled, so the array holds no
        // null right after construction.
        JSONArray jsonArrayProfileImageFile = jsonObject.optJSONArray("profileImageFile");
        if (jsonArrayProfileImageFile != null) {
            this.profileImageFile = new MediaFile[jsonArrayProfileImageFile.length()];
            for (int i = 0; i < jsonArrayProfileImageFile.length(); i++) {
                JSONObject jsonObjectProfileImageFile = jsonArrayProfileImageFile.optJSONObject(i);
                MediaFile mediaFile = new MediaFile(jsonObjectProfileImageFile);
                this.profileImageFile[i] = mediaFile;
            }
        }

        this.residencyAddress = jsonObject.optString("residencyAddress");
        this.residencyAddressNumber = jsonObject.optString("residencyAddressNumber");
        this.residencyCap = jsonObject.optString("residencyCap");
        this.residencyCity = jsonObject.optString("residencyCity");
        this.residencyCountryISO2 = jsonObject.optString("residencyCountryISO2");
        this.residencyProvince = jsonObject.optString("residencyProvince");
        this.surname = jsonObject.optString("surname");
        this.workAddress = jsonObject.optString("workAddress");
        this.workAddressNumber = jsonObject.optString("workAddressNumber");
        this.workCap = jsonObject.optString("workCap");
        this.workCity = jsonObject.optString("workCity");
        this.workCompanyName = jsonObject.optString("workCompanyName");
        this.workCountryISO2 = jsonObject.optString("workCountryISO2");
        this.workNote = jsonObject.optString("workNote");
        this.workPhone = jsonObject.optString("workPhone");
        this.workProvince = jsonObject.optString("workProvince");
    }

    public String getBornCity() {
        return bornCity;
    }

    public String getBornCountryISO2() {
        return bornCountryISO2;
    }

    public String getBornProvince() {
        return bornProvince;
    }

    public String getCitizenship() {
        return citizenship;
    }

    public String getDateBorn() {
        return dateBorn;
    }

    public String getDomicileAddress() {
        return domicileAddress;
    }

    public String getDomicileAddressName() {
        return domicileAddressName;
    }

    public String getDomicileAddressNumber() {
        return domicileAddressNumber;
    }

    public String getDomicileCap() {
        return domicileCap;
    }

    public String getDomicileCity() {
        return domicileCity;
    }

    public String getDomicileCountryISO2() {
        return domicileCountryISO2;
    }

    public String getDomicileProvince() {
        return domicileProvince;
    }

    public String getEmail() {
        return email;
    }

    public String getFiscalCode() {
        return fiscalCode;
    }

    /**
     * Joins name and surname with one space through String.format, which prints a null argument as
     * the text null. Name "A" and surname "B" give "A B", a missing name key gives " B", and a
     * profile built from null JSON gives "null null".
     */
    public String getFullname() {
        return String.format("%s %s", this.name, this.surname);
    }

    public String getGender() {
        return gender;
    }

    public long getId() {
        return id;
    }

    public Object getIdExpireAt() {
        return idExpireAt;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public Object getIdReleaseAt() {
        return idReleaseAt;
    }

    public String getIdType() {
        return idType;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into it changes this profile and its
     * next toJsonObject output.
     */
    public MediaFile[] getImageFile() {
        return imageFile;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPec() {
        return pec;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Like getImageFile, returns the stored array itself.
     */
    public MediaFile[] getProfileImageFile() {
        return profileImageFile;
    }

    public String getResidencyAddress() {
        return residencyAddress;
    }

    public String getResidencyAddressNumber() {
        return residencyAddressNumber;
    }

    public String getResidencyCap() {
        return residencyCap;
    }

    public String getResidencyCity() {
        return residencyCity;
    }

    public String getResidencyCountryISO2() {
        return residencyCountryISO2;
    }

    public String getResidencyProvince() {
        return residencyProvince;
    }

    public String getSurname() {
        return surname;
    }

    public String getWorkAddress() {
        return workAddress;
    }

    public String getWorkAddressNumber() {
        return workAddressNumber;
    }

    public String getWorkCap() {
        return workCap;
    }

    public String getWorkCity() {
        return workCity;
    }

    public String getWorkCompanyName() {
        return workCompanyName;
    }

    public String getWorkCountryISO2() {
        return workCountryISO2;
    }

    public String getWorkNote() {
        return workNote;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public String getWorkProvince() {
        return workProvince;
    }

    public boolean isConsentCommercial() {
        return consentCommercial;
    }

    public boolean isConsentPartner() {
        return consentPartner;
    }

    public void setBornCity(String bornCity) {
        this.bornCity = bornCity;
    }

    public void setBornCountryISO2(String bornCountryISO2) {
        this.bornCountryISO2 = bornCountryISO2;
    }

    public void setBornProvince(String bornProvince) {
        this.bornProvince = bornProvince;
    }

    public void setCitizenship(String citizenship) {
        this.citizenship = citizenship;
    }

    public void setConsentCommercial(boolean consentCommercial) {
        this.consentCommercial = consentCommercial;
    }

    public void setConsentPartner(boolean consentPartner) {
        this.consentPartner = consentPartner;
    }

    public void setDateBorn(String dateBorn) {
        this.dateBorn = dateBorn;
    }

    public void setDomicileAddress(String domicileAddress) {
        this.domicileAddress = domicileAddress;
    }

    public void setDomicileAddressName(String domicileAddressName) {
        this.domicileAddressName = domicileAddressName;
    }

    public void setDomicileAddressNumber(String domicileAddressNumber) {
        this.domicileAddressNumber = domicileAddressNumber;
    }

    public void setDomicileCap(String domicileCap) {
        this.domicileCap = domicileCap;
    }

    public void setDomicileCity(String domicileCity) {
        this.domicileCity = domicileCity;
    }

    public void setDomicileCountryISO2(String domicileCountryISO2) {
        this.domicileCountryISO2 = domicileCountryISO2;
    }

    public void setDomicileProvince(String domicileProvince) {
        this.domicileProvince = domicileProvince;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFiscalCode(String fiscalCode) {
        this.fiscalCode = fiscalCode;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * toJsonObject passes this value straight to JSONObject.put. There, null drops the key, while
     * JSONObject.NULL writes JSON null.
     */
    public void setIdExpireAt(Object idExpireAt) {
        this.idExpireAt = idExpireAt;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setIdReleaseAt(Object idReleaseAt) {
        this.idReleaseAt = idReleaseAt;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    /**
     * The array is stored as given. Each element must be non-null by the time toJsonObject runs,
     * since it calls toJsonObject on every one.
     */
    public void setImageFile(MediaFile[] imageFile) {
        this.imageFile = imageFile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPec(String pec) {
        this.pec = pec;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Same non-null element rule as setImageFile.
     */
    public void setProfileImageFile(MediaFile[] profileImageFile) {
        this.profileImageFile = profileImageFile;
    }

    public void setResidencyAddress(String residencyAddress) {
        this.residencyAddress = residencyAddress;
    }

    public void setResidencyAddressNumber(String residencyAddressNumber) {
        this.residencyAddressNumber = residencyAddressNumber;
    }

    public void setResidencyCap(String residencyCap) {
        this.residencyCap = residencyCap;
    }

    public void setResidencyCity(String residencyCity) {
        this.residencyCity = residencyCity;
    }

    public void setResidencyCountryISO2(String residencyCountryISO2) {
        this.residencyCountryISO2 = residencyCountryISO2;
    }

    public void setResidencyProvince(String residencyProvince) {
        this.residencyProvince = residencyProvince;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setWorkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public void setWorkAddressNumber(String workAddressNumber) {
        this.workAddressNumber = workAddressNumber;
    }

    public void setWorkCap(String workCap) {
        this.workCap = workCap;
    }

    public void setWorkCity(String workCity) {
        this.workCity = workCity;
    }

    public void setWorkCompanyName(String workCompanyName) {
        this.workCompanyName = workCompanyName;
    }

    public void setWorkCountryISO2(String workCountryISO2) {
        this.workCountryISO2 = workCountryISO2;
    }

    public void setWorkNote(String workNote) {
        this.workNote = workNote;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public void setWorkProvince(String workProvince) {
        this.workProvince = workProvince;
    }

    public JSONObject toJsonObject() {

        // A null value makes put drop the key rather than store JSON null, so only non-null fields
        // appear in the result.
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("bornCity", this.bornCity);
            jsonObject.put("bornCountryISO2", this.bornCountryISO2);
            jsonObject.put("bornProvince", this.bornProvince);
            jsonObject.put("citizenship", this.citizenship);
            // The flags and the id are primitives, so they are always written.
            jsonObject.put("consentCommercial", this.consentCommercial);
            jsonObject.put("consentPartner", this.consentPartner);
            jsonObject.put("dateBorn", this.dateBorn);
            jsonObject.put("domicileAddress", this.domicileAddress);
            jsonObject.put("domicileAddressName", this.domicileAddressName);
            jsonObject.put("domicileAddressNumber", this.domicileAddressNumber);
            jsonObject.put("domicileCap", this.domicileCap);
            jsonObject.put("domicileCity", this.domicileCity);
            jsonObject.put("domicileCountryISO2", this.domicileCountryISO2);
            jsonObject.put("domicileProvince", this.domicileProvince);
            jsonObject.put("email", this.email);
            jsonObject.put("fiscalCode", this.fiscalCode);
            jsonObject.put("gender", this.gender);
            jsonObject.put("id", this.id);
            // A JSONObject.NULL kept from the input is written back as JSON null, while a null
            // field leaves the key out.
            jsonObject.put("idExpireAt", this.idExpireAt);
            jsonObject.put("idNumber", this.idNumber);
            jsonObject.put("idReleaseAt", this.idReleaseAt);
            jsonObject.put("idType", this.idType);

            // An array is written only when it has at least one element. An empty imageFile array
            // read from JSON is therefore dropped, and reading the output back gives a null field
            // instead of an empty array.
            if (this.imageFile != null && this.imageFile.length > 0) {
                JSONArray imageFileJsonArray = new JSONArray();
                for (MediaFile imageFileItem : this.imageFile) {
                    imageFileJsonArray.put(imageFileItem.toJsonObject());
                }
                jsonObject.put("imageFile", imageFileJsonArray);
            }

            jsonObject.put("mobile", this.mobile);
            jsonObject.put("name", this.name);
            jsonObject.put("pec", this.pec);
            jsonObject.put("phone", this.phone);

            // Same rule as imageFile: a null or empty array omits the key.
            if (this.profileImageFile != null && this.profileImageFile.length > 0) {
                JSONArray profileImageFileJsonArray = new JSONArray();
                for (MediaFile profileImageFileItem : this.profileImageFile) {
                    profileImageFileJsonArray.put(profileImageFileItem.toJsonObject());
                }
                jsonObject.put("profileImageFile", profileImageFileJsonArray);
            }

            jsonObject.put("residencyAddress", this.residencyAddress);
            jsonObject.put("residencyAddressNumber", this.residencyAddressNumber);
            jsonObject.put("residencyCap", this.residencyCap);
            jsonObject.put("residencyCity", this.residencyCity);
            jsonObject.put("residencyCountryISO2", this.residencyCountryISO2);
            jsonObject.put("residencyProvince", this.residencyProvince);
            jsonObject.put("surname", this.surname);
            jsonObject.put("workAddress", this.workAddress);
            jsonObject.put("workAddressNumber", this.workAddressNumber);
            jsonObject.put("workCap", this.workCap);
            jsonObject.put("workCity", this.workCity);
            jsonObject.put("workCompanyName", this.workCompanyName);
            jsonObject.put("workCountryISO2", this.workCountryISO2);
            jsonObject.put("workNote", this.workNote);
            jsonObject.put("workPhone", this.workPhone);
            jsonObject.put("workProvince", this.workProvince);

        } catch (JSONException e) {
            // A JSONException stops the remaining puts, so the returned object holds only the keys
            // written before it. The exception is printed, not rethrown.
            e.printStackTrace();
        }

        return jsonObject;
    }
}
