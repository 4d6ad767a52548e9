/*
 * Static helpers for a riding app, grouped by task: timestamps in a fixed yyyy-MM-dd HH:mm:ss
 * pattern, locale switching, distance and body-measure unit conversion, code-to-label and
 * code-to-drawable lookups, a spherical distance, compass labels, a calorie estimate, TCX/GPX
 * track parsing, and image downscaling for upload. Many methods read PreferenceUtil values (unit,
 * language, account flags) on every call, so the same arguments can give different output after a
 * setting changes. The track parsers pass each point time through getParseDate, so imported points
 * carry the same timestamp format that makeStartTime writes and getDateSecond reads.
 */
package kr.co.telbera.openrider.common.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.LocaleList;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import kr.co.telbera.openrider.R;
import kr.co.telbera.openrider.common.preference.PreferenceUtil;

/**
 * Declares no fields, so every result depends only on the arguments, the clock, the device,
 * resources and stored preferences.
 */
public final class OpenriderUtils {

    /**
     * 라이딩 시작 time 설정
     * @return
     */
    public static String makeStartTime() {
        // A new SimpleDateFormat is built on each call because instances are not thread-safe. This
        // pattern matches the one getDateSecond and changeDate parse, so these strings round-trip.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);

        // Formatted in the device's default time zone. With an all-numeric pattern the Locale
        // argument does not change the digits.
        return format.format(new Date());
    }

    /**
     * 라이딩 history time 설정
     * @return
     */
    public static String insertHistoryTime() {

        // Returns epoch milliseconds as a decimal string, not the formatted date that
        // makeStartTime returns.
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 날짜 Parse
     * @param date
     * @return
     */
    public static String getParseDate(Date date) {
        // Uses the same pattern as makeStartTime, which is what lets the track parsers store times
        // in the app's usual form.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);

        return format.format(date);
    }

    /**
     * 날짜 -> 밀리초 변경
     * @param date
     * @return
     */
    public static long getDateSecond(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
        // Stays 0 when parsing fails, so callers cannot tell a malformed string from the epoch
        // itself.
        long second = 0;
        try {
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over into the
            // next unit instead of failing.
            second = format.parse(date).getTime();
        }
        catch (java.text.ParseException e) {
            e.printStackTrace();
        }

        return second;
    }

    /**
     * 날짜 Parse
     * @param date
     * @return
     */
    public static String changeDate(String date) {
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
        // The quoted 'T' and 'Z' are literal characters. The time is written in the device's
        // default zone with no UTC conversion, even though the output ends in Z.
        SimpleDateFormat parseFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.KOREA);
        // This placeholder is returned unchanged when the input does not match the source pattern.
        String parseStr = "0000-00-00T00:00:00Z";
        Date parsingDate = null;
        try {
            parsingDate = originalFormat.parse(date);
            parseStr = parseFormat.format(parsingDate);
        }
        catch (java.text.ParseException e) {
            e.printStackTrace();
        }

        return parseStr;
    }

    /**
     * 언어 설정
     * @param currentLanguage
     * @param context
     */
    public static Context setLocale(String currentLanguage, Context context) {
        Locale locale = null;
        Context _context = context;
        Configuration config = context.getResources().getConfiguration();

        // Splits a tag such as "zh_TW" into language and country. "ko_" splits to a single element
        // because trailing empty strings are dropped, so it reaches the one-argument branch.
        if (currentLanguage.contains("_")) {

            String[] temp = currentLanguage.split("_");

            if (temp.length > 1) {
                locale = new Locale(temp[0], temp[1]);
            }
            else {
                locale = new Locale(temp[0]);
            }

        }
        else {
            locale = new Locale(currentLanguage);
        }

        // Changes the process-wide default locale, so later default-locale formatting
        // (String.format here, for example) follows the chosen language. A comma-decimal language
        // makes "%.2f" produce "1,50", which is why getKcal and convertKmToMile swap commas for
        // dots before parsing.
        Locale.setDefault(locale);

        // API 24 and later take the Configuration.setLocale path. Older versions write the
        // deprecated locale field directly.
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            setSystemLocale(config, locale);
        }
        else {
            setSystemLocaleLegacy(config, locale);
        }

        // From API 17, createConfigurationContext builds a separate context with the changed
        // configuration, so the new locale is seen only through the returned context. Older
        // versions push the configuration into the existing resources in place.
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            _context = context.createConfigurationContext(config);
        }
        else {
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
            _context = context;
        }

        return new ContextWrapper(_context);
    }
    
    /**
     * 해당 언어로 되어있는 string 반환
     * @param context
     * @param id
     * @return
     */
    public static String getLocalToString(Context context, int id) {
    	// The stored language drives the lookup. Only "zh_TW" and "zh_CN" map to locales with a
    	// country; any other value becomes a bare language code.
    	String language = PreferenceUtil.getLanguage(context);
        Resources standardResources = context.getResources();
        // Works on a copy, so the caller's context and its resources keep their own locale while a
        // single string is read in another language.
        Configuration languageConfig = new Configuration(standardResources.getConfiguration());

        Locale language_locale = null;

        if (language.equals("zh_TW")) {
            language_locale = Locale.TAIWAN;
        }
        else if (language.equals("zh_CN")) {
            language_locale = Locale.CHINA;
        }
        else {
            language_locale = new Locale(PreferenceUtil.getLanguage(context));
        }

        if (android.os.Build.VERSION.SDK_INT >= 24) {
            languageConfig.setLocales(new LocaleList(language_locale));
            // The temporary context serves only this lookup; nothing is cached, so each call
            // builds a fresh configuration context.
            Context localizedContext = context.createConfigurationContext(languageConfig);
            
            return localizedContext.getString(id);
        }
        else if (android.os.Build.VERSION.SDK_INT >= 17) {
            languageConfig.setLocale(language_locale);
            Context localizedContext = context.createConfigurationContext(languageConfig);
            
            return localizedContext.getString(id);
        }
        else {
            // Below API 17 the preference is ignored and the string comes from the context's
            // current locale.
            return context.getString(id);
        }

    }
    /**
     * 시스템 언어 설정
     * @param config
     * @param locale
     */
    @SuppressWarnings("deprecation")
    public static void setSystemLocaleLegacy(Configuration config, Locale locale) {
        // Writes the deprecated public field that older platforms read. setLocale calls this path
        // below API 24.
        config.locale = locale;
    }

    /**
     * The annotation only tells lint which API level this method targets. Calls are guarded by the
     * SDK check in setLocale.
     */
    @TargetApi(24)
    public static void setSystemLocale(Configuration config, Locale locale) {
        config.setLocale(locale);
    }

    /**
     * android 버전에 따른 html parse 호환
     * @param text
     * @return
     */
    public static Spanned fromHtml(String text) {
        Spanned result;
        // The single-argument Html.fromHtml is used below API 24. FROM_HTML_MODE_LEGACY on newer
        // versions keeps the same block-spacing behaviour.
        if (android.os.Build.VERSION.SDK_INT < 24) {
            result = Html.fromHtml(text);
        }
        else {
            result = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        }
        return result;
    }

    /**
     * android 버전에 따른 color 호환
     * @param id
     * @param activity
     * @return
     */
    @SuppressWarnings("deprecation")
    public static int getColor(int id, Activity activity) {
        // The theme-aware getColor overload is only used from API 23, where it first exists.
        if (Build.VERSION.SDK_INT < 23) {
            return activity.getResources().getColor(id);
        }
        else {
            return activity.getResources().getColor(id, activity.getTheme());
        }
    }

    /**
     * 날짜 Parse
     * @return
     */
    public static String getCurrentFullDate() {
        // Eight-digit date with no separators, the same layout converAge parses.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);

        return format.format(new Date());
    }

    /**
     * notification setting format
     * @param context
     * @return
     */
    public static String getNotificationFormat(Context context) {
        // Builds a format template, not finished text. The caller fills the three %02d slots
        // (hours, minutes, seconds) and the %.1f distance, for example "[ label ] %02d:%02d:%02d /
        // %.1f" followed by the unit label. A '%' inside the translated duration label would also
        // be read as a format specifier.
        StringBuffer sb = new StringBuffer();

        sb.append("[ " + context.getString(R.string.duration) + " ] ");
        sb.append("%02d:%02d:%02d / %.1f");
        // Only the exact unit value "I" selects the mile label. Any other value, including null,
        // falls to km.
        if ("I".equals(PreferenceUtil.getUnit(context))) {
            sb.append(context.getString(R.string.mile));
        }
        else {
            sb.append(context.getString(R.string.km));
        }
        return sb.toString();
    }

    public static String replaceCommaToDot(String str) {

        // Replaces every comma, so "1,234,5" becomes "1.234.5", which Double.parseDouble still
        // rejects. A null argument throws at indexOf.
        if (str.indexOf(',') > -1) {
            str = str.replace(',', '.');
        }

        return str;
    }

    /**
     * meter -> mile 환산
     * @param context
     * @param param
     * @return
     */
    public static String convertMeterToMileWithUnit(Context context, String param) {
        // Throws NumberFormatException for non-numeric text; a comma decimal is not accepted here,
        // unlike convertKmToMile.
        Double distance = Double.parseDouble(param);

        // Zero, negative and NaN inputs all become 0.0 because NaN > 0 is false. For example
        // "12500" metres is 12.5 km, shown as "7.77" plus the mile label when the unit is "I"
        // (12.5 × 0.6213 = 7.766).
        if (distance > 0) {
            distance = distance / 1000;
        }
        else {
            distance = 0.0;
        }

        StringBuffer sb = new StringBuffer();

        if ("I".equals(PreferenceUtil.getUnit(context))) {
            // String.format uses the default locale, so the decimal separator follows the language
            // set by setLocale.
            sb.append(String.format("%.2f", (distance * 0.6213)));
            sb.append(context.getString(R.string.mile));
        }
        else {
            sb.append(String.format("%.2f", (distance)));
            sb.append(context.getString(R.string.km));
        }

        return sb.toString();
    }

    /**
     * km -> mile 환산
     * @param context
     * @param param
     * @return
     */
    public static Double converKmToMile(Context context, Double param) {
        // Only positive values are scaled; zero and negatives come back unchanged. A null param
        // throws on unboxing. For example 10.0 km becomes 6.213 under the "I" unit.
        if ("I".equals(PreferenceUtil.getUnit(context))) {
            if (param > 0) {
                param = param * 0.6213;
            }
        }
        return param;
    }

    /**
     * rid detail 배경 이미지 리소스 반환
     * @param context
     * @param param
     * @return
     */
    public static int convertMeterToResourceHistoryImage(Context context, String param) {

        // The input is metres. Bands are chosen after converting to the display unit, so the same
        // ride can pick a different image per unit: 16000 m is 16 km (fiften_ride) but about 9.94
        // under "I" (five_ride).
        Double distance = Double.parseDouble(param);
        int resoureId;

        if (distance > 0) {

            distance = distance / 1000;

            if ("I".equals(PreferenceUtil.getUnit(context))) {
                distance = distance * 0.6213;
            }

            // Each band is half-open, [6, 11), [11, 16) and so on, so a value exactly on an edge
            // belongs to the higher band.
            if (distance < 6) {
                resoureId = ResourceUtil.getAttrToDrawable(context, R.attr.empty_ride);
            }
            else if (distance >= 6 && distance < 11) {
                resoureId = ResourceUtil.getAttrToDrawable(context, R.attr.five_ride);
            }
            else if (distance >= 11 && distance < 16) {
                resoureId = ResourceUtil.getAttrToDrawable(context, R.attr.ten_ride);
            }
            else if (distance >= 16 && distance < 21) {
                resoureId = ResourceUtil.getAttrToDrawable(context, R.attr.fiften_ride);
            }
            else if (distance >= 21 && distance < 26) {
                resoureId = ResourceUtil.getAttrToDrawable(context, R.attr.twtenty_ride);
            }
            else if (distance >= 26 && distance < 31) {
                resoureId = ResourceUtil.getAttrToDrawable(context, R.attr.twtenty_five_ride);
            }
            else if (distance >= 31) {
                resoureId = ResourceUtil.getAttrToDrawable(context, R.attr.thirty_ride);
            }
            else {
                resoureId = ResourceUtil.getAttrToDrawable(context, R.attr.empty_ride);
            }
        }
        else {
            // Non-positive and NaN distances use the empty image.
            resoureId = ResourceUtil.getAttrToDrawable(context, R.attr.empty_ride);
        }

        return resoureId;
    }

    /**
     * meter -> mile 환산
     * @param context
     * @param param
     * @return
     */
    public static String convertMeterToMile(Context context, Double param) {
        // Same conversion as convertMeterToMileWithUnit but without the unit label. A null param
        // throws when unboxed at the comparison. For example 1609 m gives 1.609 km, and 1.609 ×
        // 0.6213 rounds to "1.00".
        Double distance = param;

        if (distance > 0) {
            distance = distance / 1000;
        }
        else {
            distance = 0.0;
        }

        if ("I".equals(PreferenceUtil.getUnit(context))) {
            return String.format("%.2f", (distance * 0.6213));
        }
        else {
            return String.format("%.2f", distance);
        }
    }

    /**
     * meter -> mile 환산
     * @param context
     * @param param
     * @return
     */
    public static String convertMeterToMile(Context context, String param) {
        // The String overload parses first, then repeats the Double overload's steps. The two
        // bodies must stay in step.
        Double distance = Double.parseDouble(param);
        if (distance > 0) {
            distance = distance / 1000;
        }
        else {
            distance = 0.0;
        }

        if ("I".equals(PreferenceUtil.getUnit(context))) {
            return String.format("%.2f", (distance * 0.6213));
        }
        else {
            return String.format("%.2f", distance);
        }
    }

    /**
     * km-> mile 환산
     * @param context
     * @param param
     * @return
     */
    public static String convertKmToMile(Context context, String param) {
        // The input is already kilometres, and commas are turned into dots first. "12,5" becomes
        // 12.5, shown as "7.8" under "I" (12.5 × 0.6213 = 7.766).
        Double distance = Double.parseDouble(replaceCommaToDot(param));

        if (distance > 0) {

            if ("I".equals(PreferenceUtil.getUnit(context))) {

                return String.format("%.1f", (distance * 0.6213));
            }
            else {
                return String.format("%.1f", distance);
            }

        }
        else {
            // Non-positive input returns "0", not "0.0", so this branch has a different shape from
            // the one-decimal results above.
            return "0";
        }

    }

    /**
     * meter -> tct 환산
     * @param context
     * @param param
     * @return
     */
    public static String convertMeterToTCTWithUnit(Context context, String param) {

        // No unit preference is consulted; the factor is applied directly. For example "5000"
        // gives 5000 × 0.1147 / 1000 = 0.5735, shown as "0.57" plus the tct label.
        Double kcal = Double.parseDouble(param);

        if (kcal > 0) {
            kcal = kcal * 0.1147 / 1000;
        }
        else {
            kcal = 0.0;
        }

        StringBuffer sb = new StringBuffer();

        sb.append(String.format("%.2f", (kcal)));
        sb.append(context.getString(R.string.tct_text));

        return sb.toString();
    }

    /**
     * Second ->  time call(00:00:00) 환산
     * @param param
     * @return
     */
    public static String convertSecondToTimeWithStringFormat(long param) {
        // Hours are not wrapped at 24. For example 90061 seconds is 1501 minutes and 1 second, so
        // the result is 25 hours, giving "25:01:01".
        int sec = (int) (param % 60);
        int min = (int) ((param / 60) % 60);
        int hour = (int) ((param / 60) / 60);

        return String.format("%02d:%02d:%02d", hour, min, sec);
    }

    /**
     * Second ->  time call(00:00:00) 환산
     * @param param
     * @return
     */
    public static String convertSecondToTimeWithStringFormat(String param) {
        // Long.parseLong rejects fractional text such as "12.5" with NumberFormatException, which
        // is not caught.
        long time = Long.parseLong(param);
        int sec = (int) (time % 60);
        int min = (int) ((time / 60) % 60);
        int hour = (int) ((time / 60) / 60);

        return String.format("%02d:%02d:%02d", hour, min, sec);
    }

    /**
     * Second ->  time call(00:00) 환산
     * @param param
     * @return
     */
    public static String convertSecondToTimeWithStringFormatMain(long param) {
        // Leftover seconds are dropped, not rounded. For example 3725 seconds becomes 62 minutes,
        // shown as "01:02".
        param = param / 60;

        int min = (int) (param % 60);
        int hour = (int) (param / 60);

        return String.format("%02d:%02d", hour, min);
    }

    /**
     * m -> ft 환산
     * @param context
     * @param param
     * @return
     */
    public static Double converMToFt(Context context, Double param) {
        // Follows the same rule as converKmToMile: only positive values under the "I" unit are
        // scaled. For example 100 m becomes 328.084.
        if ("I".equals(PreferenceUtil.getUnit(context))) {
            if (param > 0) {
                param = param * 3.28084;
            }
        }
        return param;
    }

    /**
     * kg -> lbs 환산
         * @param param(키로그램,몸무게 입력값)
         * @return
     */
    public static String kgToLbs(String param) {
        double kg = Double.parseDouble(param);
        double lbs = kg * 2.20462;
        // BigDecimal(double) keeps the full binary expansion, and setScale then rounds it half-up
        // to one decimal. For example "70" gives 154.3234, returned as "154.3".
        BigDecimal bigDecimal = new BigDecimal(lbs);

        return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * lbs -> kg 환산
     * @param param(lbs,몸무게 입력값)
     * @return
     */
    public static String lbsToKg(String param) {
        double lbs = Double.parseDouble(param);
        double kg = lbs * 0.45359;
        BigDecimal bigDecimal = new BigDecimal(kg);

        // Keeps four decimals, unlike the one-decimal results of the other conversions. For
        // example "154.3" gives 69.98894, returned as "69.9889".
        return bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * cm -> inch 환산
     * @param param(cm,키 입력값)
     * @return
     */
    public static String cmToInch(String param) {
        // The variable holds centimetres until it is multiplied. For example "175" gives 68.8975,
        // returned as "68.9".
        double inch = Double.parseDouble(param);
        inch = inch * 0.3937;
        BigDecimal bigDecimal = new BigDecimal(inch);

        return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * inch -> (feet).inch 환산
     * @param param
     * @return
     */
    public static String inchToFeetInch(String param) {

        // Produces "feet.inches" text whose inch part is itself a decimal. For example "69" gives
        // 5.75 feet, whose fraction digits "75" × 0.12 = 9.0 inches, so the result is "5.9.0".
        // feetInchToInch reads that three-part form back.
        double inch = Double.parseDouble(param);

        String resultString = "";

        double feet = inch / 12;

        String str = String.valueOf(feet);

        // Assumes String.valueOf(feet) contains a dot. A whole number such as 72 / 12 still prints
        // as "6.0", giving fraction digits "0".
        String[] value1 = str.split("\\.");

        String value2 = value1[1];

        double calvalue = 0;

        // The fraction digits are read as an integer, so the factor scales 12 by the digit count:
        // one digit uses 1.2, two use 0.12, three use 0.012. From four digits on, only the first
        // four are kept with 0.0012. For example "5" (0.5 feet) gives 6.0 inches.
        if (value2.length() > 2) {

            if (value2.length() > 3) {
                calvalue = Double.parseDouble(value2.substring(0, 4)) * 0.0012;
            }
            else {
                calvalue = Double.parseDouble(value2) * 0.012;
            }

        }
        else {
            calvalue = Double.parseDouble(value2) * (value2.length() > 1 ? 0.12 : 1.2);
        }

        String[] value3 = String.valueOf(calvalue).split("\\.");

        // Keeps one decimal place of inches. If the second decimal digit is 5 or more, 0.1 is
        // added, which is a manual half-up rounding on the text.
        if (value3[1].length() > 1) {

            int shiftchk = Integer.parseInt(value3[1].substring(1, 2));

            if (shiftchk >= 5) {
                inch = Double.parseDouble(value3[0] + "." + value3[1].substring(0, 1)) + 0.1;
            }
            else {
                inch = Double.parseDouble(value3[0] + "." + value3[1].substring(0, 1));
            }

        }
        else {
            inch = Double.parseDouble(value3[0] + "." + value3[1]);
        }

        // The whole-feet text is joined with the inch double's own string form, so 72 inches
        // becomes "6.0.0".
        resultString = value1[0] + "." + inch;

        return resultString;
    }

    /**
     * (feet).inch -> inch 환산
     * @param param
     * @return
     */
    public static String feetInchToInch(String param) {
        // Accepts "5", "5.9" or the three-part "5.9.0" form that inchToFeetInch produces. In the
        // two-part form the digits after the dot are whole inches, not a fraction of a foot. Parts
        // after the third are ignored.
        String[] inchFeetArray = param.split("\\.");
        double feet = Double.parseDouble(inchFeetArray[0]);
        double inch = 0;

        if (inchFeetArray.length == 1) {
            inch = 0;
        }
        else if (inchFeetArray.length == 2) {
            inch = Double.parseDouble(inchFeetArray[1]);
        }
        else {
            inch = Double.parseDouble(inchFeetArray[1] + "." + inchFeetArray[2]);
        }

        // For example "5.9.0" gives 5 × 12 + 9.0 = 69.0, returned as "69.0".
        double inchParam = (feet * 12) + inch;

        BigDecimal bigDecimal = new BigDecimal(inchParam);

        return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * inch -> cm 환산
     * @param param(inch,키 입력값)
     * @return
     */
    public static String inchToCm(String param) {
        double inch = Double.parseDouble(param);

        // For example "69" gives 175.26 cm, returned as "175.3" after half-up rounding to one
        // decimal.
        double cm = inch * 2.54;
        BigDecimal bigDecimal = new BigDecimal(cm);

        return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 스킨 및 지도 초기화
     * @param context
     */
    public static void setManiaReset(Context context) {
        // Puts the speedometer skin back to "BASIC". Map types "O_C" and "O_G" become "G" for both
        // the map type and the tile type; any other map type is left alone. It then clears every
        // premium-rank flag and the direction/heart-rate flag pairs in the last two groups, in no
        // required order.
        if (!PreferenceUtil.getSpeedometerSkinType(context).equals("BASIC")) {
            PreferenceUtil.setSpeedometerSkinType(context, "BASIC");
        }

        String mapType = PreferenceUtil.getMapType(context);

        if (mapType.equals("O_C") || mapType.equals("O_G")) {
            PreferenceUtil.setMapType(context, "G");
            PreferenceUtil.setMapTileType(context, "G");
        }

        //상위 랭킹 초기화
        PreferenceUtil.setIsPremiumRankAge(context, false);
        PreferenceUtil.setIsPremiumRankGender(context, false);
        PreferenceUtil.setIsPremiumRankBike(context, false);
        PreferenceUtil.setIsPremiumRankRegion(context, false);
        PreferenceUtil.setIsPremiumRankCountry(context, false);

        //기어s2 초기화
        PreferenceUtil.setIsGearS2Direction(context, false);
        PreferenceUtil.setIsGearS2Heartrate(context, false);

        //애드 위어 초기화
        PreferenceUtil.setIsAdwearDirection(context, false);
        PreferenceUtil.setIsAdwearHeartrate(context, false);

    }

    /**
     * 사용자 계정 타입명 반환
     * @param context
     * @return
     */
    public static String getAccountTypeName(Context context) {

        // The normal-type label is assigned before the try, so any failure inside the try still
        // leaves a usable label.
        String accountType = context.getString(R.string.type_normal);

        try {
            // The mania flag is checked before the sponsor flag, so an account with both set is
            // reported as mania.
            if ("Y".equals(PreferenceUtil.getMania(context))) {
                accountType = context.getString(R.string.type_minia);
            }
            else if ("Y".equals(PreferenceUtil.getSponsor(context))) {
                accountType = context.getString(R.string.type_spon);
            }
            else {
                accountType = context.getString(R.string.type_normal);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return accountType;
    }

    /**
     * 사용자 계정 타입 뱃지 반환
     * @param context
     * @param rank 마니아 custom 랭크 값
     * @return
     */
    public static int getAccountTypeBadge(Context context, int rank) {

        // Ranks 1 to 4 map to badge0 to badge3 within the selected family, and the mania family
        // wins over the sponsor family. Any other rank, or neither flag being "Y", returns -1,
        // which callers must check before using it as a drawable id.
        if ("Y".equals(PreferenceUtil.getMania(context))) {

            if (rank == 1) {
                return ResourceUtil.getAttrToDrawable(context, R.attr.mania_badge0);
            }
            else if (rank == 2) {
                return ResourceUtil.getAttrToDrawable(context, R.attr.mania_badge1);
            }
            else if (rank == 3) {
                return ResourceUtil.getAttrToDrawable(context, R.attr.mania_badge2);
            }
            else if (rank == 4) {
                return ResourceUtil.getAttrToDrawable(context, R.attr.mania_badge3);
            }
        }
        else if ("Y".equals(PreferenceUtil.getSponsor(context))) {

            if (rank == 1) {
                return ResourceUtil.getAttrToDrawable(context, R.attr.spon_badge0);
            }
            else if (rank == 2) {
                return ResourceUtil.getAttrToDrawable(context, R.attr.spon_badge1);
            }
            else if (rank == 3) {
                return ResourceUtil.getAttrToDrawable(context, R.attr.spon_badge2);
            }
            else if (rank == 4) {
                return ResourceUtil.getAttrToDrawable(context, R.attr.spon_badge3);
            }
        }

        return -1;
    }

    /**
     * 날짜로 나이 반환
     * @param date
     * @return
     */
    public static int converAge(String date) {
        // Stays -1 when the date cannot be parsed.
        int age = -1;
        try {
            Calendar now = new GregorianCalendar();
            Calendar dob = new GregorianCalendar();

            // Parses the eight-digit yyyyMMdd text that getCurrentFullDate produces, using the
            // default locale.
            SimpleDateFormat toMillis = new SimpleDateFormat("yyyyMMdd");
            Date test = toMillis.parse(date);

            dob.setTime(test);
            now.setTime(new Date());
            int temp = 0;

            // Subtracts one year when today's day-of-year is still before the birth date's. For
            // example, birth on day 200 checked on day 150 gives the year difference minus one.
            if (now.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
                temp = -1;
            }
            else {
                temp = 0;
            }
            age = (now.get(Calendar.YEAR) - dob.get(Calendar.YEAR)) + temp;
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return age;

    }

    /**
     * 지역 코드로 지역 텍스트 반환(국내일때만)
     * @param code
     * @return
     */
    public static String converRegionName(String code) {

        // Maps codes "L01" to "L18" to fixed Korean literals, not string resources, so the names
        // do not follow the app language. Any other code, including null, returns "".
        if ("L01".equals(code)) {
            return "서울";
        }
        else if ("L02".equals(code)) {
            return "부산";
        }
        else if ("L03".equals(code)) {
            return "인천";
        }
        else if ("L04".equals(code)) {
            return "대구";
        }
        else if ("L05".equals(code)) {
            return "대전";
        }
        else if ("L06".equals(code)) {
            return "광주";
        }
        else if ("L07".equals(code)) {
            return "울산";
        }
        else if ("L08".equals(code)) {
            return "경기";
        }
        else if ("L09".equals(code)) {
            return "강원";
        }
        else if ("L10".equals(code)) {
            return "충북";
        }
        else if ("L11".equals(code)) {
            return "충남";
        }
        else if ("L12".equals(code)) {
            return "전북";
        }
        else if ("L13".equals(code)) {
            return "전남";
        }
        else if ("L14".equals(code)) {
            return "경북";
        }
        else if ("L15".equals(code)) {
            return "경남";
        }
        else if ("L16".equals(code)) {
            return "제주";
        }
        else if ("L17".equals(code)) {
            return "해외";
        }
        else if ("L18".equals(code)) {
            return "세종";
        }
        else {
            return "";
        }

    }

    /**
     * 국가 코드로 국가명 반환
     * @param context
     * @param code
     * @return
     */
    public static String converCountryName(Context context, String code) {
        String country = "";

        // The two arrays are parallel: the entry at index i of the code array names the country at
        // index i of the name array. The first match wins; no match returns "". A null code throws
        // at equals.
        String[] codeArray = context.getResources().getStringArray(R.array.country);
        String[] nameArray = context.getResources().getStringArray(R.array.country_name);
        for (int i = 0; i < codeArray.length; i++) {
            if (code.equals(codeArray[i].toString())) {
                country = nameArray[i].toString();
                break;
            }
        }

        return country;
    }

    /**
     * 자전거 코드로 자전거 텍스트 반환
     * @param context
     * @param code
     * @return
     */
    public static String converBikeTypeName(Context context, String code) {

        // Codes "B01" to "B09" each map to one string resource. The constant is the receiver of
        // equals, so a null code simply returns "".
        if ("B01".equals(code)) {
            return context.getResources().getString(R.string.bicycle);
        }
        else if ("B02".equals(code)) {
            return context.getResources().getString(R.string.mtb);
        }
        else if ("B03".equals(code)) {
            return context.getResources().getString(R.string.folding_bicycle);
        }
        else if ("B04".equals(code)) {
            return context.getResources().getString(R.string.road_bike);
        }
        else if ("B05".equals(code)) {
            return context.getResources().getString(R.string.track);
        }
        else if ("B06".equals(code)) {
            return context.getResources().getString(R.string.samal_wheel);
        }
        else if ("B07".equals(code)) {
            return context.getResources().getString(R.string.cruiser);
        }
        else if ("B08".equals(code)) {
            return context.getResources().getString(R.string.tandom_bike);
        }
        else if ("B09".equals(code)) {
            return context.getResources().getString(R.string.etc);
        }
        else {
            return "";
        }

    }

    /**
     * 센서 등록 상태 텍스트 반환
     * @param context
     * @param code
     * @return
     */
    public static String getSensorStatusTypeName(Context context, String code) {
        String text = "";

        try {
            // Seven single-letter codes map to sensor status strings. An unknown or null code, or
            // a failed resource lookup, leaves the result as "".
            if ("U".equals(code)) {
                text = context.getResources().getString(R.string.sensor_not_use);
            }
            else if ("R".equals(code)) {
                text = context.getResources().getString(R.string.sensor_register);
            }
            else if ("W".equals(code)) {
                text = context.getResources().getString(R.string.sensor_wait);
            }
            else if ("D".equals(code)) {
                text = context.getResources().getString(R.string.sensor_delete);
            }
            else if ("C".equals(code)) {
                text = context.getResources().getString(R.string.sensor_connect);
            }
            else if ("A".equals(code)) {
                text = context.getResources().getString(R.string.sensor_action);
            }
            else if ("E".equals(code)) {
                text = context.getResources().getString(R.string.sensor_expired);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return text;
    }

    /**
     * 날씨  히스토리 이미지 리소스 변경
     * @param context
     * @param code
     * @param index
     * @return
     */
    public static int getResourceWeatherHistoryImage(Context context, String code, int index) {

        // index selects the size set (0 small, 1 medium, 2 large) and code selects the weather
        // within it. Unknown codes fall back to the clear image of that size. code must be
        // non-null because it is the receiver of equals.
        if (index == 0) {

            if (code.equals("1")) {
                return ResourceUtil.getAttrToDrawable(context, R.attr.small_clear);
            }
            else if (code.equals("2")) {
                return ResourceUtil.getAttrToDrawable(context, R.attr.small_cloudy);
            }
            else if (code.equals("3")) {
                return ResourceUtil.getAttrToDrawable(context, R.attr.small_foggy);
            }
            else if (code.equals("4")) {
                return ResourceUtil.getAttrToDrawable(context, R.attr.small_rainy);
            }
            else if (code.equals("5")) {
                return ResourceUtil.getAttrToDrawable(context, R.attr.small_sleety);
            }
            else if (code.equals("6")) {
                return ResourceUtil.getAttrToDrawable(context, R.attr.small_snowy);
            }
            else if (code.equals("7")) {
                return ResourceUtil.getAttrToDrawable(context, R.attr.small_sunny);
            }
            else if (code.equals("8")) {
                return ResourceUtil.getAttrToDrawable(context, R.attr.small_windy);
            }
            else {
                return ResourceUtil.getAttrToDrawable(context, R.attr.small_clear);
            }

        }
        else if (index == 1) {

            if (code.equals("1")) {
                return ResourceUtil.getAttrToDrawable(context, R.attr.medium_clear);
            }
            else if (code.equals("2")) {
                return ResourceUtil.getAttrToDrawable(context, R.attr.medium_cloudy);
            }
            else if (code.equals("3")) {
                return ResourceUtil.getAttrToDrawable(context, R.attr.medium_foggy);
            }
            else if (code.equals("4")) {
                return ResourceUtil.getAttrToDrawable(context, R.attr.medium_rainy);
            }
            else if (code.equals("5")) {
                return ResourceUtil.getAttrToDrawable(context, R.attr.medium_sleety);
            }
            else if (code.equals("6")) {
                return ResourceUtil.getAttrToDrawable(context, R.attr.medium_snowy);
            }
            else if (code.equals("7")) {
                return ResourceUtil.getAttrToDrawable(context, R.attr.medium_sunny);
            }
            else if (code.equals("8")) {
                return ResourceUtil.getAttrToDrawable(context, R.attr.medium_windy);
            }
            else {
                return ResourceUtil.getAttrToDrawable(context, R.attr.medium_clear);
            }

        }
        else if (index == 2) {
            if (code.equals("1")) {
                return ResourceUtil.getAttrToDrawable(context, R.attr.large_clear);
            }
            else if (code.equals("2")) {
                return ResourceUtil.getAttrToDrawable(context, R.attr.large_cloudy);
            }
            else if (code.equals("3")) {
                return ResourceUtil.getAttrToDrawable(context, R.attr.large_foggy);
            }
            else if (code.equals("4")) {
                return ResourceUtil.getAttrToDrawable(context, R.attr.large_rainy);
            }
            else if (code.equals("5")) {
                return ResourceUtil.getAttrToDrawable(context, R.attr.large_sleety);
            }
            else if (code.equals("6")) {
                return ResourceUtil.getAttrToDrawable(context, R.attr.large_snowy);
            }
            else if (code.equals("7")) {
                return ResourceUtil.getAttrToDrawable(context, R.attr.large_sunny);
            }
            else if (code.equals("8")) {
                return ResourceUtil.getAttrToDrawable(context, R.attr.large_windy);
            }
            else {
                return ResourceUtil.getAttrToDrawable(context, R.attr.large_clear);
            }

        }

        // Returned for any index other than 0, 1 or 2. It is not a valid drawable id.
        return 0;
    }

    /**
     * 두 좌표 사이의 거리 반환(meter)
     * @param lat1
     * @param lon1
     * @param lat2
     * @param lon2
     * @return
     */
    public static double calDistance(double lat1, double lon1, double lat2, double lon2) {

        // Inputs are in degrees. Uses the spherical law of cosines. For example two points one
        // degree of latitude apart give an arc of 1 degree, then 1 × 60 × 1.1515 = 69.09 miles,
        // then about 111,190 metres.
        double theta;
        double dist;
        double distance;

        theta = lon1 - lon2;
        dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        // For identical or nearly identical points, rounding can push the cosine sum slightly
        // above 1, and Math.acos then returns NaN.
        dist = Math.acos(dist);
        dist = rad2deg(dist);

        // Converts the arc in degrees to miles; the next step converts miles to metres, as the
        // //meters note marks.
        dist = dist * 60 * 1.1515;

        //meters
        distance = dist * 1609.344;

        // Comparing the string form with "NaN" catches the acos case above and reports it as zero
        // distance.
        if ("NaN".equals(String.valueOf(distance))) {
            distance = 0;
        }

        return distance;
    }

    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(double rad) {
        return (rad * 180 / Math.PI);
    }

    /**
     * App Version명 반환
     * @param context
     * @return
     */
    public static String getAppVersionName(Context context) {
        // Stays "" when the package lookup fails.
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * App Version 코드 반환
     * @param context
     * @return
     */
    public static int getAppVersionCode(Context context) {
        // Stays 0 when the package lookup fails. The exception is dropped without logging.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * 주요 방위 텍스트 반환
     * @param context
     * @param param 방위각
     * @return
     */
    public static String getVec(Context context, float param) {
        // -1 is treated as "no heading" and gives an empty label.
        if (param != -1) {

            double azimuth = param;

            // Adding half of a 22.5-degree sector before dividing centres each of the 16 bands on
            // its heading. For example azimuth 0 gives 0.5, labelled S by the text helpers, and
            // 180 gives 8.5, labelled N.
            double vecDirection = (azimuth + 11.25) / 22.5;
            String dir = "";

            try {
                String language = PreferenceUtil.getLanguage(context);

                // Only the exact "ko" language uses the Korean labels; every other language gets
                // the letter labels.
                if (language.equals("ko")) {
                    dir = getVecTextKor(vecDirection);
                }
                else {
                    dir = getVecTextGlobal(vecDirection);
                }

            }
            catch (Exception e) {
                e.printStackTrace();
                dir = "";
            }

            return dir;
        }
        else {
            return "";
        }
    }

    /**
     * 주요 방위 global 텍스트 반환
     * @param vecDirection
     * @return
     */
    public static String getVecTextGlobal(double vecDirection) {
        String dir = "";

        // Band values below 1 or at 16 and above wrap to the same label, so negative azimuths also
        // land here. Diagonal labels cover three bands each, and the other four labels cover one
        // band each. A NaN input matches no branch and returns "".
        if (vecDirection < 1 || vecDirection >= 16) {
            dir = "S ";
        }
        else if (vecDirection >= 1 && vecDirection < 4) {
            dir = "SW ";
        }
        else if (vecDirection >= 4 && vecDirection < 5) {
            dir = "W ";
        }
        else if (vecDirection >= 5 && vecDirection < 8) {
            dir = "NW ";
        }
        else if (vecDirection >= 8 && vecDirection < 9) {
            dir = "N ";
        }
        else if (vecDirection >= 9 && vecDirection < 12) {
            dir = "NE ";
        }
        else if (vecDirection >= 12 && vecDirection < 13) {
            dir = "E ";
        }
        else if (vecDirection >= 13 && vecDirection < 16) {
            dir = "SE ";
        }

        return dir;
    }

    /**
     * 주요 방위 국문 텍스트 반환
     * @param vecDirection
     * @return
     */
    public static String getVecTextKor(double vecDirection) {
        String dir = "";

        // Uses the same band edges as getVecTextGlobal with Korean labels. The two tables must
        // change together.
        if (vecDirection < 1 || vecDirection >= 16) {
            dir = "남 ";
        }
        else if (vecDirection >= 1 && vecDirection < 4) {
            dir = "남서 ";
        }
        else if (vecDirection >= 4 && vecDirection < 5) {
            dir = "서 ";
        }
        else if (vecDirection >= 5 && vecDirection < 8) {
            dir = "북서 ";
        }
        else if (vecDirection >= 8 && vecDirection < 9) {
            dir = "북 ";
        }
        else if (vecDirection >= 9 && vecDirection < 12) {
            dir = "북동 ";
        }
        else if (vecDirection >= 12 && vecDirection < 13) {
            dir = "동 ";
        }
        else if (vecDirection >= 13 && vecDirection < 16) {
            dir = "남동 ";
        }

        return dir;
    }

    /**
     * MET * 체중 * 시간 계산
     * @param context
     * @param kmh
     * @param durationTime
     * @return
     */
    public static String getKcal(Context context, String kmh, String durationTime) {
        try {

            // Commas become dots first, so a value formatted under a comma-decimal locale still
            // parses.
            double speed = Double.parseDouble(kmh.replace(",", "."));
            long duration = Long.parseLong(durationTime);

            // The duration is split by 60 into a whole part and a remainder, and the remainder
            // becomes a fraction rounded to tenths. For example 90 gives 1 + 0.5 = 1.5.
            int hour = (int)(duration / 60);
            int second = (int)(duration % 60);

            // Rounding to tenths can reach a whole unit. A remainder of 59 gives 9.83, which
            // rounds to 10, adding 1.0.
            long tempMin = Math.round((((double)second / (double)60) * 10));
            double min = (double)tempMin / (double)10;

            double weight = 70;

            try {
                String weightStr = PreferenceUtil.getWeight(context);

                weight = Double.parseDouble(weightStr);

                // A missing, unparsable or out-of-range stored weight (below 10 or above 200)
                // falls back to 70.
                if (weight < 10 || weight > 200) {
                    weight = 70;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            double met = 0;

            // The speed bands are half-open. Speed zero or below returns "0" before any
            // multiplication.
            if (speed <= 0) {
                return "0";
            }
            else if (speed > 0 && speed < 16) {
                met = 0.065;
            }
            else if (speed >= 16 && speed < 19) {
                met = 0.0783;
            }
            else if (speed >= 19 && speed < 22) {
                met = 0.0939;
            }
            else if (speed >= 22 && speed < 24) {
                met = 0.113;
            }
            else if (speed >= 24 && speed < 26) {
                met = 0.124;
            }
            else if (speed >= 26 && speed < 27) {
                met = 0.136;
            }
            else if (speed >= 27 && speed < 29) {
                met = 0.149;
            }
            else if (speed >= 29 && speed < 31) {
                met = 0.163;
            }
            else if (speed >= 31 && speed < 32) {
                met = 0.179;
            }
            else if (speed >= 32 && speed < 34) {
                met = 0.196;
            }
            else if (speed >= 34 && speed < 37) {
                met = 0.215;
            }
            else if (speed >= 37 && speed < 40) {
                met = 0.259;
            }
            else if (speed >= 40) {
                met = 0.311;
            }

            double temp = weight * (hour + min);
            double kcal = temp * met;

            // Rounded to a whole number with the default locale. For example speed 20, weight 70
            // and duration 90 give 70 × 1.5 × 0.0939 = 9.86, returned as "10". Any parse failure
            // above returns "0" through the catch.
            return String.format("%.0f", kcal);
        }
        catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * tts 시간대를 한국어로 반환
     * @param context
     * @param hour
     * @return
     */
    public static String converTTSHourKor(Context context, int hour) {
        // Values 1 to 10 become Korean counting words when the language is "ko". Zero and values
        // above 10 keep the initial literal. Other languages get plain digits.
        String hourStr = "영";

        String language = PreferenceUtil.getLanguage(context);
        if (language.equals("ko")) {

            if (hour == 1) {
                hourStr = "한";
            }
            else if (hour == 2) {
                hourStr = "두";
            }
            else if (hour == 3) {
                hourStr = "세";
            }
            else if (hour == 4) {
                hourStr = "네";
            }
            else if (hour == 5) {
                hourStr = "다섯";
            }
            else if (hour == 6) {
                hourStr = "여섯";
            }
            else if (hour == 7) {
                hourStr = "일곱";
            }
            else if (hour == 8) {
                hourStr = "여덟";
            }
            else if (hour == 9) {
                hourStr = "아홉";
            }
            else if (hour == 10) {
                hourStr = "열";
            }

        }
        else {
            hourStr = String.valueOf(hour);
        }

        return hourStr;
    }

    /**
     * jsonData 해당 key값이 있는지 체크
     * @param data
     * @param key
     * @return
     */
    public static boolean isHasJSONData(JSONObject data, String key) {
        // True only when the key is present and not JSON null. A null data object throws.
        if (data.has(key) && !data.isNull(key)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * 언어 코드로 해당 Locale 반환
     * @param context
     * @return
     */
    public static Locale getLanguageToLocale(Context context) {
        // Reads the language preference once per comparison, up to fourteen times. An unlisted
        // code falls back to Locale.ENGLISH. "zh_TW" and "zh_CN" are the only entries with a
        // country.
        return PreferenceUtil.getLanguage(context).equals("en") ? Locale.ENGLISH
            : PreferenceUtil.getLanguage(context).equals("ko") ? Locale.KOREAN
                : PreferenceUtil.getLanguage(context).equals("es") ? new Locale("es", "")
                    : PreferenceUtil.getLanguage(context).equals("ja") ? Locale.JAPANESE
                        : PreferenceUtil.getLanguage(context).equals("de") ? Locale.GERMAN
                            : PreferenceUtil.getLanguage(context).equals("ru") ? new Locale("ru", "")
                                : PreferenceUtil.getLanguage(context).equals("fr") ? Locale.FRENCH
                                    : PreferenceUtil.getLanguage(context).equals("cs") ? new Locale("cs", "")
                                        : PreferenceUtil.getLanguage(context).equals("pt") ? new Locale("pt", "")
                                            : PreferenceUtil.getLanguage(context).equals("it") ? Locale.ITALIAN
                                                : PreferenceUtil.getLanguage(context).equals("nl") ? new Locale("nl", "")
                                                    : PreferenceUtil.getLanguage(context).equals("hi") ? new Locale("hi", "")
                                                        : PreferenceUtil.getLanguage(context).equals("zh_TW") ? Locale.TAIWAN
                                                            : PreferenceUtil.getLanguage(context).equals("zh_CN") ? Locale.CHINA : Locale.ENGLISH;
    }

    /**
     * JSONObject기반 POI 데이터를 스트링 버퍼로 변환
     * @param param
     * @return
     */
    public static StringBuffer convertPoiJSONToStringBuffer(JSONObject param) {
        // Stays null when either coordinate is missing or JSON access throws, so callers must
        // check for null.
        StringBuffer poiBff = null;
        try {
            if (isHasJSONData(param, "lat") && isHasJSONData(param, "lon")) {
                StringBuffer buffer = new StringBuffer();

                buffer.append(param.getString("lat"));
                buffer.append(",");
                buffer.append(param.getString("lon"));
                buffer.append(",");

                // Keeps a fixed "lat,lon,id,name" layout: a missing id leaves an empty field, as
                // in "37.5,127.0,,X", and a missing name leaves a trailing comma. Commas inside id
                // or name are not escaped.
                if (isHasJSONData(param, "id")) {
                    buffer.append(param.getString("id"));
                    buffer.append(",");
                }
                else {
                    buffer.append(",");
                }

                if (isHasJSONData(param, "name")) {
                    buffer.append(param.getString("name"));
                }

                poiBff = buffer;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return poiBff;
    }

    /**
     * json 거리순 오름차순  정렬
     * @param param
     * @return
     */
    public static JSONArray sortJsonArray(JSONArray param) {

        try {
            // The objects are copied into a list and a new JSONArray is returned, so the input
            // array keeps its order. Any element that is not an object ends the method with null.
            List<JSONObject> jsons = new ArrayList<JSONObject>();
            for (int i = 0; i < param.length(); i++) {
                jsons.add(param.getJSONObject(i));
            }
            Collections.sort(jsons, new Comparator<JSONObject>() {

                public int compare(JSONObject lhs, JSONObject rhs) {

                    // A DISTANCE value that is missing or not numeric is compared as 0.
                    // Collections.sort is stable, so equal distances keep their input order.
                    Float lid = Float.valueOf(0);
                    Float rid = Float.valueOf(0);

                    try {
                        lid = Float.parseFloat(lhs.getString("DISTANCE"));
                        rid = Float.parseFloat(rhs.getString("DISTANCE"));
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                    return lid.compareTo(rid);
                }
            });
            return new JSONArray(jsons);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * lat,lng -> 상세 주소 스트링 반환
     * @param context
     * @param lat
     * @param lng
     * @return
     */
    public static String getAddressLocale(Context context, double lat, double lng) {
        StringBuffer addressBuff = new StringBuffer();

        // Uses the app-language locale so address parts come back in that language.
        // getFromLocation blocks while the lookup runs.
        Geocoder mapGeo = new Geocoder(context, OpenriderUtils.getLanguageToLocale(context));
        List<Address> addressList = null;

        try {
            addressList = mapGeo.getFromLocation(lat, lng, 1);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // null means the lookup threw or returned nothing. An empty list instead yields "".
        if (addressList == null) {
            return null;
        }

        if (addressList.size() > 0) {
            Address address = addressList.get(0);

            // Parts that are null or the literal text "null" are skipped. Each kept part is
            // followed by a space, so the result ends with one.
            if (address.getCountryName() != null && !address.getCountryName().equals("null")) {
                addressBuff.append(address.getCountryName() + " ");
            }

            if (address.getAdminArea() != null && !address.getAdminArea().equals("null")) {
                addressBuff.append(address.getAdminArea() + " ");
            }

            if (address.getLocality() != null && !address.getLocality().equals("null")) {
                addressBuff.append(address.getLocality() + " ");
            }

            if (address.getThoroughfare() != null && !address.getThoroughfare().equals("null")) {
                addressBuff.append(address.getThoroughfare() + " ");
            }

            if (address.getFeatureName() != null && !address.getFeatureName().equals("null")) {
                addressBuff.append(address.getFeatureName() + " ");
            }

        }

        return addressBuff.toString();
    }

    /**
     * tcx parse
     * @param str
     * @return
     * @throws Exception
     */
    public static ArrayList<Map<String, String>> parsingTCX(String str) throws Exception {

        ArrayList<Map<String, String>> datas = new ArrayList();
        Map<String, String> map = null;

        XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
        // Namespace awareness makes getName return local names, so prefixed TCX tags still match
        // the unprefixed names below.
        parserFactory.setNamespaceAware(true);

        XmlPullParser xppf = parserFactory.newPullParser();
        xppf.setInput(new StringReader(str));

        int eventType = xppf.getEventType();
        String tag = null;
        // Set at each Trackpoint start and cleared at its end, so field tags outside a trackpoint
        // are ignored.
        boolean is_trackpoint = false;

        while (eventType != XmlPullParser.END_DOCUMENT) {

            if (eventType == XmlPullParser.START_TAG) {
                tag = xppf.getName();

                // After the first Track start, the inner loop runs to the end of the document
                // without breaking, so trackpoints in any later tracks are collected too.
                if (tag.equals("Track")) {

                    while (eventType != XmlPullParser.END_DOCUMENT) {

                        if (eventType == XmlPullParser.START_TAG) {
                            tag = xppf.getName();

                            if (tag.equals("Trackpoint")) {
                                map = new HashMap<String, String>();
                                is_trackpoint = true;
                            }

                        }
                        else if (eventType == XmlPullParser.TEXT) {

                            // tag holds the name of the last start or end tag, so whitespace after
                            // a closing tag arrives under that tag's name. The length checks below
                            // discard that trimmed-empty text, so it cannot overwrite the value
                            // just read.
                            if (tag != null) {

                                if (tag.equals("LatitudeDegrees") && is_trackpoint) {
                                    final String latitude = xppf.getText().trim();

                                    if (latitude.length() > 0) {
                                        map.put("LATITUDE", latitude);
                                    }
                                }
                                else if (tag.equals("LongitudeDegrees") && is_trackpoint) {
                                    final String longitude = xppf.getText().trim();

                                    if (longitude.length() > 0) {
                                        map.put("LONGITUDE", longitude);
                                    }
                                }
                                else if (tag.equals("Time") && is_trackpoint) {

                                    final String date = xppf.getText().trim();

                                    if (date.length() > 0) {
                                        // Keeps only the first 14 digits, so fractional seconds
                                        // and any zone offset are dropped and the time is read in
                                        // the device's zone. Fewer than 14 digits makes substring
                                        // throw, and that exception leaves the method.
                                        String dateStr = date.replaceAll("[^0-9]", "").substring(0, 14);

                                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);
                                        Date parsingDate = format.parse(dateStr);

                                        // Both keys get the same timestamp in getParseDate's
                                        // format.
                                        map.put("LOCATION_TIME", getParseDate(parsingDate));
                                        map.put("CYCLING_DATA_DT", getParseDate(parsingDate));
                                    }

                                }
                                else if (tag.equals("AltitudeMeters") && is_trackpoint) {
                                    final String altitude = xppf.getText().trim();

                                    if (altitude.length() > 0) {
                                        map.put("ALTITUDE", altitude);
                                    }
                                }
                            }
                        }
                        else if (eventType == XmlPullParser.END_TAG) {
                            tag = xppf.getName();

                            if (tag.equals("Trackpoint")) {
                                if (map != null) {
                                    // A point is added only on its closing tag, so a Trackpoint
                                    // cut off before it closes is not returned.
                                    datas.add(map);

                                    map = null;
                                    is_trackpoint = false;
                                }
                            }
                        }

                        eventType = xppf.next();
                    }
                }
            }

            eventType = xppf.next();
        }

        return datas;
    }

    /**
     * gpx parse
     * @param str
     * @return
     * @throws Exception
     */

    public static ArrayList<Map<String, String>> parsingGPX(String str) throws Exception {
        ArrayList<Map<String, String>> datas = new ArrayList();
        Map<String, String> map = null;

        XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
        parserFactory.setNamespaceAware(true);

        XmlPullParser xppf = parserFactory.newPullParser();
        xppf.setInput(new StringReader(str.replace("\uFEFF", "")));

        int eventType = xppf.getEventType();
        String tag = null;

        while (eventType != XmlPullParser.END_DOCUMENT) {

            if (eventType == XmlPullParser.START_TAG) {
                tag = xppf.getName();

                if (tag.equals("trkseg")) {

                    // The inner loop handles one trkseg and breaks at its end tag. The outer loop
                    // then resumes, so a later trkseg is parsed the same way.
                    while (eventType != XmlPullParser.END_DOCUMENT) {

                        if (eventType == XmlPullParser.START_TAG) {
                            tag = xppf.getName();

                            if ("trkpt".equals(tag)) {
                                map = new HashMap<String, String>();

                                // Handles either attribute order for lat and lon by the first
                                // attribute's name. If the first name is neither, it assumes lat
                                // comes first. Only the first two attributes are read.
                                if ("lat".equals(xppf.getAttributeName(0))) {

                                    final String latitude = xppf.getAttributeValue(0);
                                    final String longitude = xppf.getAttributeValue(1);

                                    map.put("LATITUDE", latitude);
                                    map.put("LONGITUDE", longitude);

                                }
                                else if ("lon".equals(xppf.getAttributeName(0))) {

                                    final String latitude = xppf.getAttributeValue(1);
                                    final String longitude = xppf.getAttributeValue(0);

                                    map.put("LATITUDE", latitude);
                                    map.put("LONGITUDE", longitude);

                                }
                                else {
                                    final String latitude = xppf.getAttributeValue(0);
                                    final String longitude = xppf.getAttributeValue(1);

                                    map.put("LATITUDE", latitude);
                                    map.put("LONGITUDE", longitude);
                                }

                            }
                            else if ("orspeed".equals(tag)) {
                                // Each of these reads moves the parser onto the element's text, so
                                // the loop's TEXT branch never sees that text. These elements must
                                // sit inside a trkpt, because map is null elsewhere.
                                xppf.next();
                                map.put("SPEED", xppf.getText());
                            }
                            else if ("ordistance".equals(tag)) {
                                xppf.next();
                                map.put("DISTANCE", xppf.getText());
                            }
                            else if ("hr".equals(tag)) {
                                xppf.next();
                                map.put("BPM", xppf.getText());
                            }
                            else if ("cad".equals(tag)) {
                                xppf.next();
                                map.put("CADENCE", xppf.getText());
                            }

                        }
                        else if (eventType == XmlPullParser.TEXT) {

                            if (tag != null) {

                                // ele and time are accepted anywhere within the segment without a
                                // trackpoint flag. The length checks skip the whitespace that
                                // follows their closing tags.
                                if (tag.equals("ele")) {
                                    final String altitude = xppf.getText().trim();
                                    if (altitude.length() > 0) {
                                        map.put("ALTITUDE", altitude);
                                    }

                                }
                                else if (tag.equals("time")) {
                                    final String date = xppf.getText().trim();

                                    if (date.length() > 0) {
                                        // Uses the same 14-digit cut as parsingTCX: fraction and
                                        // zone are dropped, and shorter input throws out of the
                                        // method.
                                        String dateStr = date.replaceAll("[^0-9]", "").substring(0, 14);

                                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);
                                        Date parsingDate = format.parse(dateStr);

                                        map.put("LOCATION_TIME", getParseDate(parsingDate));
                                        map.put("CYCLING_DATA_DT", getParseDate(parsingDate));
                                    }
                                }
                            }
                        }
                        else if (eventType == XmlPullParser.END_TAG) {
                            tag = xppf.getName();

                            if (tag.equals("trkpt")) {
                                if (map != null) {

                                    datas.add(map);

                                    map = null;
                                }

                            }
                            else if (tag.equals("trkseg")) {
                                // Ends only the inner loop. Control returns to the outer scan,
                                // which keeps reading.
                                break;
                            }

                        }

                        eventType = xppf.next();
                    }

                }
            }
            else if (eventType == XmlPullParser.END_TAG) {

                tag = xppf.getName();

                if (tag.equals("trkseg")) {
                    break;
                }

            }

            eventType = xppf.next();
        }

        return datas;
    }

    /**
     * 업로드용 이미지 리사이징
     * @param context
     * @param imgUri
     * @return
     * @throws IOException
     */
    public static Bitmap scaleImage(Context context, Uri imgUri) throws IOException {

        InputStream in = context.getContentResolver().openInputStream(imgUri);

        BitmapFactory.Options dbo = new BitmapFactory.Options();
        // The first pass decodes only the bounds, to learn the size without allocating pixels.
        dbo.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, dbo);
        // The stream is closed and reopened below because the bounds pass has already consumed it.
        in.close();

        int rotatedWidth, rotatedHeight;
        int orientation = getOrientation(context, imgUri);

        // For 90 and 270 degree rotations, width and height are swapped so the 1080 limit applies
        // to the image as displayed.
        if (orientation == 90 || orientation == 270) {
            rotatedWidth = dbo.outHeight;
            rotatedHeight = dbo.outWidth;
        }
        else {
            rotatedWidth = dbo.outWidth;
            rotatedHeight = dbo.outHeight;
        }

        // The second stream decodes the pixels, subsampled when either displayed side exceeds
        // 1080.
        Bitmap srcBmp;
        in = context.getContentResolver().openInputStream(imgUri);

        if (rotatedWidth > 1080 || rotatedHeight > 1080) {

            float widthRatio = ((float)rotatedWidth) / ((float)1080);
            float heightRatio = ((float)rotatedHeight) / ((float)1080);
            float maxRatio = Math.max(widthRatio, heightRatio);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The truncated ratio becomes the sample size, and the decoder rounds it down to a
            // power of two. For example 4000x3000 gives ratios 3.70 and 2.78, sample size 3, then
            // 2, so the bitmap decodes at about 2000x1500.
            options.inSampleSize = (int)maxRatio;
            srcBmp = BitmapFactory.decodeStream(in, null, options);

        }
        else {
            srcBmp = BitmapFactory.decodeStream(in);
        }

        in.close();

        // Only positive orientations rotate. getOrientation's -1 for an unknown value and 0 both
        // skip this step.
        if (orientation > 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientation);

            srcBmp = Bitmap.createBitmap(srcBmp, 0, 0, srcBmp.getWidth(), srcBmp.getHeight(), matrix, true);
        }

        // The re-encode format follows the URI's MIME type: PNG stays PNG, JPEG is written at
        // quality 100, and GIF is written as PNG. Any other type writes nothing, leaving zero
        // bytes, and decodeByteArray then returns null.
        String type = context.getContentResolver().getType(imgUri);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        if (type.equals("image/png")) {
            srcBmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        }
        else if (type.equals("image/jpg") || type.equals("image/jpeg")) {
            srcBmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }
        else if (type.equals("image/gif") || type.equals("image/gif")) {
            srcBmp.compress(Bitmap.CompressFormat.PNG, 100, baos); // GIF는 PNG로 압축
        }

        byte[] bytes = baos.toByteArray();
        baos.close();

        // The bitmap is decoded again from the encoded bytes, so a JPEG source passes through one
        // more lossy encode before it is returned.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

    }

    /**
     * 이미지 회전 정보 반환
     * @param context
     * @param imgUri
     * @return
     */
    public static int getOrientation(Context context, Uri imgUri) {
        // Reads the MediaStore orientation column, in degrees, for the URI.
        Cursor cursor = context.getContentResolver().query(imgUri, new String[] {MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
        // Returns -1 unless exactly one row comes back, for example when the URI matches no media
        // row.
        if (cursor.getCount() != 1) {
            cursor.close();
            return -1;
        }
        cursor.moveToFirst();

        int orientation = cursor.getInt(0);
        cursor.close();

        return orientation;
    }
}
