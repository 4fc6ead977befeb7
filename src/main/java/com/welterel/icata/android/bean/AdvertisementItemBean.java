/*
 * Holds one advertisement entry: order, id, a dialog-shown flag, dialog and banner URLs, and a
 * from/to time window. It converts the entry to and from a flat JSON object. The values live in a
 * nested Serializable Data object, and the accessors guard against a null Data by returning
 * defaults or doing nothing. The from and to times are stored as text together with the pattern
 * used to write them, and the getters parse them back to Date with that pattern. The setters
 * return this so they can be chained, as create(String) does.
 */
package com.welterel.icata.android.bean;

import com.welterel.icata.android.base.InterfaceLog;
import com.welterel.icata.android.util.StringUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisementItemBean extends AbstractBeanBase implements InterfaceLog, Serializable {

    // ---------------------------------------------------------------------------------------------
    // DATA
    // ---------------------------------------------------------------------------------------------
    private Data data = null;
    public AdvertisementItemBean() {
        super();

        // data is private and assigned only here, so every accessor below works on this one Data
        // instance.
        data = new Data();
        data.order = -1;
        data.id = null;
        data.dialogShowed = false;
        data.dialogUrl = null;
        data.bannerUrl = null;
        data.from = null;
        data.to = null;
    }

    // ---------------------------------------------------------------------------------------------
    // DATA-CLASS
    // ---------------------------------------------------------------------------------------------
    public static class Data implements Serializable {
        protected int order = -1;
        protected String id = null;
        protected boolean dialogShowed = false;
        protected String dialogUrl = null;
        protected String bannerUrl = null;
        protected String from = null;
        protected String to = null;

        public Data() {
        }
    }

    // ---------------------------------------------------------------------------------------------
    // static-factory.
    // ---------------------------------------------------------------------------------------------
    public static AdvertisementItemBean create() {
        return new AdvertisementItemBean();
    }
    /**
     * Returns a default bean for null or blank input. It returns null when the text is not valid
     * JSON, or when any of the seven keys is missing or of the wrong type, because each get call
     * throws JSONException.
     */
    public static AdvertisementItemBean create(final String jsonStirng) {
        final AdvertisementItemBean xbean = AdvertisementItemBean.create();
        JSONObject jsonObject = null;

        if (!StringUtil.isBlank(jsonStirng)) {
            try {
                jsonObject = new JSONObject(jsonStirng);
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure discards the bean instead of returning one with defaults.
                return null;
            }
        }
        if (jsonObject != null) {
            try {
                // The setters run in order, so a failure on a later key returns null even though
                // earlier fields were already filled.
                xbean.setOrder(jsonObject.getInt("order"));
                xbean.setId(jsonObject.getString("id"));
                xbean.setDialogShowed(jsonObject.getBoolean("dialog_showed"));
                // The dotted names are single literal keys, not nested paths: a top-level key
                // named urls.app.dialog matches, while a nested urls, app, dialog object does not.
                xbean.setDialogUrl(jsonObject.getString("urls.app.dialog"));
                xbean.setBannerUrl(jsonObject.getString("urls.app.banner"));
                // setFrom(String) and setTo(String) also reset their patterns to DATE_FORMAT, so a
                // parsed bean always reads its times with the default pattern.
                xbean.setFrom(jsonObject.getString("from"));
                xbean.setTo(jsonObject.getString("to"));
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return xbean;
    }
    /**
     * Writes the raw Data fields under the same keys that create(String) reads. org.json's put
     * drops a key whose value is null, so a bean with a null id, URL or time produces JSON lacking
     * that key, and create(String) then returns null for it. The from and to text is written as
     * stored, and the patterns are not included.
     */
    public static String toString(AdvertisementItemBean xbean) {
        JSONObject jsonObject = null;
        // Returned as the empty string if building the JSON throws.
        String jsonStirng = "";
        try {
            jsonObject = new JSONObject();
            jsonObject.put("order", xbean.data.order);
            jsonObject.put("id", xbean.data.id);
            jsonObject.put("dialog_showed", xbean.data.dialogShowed);
            jsonObject.put("urls.app.dialog", xbean.data.dialogUrl);
            jsonObject.put("urls.app.banner", xbean.data.bannerUrl);
            jsonObject.put("from", xbean.data.from);
            jsonObject.put("to", xbean.data.to);
            jsonStirng = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonStirng;
    }

    // ---------------------------------------------------------------------------------------------
    // to-string.
    // ---------------------------------------------------------------------------------------------
    public String toString() {
        // Delegates to the static toString, so the result is the JSON text of this bean.
        return data == null ? null : toString(this);
    }

    // ---------------------------------------------------------------------------------------------
    // SET-DATA
    // ---------------------------------------------------------------------------------------------
    // Order
    public AdvertisementItemBean setOrder(int order) {
        if(data != null) {
            data.order = order;
        }
        return this;
    }
    public int getOrder() {
        // The getters return the constructor's defaults (-1, null, false) when data is null.
        return data == null ? -1 : data.order;
    }

    // Id
    public AdvertisementItemBean setId(String id) {
        if(data != null) {
            data.id = id;
        }
        return this;
    }
    public String getId() {
        return data == null ? null : data.id;
    }

    // DialogShowed
    public AdvertisementItemBean setDialogShowed(boolean dialogShowed) {
        if(data != null) {
            data.dialogShowed = dialogShowed;
        }
        return this;
    }
    public boolean getDialogShowed() {
        return data == null ? false : data.dialogShowed;
    }

    // DialogUrl
    public AdvertisementItemBean setDialogUrl(String dialogUrl) {
        if(data != null) {
            data.dialogUrl = dialogUrl;
        }
        return this;
    }
    public String getDialogUrl() {
        return data == null ? null : data.dialogUrl;
    }

    // BannerUrl
    public AdvertisementItemBean setBannerUrl(String bannertUrl) {
        if(data != null) {
            data.bannerUrl = bannertUrl;
        }
        return this;
    }
    public String getBannerUrl() {
        return data == null ? null : data.bannerUrl;
    }

    // ---------------------------------------------------------------------------------------------
    // DATETIME-FORMAT
    // ---------------------------------------------------------------------------------------------
    private String from_format = DATE_FORMAT;
    private String to_format = DATE_FORMAT;
    /**
     * A compile-time constant, so the instance field initializers above can use it even though it
     * is declared after them. Z appends the zone as a signed four-digit offset such as +0900.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ssZ";

    // From(String)
    public AdvertisementItemBean setFrom(String from) {
        return setFrom(from, DATE_FORMAT);
    }
    public AdvertisementItemBean setFrom(Date from) {
        return setFrom(from, DATE_FORMAT);
    }
    /**
     * Formats the Date with the given pattern and stores both the text and the pattern, so getFrom
     * later parses with the same pattern. A new SimpleDateFormat is created on each call, so no
     * formatter instance is shared between calls.
     */
    public AdvertisementItemBean setFrom(Date from, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        String ftime = simpleDateFormat.format(from);
        return setFrom(ftime, format);
    }
    public AdvertisementItemBean setFrom(String from, String format) {
        if(data != null) {
            data.from = from;
        }
        // The pattern is recorded even when data is null, and it stays until the next setFrom
        // call.
        this.from_format = format;
        return this;
    }
    public Date getFrom() {
        if(data == null) {
            return null;
        }
        if(StringUtil.isBlank(data.from)) {
            return null;
        }

        // A blank stored pattern falls back to DATE_FORMAT. The result is null when the stored
        // text is blank or does not match the pattern, in which case the ParseException is only
        // printed.
        String format = StringUtil.isBlank(this.from_format) ? DATE_FORMAT : this.from_format;
        SimpleDateFormat simpleDateformat = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = simpleDateformat.parse(data.from);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    // To
    public AdvertisementItemBean setTo(String to) {
        // Mirrors the from accessors for the end of the window, keeping its own pattern in
        // to_format.
        return setTo(to, DATE_FORMAT);
    }
    public AdvertisementItemBean setTo(Date to) {
        return setTo(to, DATE_FORMAT);
    }
    public AdvertisementItemBean setTo(Date to, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        String ftime = simpleDateFormat.format(to);
        return setTo(ftime, format);
    }
    public AdvertisementItemBean setTo(String to, String format) {
        if(data != null) {
            data.to = to;
        }
        this.to_format = format;
        return this;
    }
    public Date getTo() {
        if(data == null) {
            return null;
        }
        if(StringUtil.isBlank(data.to)) {
            return null;
        }

        String format = StringUtil.isBlank(this.to_format) ? DATE_FORMAT : this.to_format;
        SimpleDateFormat simpleDateformat = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = simpleDateformat.parse(data.to);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

}
