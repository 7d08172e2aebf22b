/*
 * Builds model objects straight from JSON, without network calls, and checks how each one reads
 * present, missing and malformed fields. DailyReport takes an array of sections, each holding a
 * key and either a body or entries; the other models take one object. The helpers let the test
 * JSON use single quotes, so strings need no escaping but cannot contain an apostrophe.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class ModelParsingTest {

    private static JSONArray sections(String json) throws Exception {
        // Every single quote becomes a double quote, so {'id':1} turns into {"id":1}.
        return new JSONArray(json.replace('\'', '"'));
    }

    private static JSONObject object(String json) throws Exception {
        return new JSONObject(json.replace('\'', '"'));
    }

    @Test
    public void aDailyReportReadsEachSectionIntoItsOwnFields() throws Exception {
        // Holds one section for each known key; the photo section has four entries while the
        // report has only three image slots.
        DailyReport report = new DailyReport(sections("[{'key':'description','body':'Played'},"
                + "{'key':'feed','entries':[{'key':'feed_morning','value':1,'description':'Fruit'},"
                + "{'key':'feed_main','value':2,'description':'Pasta'},{'key':'feed_second','value':3,'description':'Fish'},"
                + "{'key':'feed_side','value':0,'description':'Carrots'},{'key':'feed_afternoon','value':5,'description':'Yogurt'}]},"
                + "{'key':'bathroom','entries':[{'key':'bathroom_count','value':0,'description':'Fine'}]},"
                + "{'key':'sleep','entries':[{'key':'sleep_morning','value':false,'description':'-'},"
                + "{'key':'sleep_afternoon','value':true,'description':'13-14'}]},"
                + "{'key':'necessary','entries':[{'key':'underwear'},{'key':'socks','value':false},{'key':'longshirt'}]},"
                + "{'key':'note','body':'Bring socks'},"
                + "{'key':'photo','entries':[{'src':'a.png'},{'src':'b.png'},{'src':'c.png'},{'src':'d.png'}]}]"));
        assertEquals("Played", report.getDescription());
        // The five feed entries are joined into one string, so a single assertion covers every
        // value and note pair in order.
        assertEquals("1 Fruit 2 Pasta 3 Fish 0 Carrots 5 Yogurt", report.getFeedMorningSnackValue() + " "
                + report.getFeedMorningSnackNote() + " " + report.getFeedMainValue() + " " + report.getFeedMainNote() + " "
                + report.getFeedSecondValue() + " " + report.getFeedSecondNote() + " " + report.getFeedSideValue() + " "
                + report.getFeedSideNote() + " " + report.getFeedAfternoonSnackValue() + " " + report.getFeedAfternoonSnackNote());
        assertEquals(0, report.getBathroomCount());
        assertEquals("Fine", report.getBathroomNote());
        assertFalse(report.isSleepMorning());
        assertEquals("-", report.getSleepMorningNote());
        assertTrue(report.isSleepAfternoon());
        assertEquals("13-14", report.getSleepAfternoonNote());
        // a listed item is needed whatever its value; unlisted ones are not
        assertTrue(report.isNecessaryUnderwear() && report.isNecessarySocks() && report.isNecessaryLongShirt());
        assertFalse(report.isNecessaryBody() || report.isNecessaryTshirt() || report.isNecessaryTrousers());
        assertEquals("Bring socks", report.getNecessaryNote());
        // The fourth photo, d.png, lands in no slot.
        assertEquals("a.png b.png c.png", report.getImage1File() + " " + report.getImage2File() + " " + report.getImage3File());
    }

    @Test
    public void aDailyReportFillsGapsWithItsDefaults() throws Exception {
        // Holds an unknown weather section, an unknown feed_dessert entry, a sleep section without
        // entries, a bathroom count that is not a number, a second sleep section and two
        // description sections, and none of these may stop the parsing.
        DailyReport report = new DailyReport(sections("[{'key':'weather','body':'Sun'},{'key':'description','body':'Old'},"
                + "{'key':'feed','entries':[{'key':'feed_main'},{'key':'feed_dessert','value':1}]},{'key':'sleep'},"
                + "{'key':'bathroom','entries':[{'key':'bathroom_count','value':'many'}]},"
                + "{'key':'sleep','entries':[{'key':'sleep_morning'}]},"
                + "{'key':'photo','entries':[{'src':'a.png'},{'src':'b.png'}]},{'key':'description','body':'New'}]"));
        // feed_main without a value takes the default 4 and an empty note, while the absent
        // feed_side keeps 0 and a null note.
        assertEquals(4, report.getFeedMainValue());
        assertEquals("", report.getFeedMainNote());
        assertEquals(0, report.getFeedSideValue());
        assertNull(report.getFeedSideNote());
        // The text "many" gives -1 as the bathroom count, with an empty note.
        assertEquals(-1, report.getBathroomCount());
        assertEquals("", report.getBathroomNote());
        // sleep_morning without a value reads as false with an empty note.
        assertFalse(report.isSleepMorning());
        assertEquals("", report.getSleepMorningNote());
        // With only two photos, the third slot stays null.
        assertEquals("b.png", report.getImage2File());
        assertNull(report.getImage3File());
        // The later description section overrides the earlier one.
        assertEquals("New", report.getDescription());
        assertNull(new DailyReport(new JSONArray()).getImage1File());
    }

    @Test
    public void missingLinksStayNullForTheCallersChecks() throws Exception {
        // Neither URI is given, so both getters return null rather than an empty string.
        Notification bare = new Notification(object("{'id':'n1','date':'2024-05-02'}"));
        assertNull(bare.getActionUri());
        assertNull(bare.getImageUri());
        Notification full = new Notification(object("{'actionUri':'http://x/a','imageUri':'http://x/i'}"));
        assertEquals("http://x/a", full.getActionUri());
        assertEquals("http://x/i", full.getImageUri());

        assertNull(new CompanyInfo(object("{'type':'nido'}")).getLogo());
        // A missing documentFile array gives a null array; a present one keeps each entry's uri.
        assertNull(new Document(object("{'id':3}")).getDocumentFile());
        assertEquals("http://x/d", new Document(object("{'documentFile':[{'uri':'http://x/d'}]}")).getDocumentFile()[0].getUri());
        // An attachment without src reads a null src, and a post with no attachments key returns
        // null, not an empty array.
        Post post = new Post(object("{'attachments':[{'title':'Menu'},{'src':'http://x/p','title':'Plan'}]}"));
        assertNull(post.getAttachments()[0].getSrc());
        assertEquals("http://x/p", post.getAttachments()[1].getSrc());
        assertNull(new Post(object("{'id':1}")).getAttachments());

        Section section = new Section(object("{'label':'2024-05-02','entries':[{'src':'http://x/1','alt':'One'}]}"));
        assertEquals("http://x/1", section.getEntries()[0].getSrc());
        assertNull(new Section(object("{'label':'2024-05-02'}")).getEntries());

        // a child always has an image and a school object, even when the reply has neither
        Student student = new Student(object("{'id':7,'name':'Emma'}"));
        assertNotNull(student.getImageFile());
        assertNotNull(student.getSchool());
    }

    @Test
    public void aPostAndAChildReadBackWhatTheyWrite() throws Exception {
        // Each object is parsed, written back with toJsonObject and parsed again, so a field
        // survives only if reading and writing use the same keys.
        Post post = new Post(new Post(object("{'id':1,'attachments':[{'src':'http://x/p','title':'Plan'}]}")).toJsonObject());
        assertEquals("http://x/p", post.getAttachments()[0].getSrc());
        assertEquals("Plan", post.getAttachments()[0].getTitle());

        Student child = new Student(new Student(object("{'id':7,'imageFile':{'image':true,'uri':'http://x/e.png'},"
                + "'school':{'name':'Nido'}}")).toJsonObject());
        assertEquals("http://x/e.png", child.getImageFile().getUri());
        assertEquals("Nido", child.getSchool().getName());
        // a child built from no object has no image or school to write
        assertFalse(new Student((JSONObject) null).toJsonObject().has("school"));
    }
}
