/*
 * Translates the SDK's saved language code into the tag formats that different callers expect.
 * getLocalLanguage turns a numeric choice into a short code and saves it through
 * KuLocalSaveManager. getApiRequestLanguage() later reads that saved code back and looks it up in
 * languageMap, and getAssetsTxtRegionLanguage takes a region suffix from that result. The
 * one-argument getApiRequestLanguage instead looks up a caller-given code in aihelplanguageMap.
 * Both maps are filled once in the static initializer and are only read afterwards; unknown codes
 * fall back to the "US" entry.
 */
package com.jz.overseasdk.util;

import com.jz.overseasdk.manager.KuLocalSaveManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class KuLanguageUtil {


    /**
     * Keys are region codes in upper and lower case plus a few language codes; values are
     * lowercase language-region tags such as "zh-tw", each containing a hyphen.
     */
    private static Map<String, String> languageMap = new HashMap<String, String>();
    /**
     * Takes the same kinds of keys, but its values are either a Chinese tag with an uppercase
     * region ("zh-CN") or a bare language code such as "ja".
     */
    private static Map<String, String> aihelplanguageMap;

    static {
        // Hong Kong and Macau keys share the Taiwan tag, so "HK" and "TW" both resolve to "zh-tw".
        languageMap.put("CN", "zh-cn");
        languageMap.put("TW", "zh-tw");
        languageMap.put("HK", "zh-tw");
        languageMap.put("MO", "zh-tw");

        languageMap.put("US", "en-us");
        languageMap.put("KR", "ko-kr");
        languageMap.put("JP", "ja-jp");
        languageMap.put("ID", "en-id");


        languageMap.put("TH", "th-th");
        languageMap.put("VN", "vi-vn");
        languageMap.put("AE", "ar-ae");


        languageMap.put("RU", "ru-ru");

        languageMap.put("DE", "de-de");
        languageMap.put("PT", "pt-pt");
        languageMap.put("FR", "fr-fr");
        languageMap.put("TR", "tr-tr");
        languageMap.put("ES", "es-es");


        // These lowercase keys match what getLocalLanguage saves; "en", "ko" and "ar" are language
        // codes rather than regions, so a saved "en" resolves to "en-us" and "ar" to "ar-ae".
        languageMap.put("cn", "zh-cn");
        languageMap.put("tw", "zh-tw");
        languageMap.put("hk", "zh-tw");
        languageMap.put("mo", "zh-tw");
        languageMap.put("us", "en-us");
        languageMap.put("en", "en-us");
        languageMap.put("ko", "ko-kr");
        languageMap.put("kr", "ko-kr");
        languageMap.put("jp", "ja-jp");
        languageMap.put("id", "en-id");
        languageMap.put("th", "th-th");
        languageMap.put("vn", "vi-vn");
        languageMap.put("ar", "ar-ae");
        languageMap.put("ru", "ru-ru");
        languageMap.put("de", "de-de");
        languageMap.put("pt", "pt-pt");
        languageMap.put("fr", "fr-fr");
        languageMap.put("tr", "tr-tr");
        languageMap.put("es", "es-es");


        aihelplanguageMap = new HashMap<String, String>();
        aihelplanguageMap.put("CN", "zh-CN");
        aihelplanguageMap.put("TW", "zh-TW");
        aihelplanguageMap.put("HK", "zh-TW");
        aihelplanguageMap.put("MO", "zh-TW");

        aihelplanguageMap.put("US", "en");
        aihelplanguageMap.put("KR", "ko");
        aihelplanguageMap.put("JP", "ja");
        aihelplanguageMap.put("ID", "id");


        aihelplanguageMap.put("TH", "th");
        aihelplanguageMap.put("VN", "vi");
        aihelplanguageMap.put("AE", "ar");
        aihelplanguageMap.put("RU", "ru");

        aihelplanguageMap.put("DE", "de");
        aihelplanguageMap.put("PT", "pt");
        aihelplanguageMap.put("FR", "fr");
        aihelplanguageMap.put("TR", "tr");
        aihelplanguageMap.put("ES", "es");


        // This lowercase set has "ae" but no "en", "ko" or "ar", so those three resolve through
        // the "US" fallback to "en".
        aihelplanguageMap.put("cn", "zh-CN");
        aihelplanguageMap.put("tw", "zh-TW");
        aihelplanguageMap.put("hk", "zh-TW");
        aihelplanguageMap.put("mo", "zh-TW");
        aihelplanguageMap.put("us", "en");
        aihelplanguageMap.put("kr", "ko");
        aihelplanguageMap.put("jp", "ja");
        aihelplanguageMap.put("id", "id");
        aihelplanguageMap.put("th", "th");
        aihelplanguageMap.put("vn", "vi");
        aihelplanguageMap.put("ae", "ar");
        aihelplanguageMap.put("ru", "ru");
        aihelplanguageMap.put("de", "de");
        aihelplanguageMap.put("pt", "pt");
        aihelplanguageMap.put("fr", "fr");
        aihelplanguageMap.put("tr", "tr");
        aihelplanguageMap.put("es", "es");


    }

    /** 获取本地语言 */
    public static String getLocalLanguage(int code) {

        // Codes 1 to 10 also save the returned code, a languageMap key, as the current language;
        // any other code just returns "en".
        String language = "en";
        // Example: code 4 saves "jp", which getApiRequestLanguage() later maps to "ja-jp".
        switch (code) {
            case 1:
                KuLocalSaveManager.getInstance().setCurrentLanguage("cn");
                language = "cn";
                break;
            case 2:
                KuLocalSaveManager.getInstance().setCurrentLanguage("en");
                language = "en";
                break;
            case 3:
                KuLocalSaveManager.getInstance().setCurrentLanguage("th");
                language = "th";
                break;
            case 4:
                KuLocalSaveManager.getInstance().setCurrentLanguage("jp");
                language = "jp";
                break;
            case 5:
                KuLocalSaveManager.getInstance().setCurrentLanguage("es");
                language = "es";
                break;
            case 6:
                KuLocalSaveManager.getInstance().setCurrentLanguage("kr");
                language = "kr";
                break;
            case 7:
                KuLocalSaveManager.getInstance().setCurrentLanguage("ar");
                language = "ar";
                break;
            case 8:
                KuLocalSaveManager.getInstance().setCurrentLanguage("fr");
                language = "fr";
                break;
            case 9:
                KuLocalSaveManager.getInstance().setCurrentLanguage("pt");
                language = "pt";
                break;
            case 10:
                KuLocalSaveManager.getInstance().setCurrentLanguage("de");
                language = "de";
                break;
            default:
                language = "en";
                break;

        }
        return language;
    }


    /**
     * 接口语言映射转换
     */
    public static String getApiRequestLanguage() {
        String curLanguage = KuLocalSaveManager.getInstance().getCurrentLanguage();
        KuLog.d("curLanguage " + curLanguage);

        // HashMap.get returns null for both a null and an unmapped saved language, so either one
        // yields the "US" value "en-us".
        return languageMap.get(curLanguage) != null ? languageMap.get(curLanguage) : languageMap.get("US");
    }

    /**
     * 接口语言映射转换
     */
    public static String getApiRequestLanguage(String curLanguage) {
        // Example: "tw" gives "zh-TW", while "en" is not a key here and gives the "US" value "en".
        return aihelplanguageMap.get(curLanguage) != null ? aihelplanguageMap.get(curLanguage) : aihelplanguageMap.get("US");
    }


    /**
     * 游戏资源读配置文件时，需要用到的语言类型
     */
    public static String getAssetsTxtRegionLanguage() {
        // Always a languageMap value, because of the "US" fallback.
        String requestLanguage = getApiRequestLanguage();
        String defaultLang = "";
        try {
            String[] requestLanguageArr = requestLanguage.split("-");
            // Takes the part after the first hyphen: "zh-tw" gives "tw", and "en-id" gives "id".
            defaultLang = requestLanguageArr[1];
        } catch (Exception e) {
            KuLog.e(e.getMessage(), e);
            // A value without a hyphen throws ArrayIndexOutOfBoundsException on the index above,
            // and this default "US" becomes "us" after lowercasing.
            defaultLang = getDefaultSettingLanguage();
        }

        // Locale.US keeps the lowercasing independent of the device locale, so an "I" never
        // becomes a Turkish dotless i.
        return defaultLang.toLowerCase(Locale.US);
    }


    /**
     * This is the same "US" key that both maps use as their fallback.
     */
    public static String getDefaultSettingLanguage() {
        return "US";
    }


}
