/*
 * Builds a JSON object from the default locale's language and country codes plus the default time
 * zone's ID, which ReportDataSource stores under "locale".
 */
package locale;

import org.json.JSONObject;

import java.util.Locale;
import java.util.TimeZone;

/** The device's language, country and time zone. */
public class LocaleInfoSource {
    public static JSONObject getLocaleInfo() throws Exception {
        Locale l = Locale.getDefault();
        return new JSONObject().put("language", l.getLanguage()).put("country", l.getCountry())
                .put("timezone", TimeZone.getDefault().getID());
    }
}
