/*
 * Turns a daily report, received as a JSON array of keyed sections, into one flat set of fields
 * that callers read through getters. The constructor does all the parsing in a single pass. An
 * outer switch picks each section by its key, and sections that hold an "entries" array run an
 * inner loop whose own switch picks each entry by its key. A field gets its per-entry default only
 * when its entry is present; a field whose section or entry never appears keeps the Java default
 * of 0, false or null. The setters assign fields directly and take no part in parsing.
 */
package app.model;

import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Daily report built from an array of sections, each identified by its "key"
 * ("description", "bathroom", "necessary", "feed", "note", "photo", "sleep").
 */
public class DailyReport {
	/**
	 * Holds -1 when a bathroom_count entry has no usable value, and 0 when no such entry was seen
	 * at all, so the two cases stay distinct.
	 */
	private int bathroomCount;
	private String bathroomNote;
	private String description;
	private String feedAfternoonSnackNote;
	private int feedAfternoonSnackValue;
	private String feedMainNote;
	private int feedMainValue;
	private String feedMorningSnackNote;
	private int feedMorningSnackValue;
	private String feedNote;
	private String feedSecondNote;
	private int feedSecondValue;
	private String feedSideNote;
	private int feedSideValue;
	private String image1File;
	private String image2File;
	private String image3File;
	private boolean necessaryBody;
	private boolean necessaryLongShirt;
	private String necessaryNote;
	private boolean necessarySocks;
	private boolean necessaryTrousers;
	private boolean necessaryTshirt;
	private boolean necessaryUnderwear;
	private boolean sleepAfternoon;
	private String sleepAfternoonNote;
	private boolean sleepMorning;
	private String sleepMorningNote;

	/**
	 * Walks the sections in array order, and a later section with the same key overwrites the
	 * fields set by an earlier one. Every element of the array, and of each "entries" array, must
	 * be a JSON object, because optJSONObject returns null for anything else and the next
	 * optString call would then have no object to work on. Keys that no case matches, at either
	 * level, are skipped silently.
	 */
	public DailyReport(JSONArray array) {
		for (int i=0; i<array.length(); i++) {
			JSONObject jsonObject = array.optJSONObject(i);
			String key = jsonObject.optString("key");
			// optString with no default returns an empty string for a missing key rather than
			// null, so this check does not throw; a section without a key simply matches no case.
			switch (Objects.requireNonNull(key)) {
				case "description":
					description = jsonObject.optString("body");
					break;
				case "bathroom":
					JSONArray jsonArrayBathroom = jsonObject.optJSONArray("entries");
					if (jsonArrayBathroom != null) {
						for (int k = 0; k<jsonArrayBathroom.length(); k++) {
							JSONObject jsonObjectBathroom = jsonArrayBathroom.optJSONObject(k);
							String key2 = jsonObjectBathroom.optString("key");
							switch (Objects.requireNonNull(key2)) {
								case "bathroom_count":
									// For example, {"key":"bathroom_count","value":3} gives 3, and
									// an entry that has the key but no numeric value gives -1. A
									// report with no bathroom section leaves the count at 0.
									bathroomCount = jsonObjectBathroom.optInt("value", -1);
									bathroomNote = jsonObjectBathroom.optString("description", "");
									break;
							}
						}
					}
					break;
				case "necessary":
					JSONArray jsonArrayNecessary = jsonObject.optJSONArray("entries");
					if (jsonArrayNecessary != null) {
						for (int k = 0; k<jsonArrayNecessary.length(); k++) {
							JSONObject jsonObjectNecessary = jsonArrayNecessary.optJSONObject(k);
							String key2 = jsonObjectNecessary.optString("key");
							// The entry's key alone decides the flag, and its value is never read.
							// Flags are only ever set to true, never cleared. For example, entries
							// keyed "underwear" and "socks" set those two flags and leave the
							// other four false.
							switch (Objects.requireNonNull(key2)) {
								case "underwear":
									necessaryUnderwear = true;
									break;
								case "tshirt":
									necessaryTshirt = true;
									break;
								case "body":
									necessaryBody = true;
									break;
								case "socks":
									necessarySocks = true;
									break;
								case "longshirt":
									necessaryLongShirt = true;
									break;
								case "trousers":
									necessaryTrousers = true;
									break;
							}
						}
					}
					break;
				case "feed":
					JSONArray jsonArrayFeed = jsonObject.optJSONArray("entries");
					if (jsonArrayFeed != null) {
						for (int k = 0; k<jsonArrayFeed.length(); k++) {
							JSONObject jsonObjectFeed = jsonArrayFeed.optJSONObject(k);
							String key2 = jsonObjectFeed.optString("key");
							switch (Objects.requireNonNull(key2)) {
								case "feed_main":
									// Each feed entry falls back to 4 when its value is missing or
									// not numeric, but an entry that is absent leaves its value at
									// 0. For example, a feed section that holds only feed_main
									// without a value gives feedMainValue 4 and feedSideValue 0.
									feedMainValue = jsonObjectFeed.optInt("value", 4);
									feedMainNote = jsonObjectFeed.optString("description", "");
									break;
								case "feed_side":
									feedSideValue = jsonObjectFeed.optInt("value", 4);
									feedSideNote = jsonObjectFeed.optString("description", "");
									break;
								case "feed_morning":
									feedMorningSnackValue = jsonObjectFeed.optInt("value", 4);
									feedMorningSnackNote = jsonObjectFeed.optString("description", "");
									break;
								case "feed_afternoon":
									feedAfternoonSnackValue = jsonObjectFeed.optInt("value", 4);
									feedAfternoonSnackNote = jsonObjectFeed.optString("description", "");
									break;
								case "feed_second":
									feedSecondValue = jsonObjectFeed.optInt("value", 4);
									feedSecondNote = jsonObjectFeed.optString("description", "");
									break;
							}
						}
					}
					break;
				case "note":
					// The "note" section's body is stored in necessaryNote. No feed or sleep field
					// receives it.
					necessaryNote = jsonObject.optString("body");
					break;
				case "photo":
					JSONArray jsonArrayPhoto = jsonObject.optJSONArray("entries");
					// Takes the "src" of at most the first three photo entries, in order. With
					// five entries, the fourth and fifth are ignored. With two entries, image3File
					// stays null.
					if (jsonArrayPhoto != null && jsonArrayPhoto.length() > 0) {
						image1File = jsonArrayPhoto.optJSONObject(0).optString("src");
						if (jsonArrayPhoto.length() > 1) {
							image2File = jsonArrayPhoto.optJSONObject(1).optString("src");
							if (jsonArrayPhoto.length() > 2) {
								image3File = jsonArrayPhoto.optJSONObject(2).optString("src");
							}
						}
					}
					break;
				case "sleep":
					JSONArray jsonArraySleep = jsonObject.optJSONArray("entries");
					if (jsonArraySleep != null) {
						for (int k = 0; k<jsonArraySleep.length(); k++) {
							JSONObject jsonObjectSleep = jsonArraySleep.optJSONObject(k);
							String key2 = jsonObjectSleep.optString("key");
							switch (Objects.requireNonNull(key2)) {
								case "sleep_afternoon":
									// A missing value reads as false. Each note falls back to an
									// empty string, so a present entry never leaves its note null.
									sleepAfternoon = jsonObjectSleep.optBoolean("value", false);
									sleepAfternoonNote = jsonObjectSleep.optString("description", "");
									break;
								case "sleep_morning":
									sleepMorning = jsonObjectSleep.optBoolean("value", false);
									sleepMorningNote = jsonObjectSleep.optString("description", "");
									break;
							}
						}
					}
					break;
			}
		}
	}

	public int getBathroomCount() {
		return bathroomCount;
	}

	public String getBathroomNote() {
		return bathroomNote;
	}

	public String getDescription() {
		return description;
	}

	public String getFeedAfternoonSnackNote() {
		return feedAfternoonSnackNote;
	}

	public int getFeedAfternoonSnackValue() {
		return feedAfternoonSnackValue;
	}

	public String getFeedMainNote() {
		return feedMainNote;
	}

	public int getFeedMainValue() {
		return feedMainValue;
	}

	public String getFeedMorningSnackNote() {
		return feedMorningSnackNote;
	}

	public int getFeedMorningSnackValue() {
		return feedMorningSnackValue;
	}

	public String getFeedNote() {
		return feedNote;
	}

	public String getFeedSecondNote() {
		return feedSecondNote;
	}

	public int getFeedSecondValue() {
		return feedSecondValue;
	}

	public String getFeedSideNote() {
		return feedSideNote;
	}

	public int getFeedSideValue() {
		return feedSideValue;
	}

	public String getImage1File() {
		return image1File;
	}

	public String getImage2File() {
		return image2File;
	}

	public String getImage3File() {
		return image3File;
	}

	public String getNecessaryNote() {
		return necessaryNote;
	}

	public String getSleepAfternoonNote() {
		return sleepAfternoonNote;
	}

	public String getSleepMorningNote() {
		return sleepMorningNote;
	}

	public boolean isNecessaryBody() {
		return necessaryBody;
	}

	public boolean isNecessaryLongShirt() {
		return necessaryLongShirt;
	}

	public boolean isNecessarySocks() {
		return necessarySocks;
	}

	public boolean isNecessaryTrousers() {
		return necessaryTrousers;
	}

	public boolean isNecessaryTshirt() {
		return necessaryTshirt;
	}

	public boolean isNecessaryUnderwear() {
		return necessaryUnderwear;
	}

	public boolean isSleepAfternoon() {
		return sleepAfternoon;
	}

	public boolean isSleepMorning() {
		return sleepMorning;
	}

	/**
	 * The setters store exactly what they are given and apply none of the constructor's defaults.
	 * A null note or any int, including a negative feed value, is kept as it is.
	 */
	public void setBathroomCount(int bathroomCount) {
		this.bathroomCount = bathroomCount;
	}

	public void setBathroomNote(String bathroomNote) {
		this.bathroomNote = bathroomNote;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFeedAfternoonSnackNote(String feedAfternoonSnackNote) {
		this.feedAfternoonSnackNote = feedAfternoonSnackNote;
	}

	public void setFeedAfternoonSnackValue(int feedAfternoonSnackValue) {
		this.feedAfternoonSnackValue = feedAfternoonSnackValue;
	}

	public void setFeedMainNote(String feedMainNote) {
		this.feedMainNote = feedMainNote;
	}

	public void setFeedMainValue(int feedMainValue) {
		this.feedMainValue = feedMainValue;
	}

	public void setFeedMorningSnackNote(String feedMorningSnackNote) {
		this.feedMorningSnackNote = feedMorningSnackNote;
	}

	public void setFeedMorningSnackValue(int feedMorningSnackValue) {
		this.feedMorningSnackValue = feedMorningSnackValue;
	}

	public void setFeedNote(String feedNote) {
		this.feedNote = feedNote;
	}

	public void setFeedSecondNote(String feedSecondNote) {
		this.feedSecondNote = feedSecondNote;
	}

	public void setFeedSecondValue(int feedSecondValue) {
		this.feedSecondValue = feedSecondValue;
	}

	public void setFeedSideNote(String feedSideNote) {
		this.feedSideNote = feedSideNote;
	}

	public void setFeedSideValue(int feedSideValue) {
		this.feedSideValue = feedSideValue;
	}

	public void setImage1File(String image1File) {
		this.image1File = image1File;
	}

	public void setImage2File(String image2File) {
		this.image2File = image2File;
	}

	public void setImage3File(String image3File) {
		this.image3File = image3File;
	}

	public void setNecessaryBody(boolean necessaryBody) {
		this.necessaryBody = necessaryBody;
	}

	public void setNecessaryLongShirt(boolean necessaryLongShirt) {
		this.necessaryLongShirt = necessaryLongShirt;
	}

	public void setNecessaryNote(String necessaryNote) {
		this.necessaryNote = necessaryNote;
	}

	public void setNecessarySocks(boolean necessarySocks) {
		this.necessarySocks = necessarySocks;
	}

	public void setNecessaryTrousers(boolean necessaryTrousers) {
		this.necessaryTrousers = necessaryTrousers;
	}

	public void setNecessaryTshirt(boolean necessaryTshirt) {
		this.necessaryTshirt = necessaryTshirt;
	}

	public void setNecessaryUnderwear(boolean necessaryUnderwear) {
		this.necessaryUnderwear = necessaryUnderwear;
	}

	public void setSleepAfternoon(boolean sleepAfternoon) {
		this.sleepAfternoon = sleepAfternoon;
	}

	public void setSleepAfternoonNote(String sleepAfternoonNote) {
		this.sleepAfternoonNote = sleepAfternoonNote;
	}

	public void setSleepMorning(boolean sleepMorning) {
		this.sleepMorning = sleepMorning;
	}

	public void setSleepMorningNote(String sleepMorningNote) {
		this.sleepMorningNote = sleepMorningNote;
	}
}
