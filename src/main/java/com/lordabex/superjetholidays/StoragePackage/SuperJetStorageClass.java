/*
 * Holds the app's shared state in static fields with plain getters and setters, so screens
 * exchange values without passing them. A tapped row's fields are set here and read back by
 * DisplayDetailActivity, and the tab ids and page counts keep a list's choice across new
 * fragments. getBaseUrl and replaceString are the two members with logic beyond get and set: one
 * gives the service address, the other turns service HTML into display text.
 */
package com.lordabex.superjetholidays.StoragePackage;

import android.text.Html;

import org.json.JSONArray;

/**
 * The app's shared static state: the chosen tab and page count of each list, the gallery's last
 * answer, and the fields of the row that DisplayDetailActivity shows. It outlives the screens, so
 * a choice survives re-creating one.
 */
public class SuperJetStorageClass {
    /**
     * This is the service address used whenever the superjet.baseUrl property is unset.
     */
    private static final String BASE_URL = "https://www.tourbooking.example/json/appjson.php";

    /**
     * Starting tab ids. Because they are static, a choice lasts while the process lives; the tests
     * set these same values back before each test.
     */
    private static String galleryId = "20";
    private static String holidayId = "15";
    private static String offersId = "23";
    /**
     * Starting page counts, one per list; the tests also reset each of them to 20.
     */
    private static int pgctGallery = 20;
    private static int pgctHoliday = 20;
    private static int pgctOffers = 20;
    private static int pgctHome = 20;
    /**
     * Null until something calls setArray.
     */
    private static JSONArray array;

    /**
     * All are null until a row is chosen or a test sets them; DisplayDetailActivity reads all
     * seven.
     */
    private static String id, pageId, subPageId, title, content, image, shareUrl;

    /** The web service's address; the system property superjet.baseUrl points it elsewhere. */
    public static String getBaseUrl() {
        // The property is looked up on each call, so changing it redirects the next URL built but
        // no request already sent; the failed-answer test relies on this.
        return System.getProperty("superjet.baseUrl", BASE_URL);
    }

    /** Turns the service's HTML content into plain text: tags dropped, entities decoded, line breaks kept. */
    public static String replaceString(String html) {
        // trim removes the newlines that fromHtml leaves after a final paragraph. For example,
        // "<p>Tours &amp; <b>visas</b></p><p>Flights<br>Hotels</p>" ends in "Hotels" with no
        // trailing newline.
        return Html.fromHtml(html).toString().trim();
    }

    public static String getGalleryId() {
        return galleryId;
    }

    public static void setGalleryId(String galleryId) {
        SuperJetStorageClass.galleryId = galleryId;
    }

    public static String getHolidayId() {
        return holidayId;
    }

    public static void setHolidayId(String holidayId) {
        SuperJetStorageClass.holidayId = holidayId;
    }

    public static String getOffersId() {
        return offersId;
    }

    public static void setOffersId(String offersId) {
        SuperJetStorageClass.offersId = offersId;
    }

    public static int getPgctGallery() {
        return pgctGallery;
    }

    public static void setPgctGallery(int pgctGallery) {
        SuperJetStorageClass.pgctGallery = pgctGallery;
    }

    public static int getPgctHoliday() {
        return pgctHoliday;
    }

    public static void setPgctHoliday(int pgctHoliday) {
        SuperJetStorageClass.pgctHoliday = pgctHoliday;
    }

    public static int getPgctOffers() {
        return pgctOffers;
    }

    public static void setPgctOffers(int pgctOffers) {
        SuperJetStorageClass.pgctOffers = pgctOffers;
    }

    public static int getPgctHome() {
        return pgctHome;
    }

    public static void setPgctHome(int pgctHome) {
        SuperJetStorageClass.pgctHome = pgctHome;
    }

    public static JSONArray getArray() {
        return array;
    }

    public static void setArray(JSONArray array) {
        SuperJetStorageClass.array = array;
    }

    public static String getId() {
        return id;
    }

    public static void setId(String id) {
        SuperJetStorageClass.id = id;
    }

    public static String getPageId() {
        return pageId;
    }

    public static void setPageId(String pageId) {
        SuperJetStorageClass.pageId = pageId;
    }

    public static String getSubPageId() {
        return subPageId;
    }

    public static void setSubPageId(String subPageId) {
        SuperJetStorageClass.subPageId = subPageId;
    }

    public static String getTitle() {
        return title;
    }

    public static void setTitle(String title) {
        SuperJetStorageClass.title = title;
    }

    public static String getContent() {
        return content;
    }

    public static void setContent(String content) {
        SuperJetStorageClass.content = content;
    }

    public static String getImage() {
        return image;
    }

    public static void setImage(String image) {
        SuperJetStorageClass.image = image;
    }

    public static String getShareUrl() {
        return shareUrl;
    }

    public static void setShareUrl(String shareUrl) {
        SuperJetStorageClass.shareUrl = shareUrl;
    }
}
