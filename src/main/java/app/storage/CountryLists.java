/*
 * Reads line-per-entry country lists from the app's assets under country256/: codes, local names
 * and names in the device's language, and derives first-character pinyin for Chinese locales.
 * getCountryList maps the current locale to a file name and hands it to loadCountryFile, which
 * falls back to the English file when the chosen one cannot be read. Read errors are printed
 * rather than thrown, so callers get a partial or empty list instead of an exception.
 */
package app.storage;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public abstract class CountryLists {

    /**
     * Reads the country code list from the assets.
     */
    public static List<String> getCountryCodes(Context context) {

        // Lines keep their file order; a missing asset yields an empty list, and an error partway
        // through keeps the lines read so far.
        List<String> contents = new ArrayList<>();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                assetManager.open("country256/CountryCode.txt"),
                StandardCharsets.UTF_8))) {

            String line;
            while ((line = reader.readLine()) != null) {
                contents.add(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return contents;

    }

    /**
     * Converts the first character of each country name to pinyin when the locale language is Chinese,
     * otherwise returns the given list unchanged.
     */
    public static List<String> getFirstLetters(Context context, List<String> countries) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        // Only the language part of the primary configuration locale decides the branch below.
        String nowLanguage = context.getResources().getConfiguration().locale.getLanguage();
        List<String> groups = new ArrayList<>();
        try {
            // Any language other than "zh" gets the very same list object back, with no pinyin
            // conversion.
            if (nowLanguage.toLowerCase().equals("zh")) {
                for (String country : countries) {
                    // A character with several readings returns several strings; only the first
                    // one, index 0, is kept.
                    groups.add(PinyinHelper.toHanyuPinyinStringArray(country.charAt(0), format)[0]);
                }
            } else {
                return countries;
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // On a format exception the groups collected before the failure are returned.
            e.printStackTrace();
        }

        return groups;
    }

    /**
     * Same reading pattern as getCountryCodes, applied to local.txt.
     */
    public static List<String> getLocalCountries(Context context) {
        List<String> contents = new ArrayList<>();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                assetManager.open("country256/local.txt"),
                StandardCharsets.UTF_8))) {

            String line;
            while ((line = reader.readLine()) != null) {
                contents.add(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return contents;
    }

    public static List<String> getCountryList(Context context) {

        // Get language from locale
        Locale locale = context.getResources().getConfiguration().locale;
        String country = locale.getCountry();
        String nowLanguage = locale.getLanguage();
        String fileName;

        // Construct filename where country list is stored
        if (nowLanguage.toLowerCase().equals("zh")) {
            if (country.toLowerCase().equals("cn")) {
                fileName = "zh_Hans";
            } else if (country.toLowerCase().equals("tw")) {
                fileName = "zh_Hant";
            } else {
                fileName = "zh_Hans";
            }
        } else {
            fileName = nowLanguage.toLowerCase();
        }
        Log.d("TAG", "getCountryFirstLetter: fileName : " + fileName);

        // Load country names from the respective language file
        return loadCountryFile(context, fileName);
    }

    /**
     * Reads the country file of the given language, falling back to English when it cannot be read.
     */
    public static List<String> loadCountryFile(Context context, String countryFile) {

        AssetManager assetManager = context.getAssets();
        List<String> contents = new ArrayList<>();
        BufferedReader reader = null;
        try {
            // The reader is closed in finally, and it stays null when open itself fails.
            reader = new BufferedReader(new InputStreamReader(
                    assetManager.open("country256/" + countryFile + ".txt"),
                    StandardCharsets.UTF_8));

            String line;
            while ((line = reader.readLine()) != null) {
                contents.add(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
            // File of respective language does not exist, load the country names in English
            if (!countryFile.equals("en")) {
                // The English result replaces any lines already read, so a mid-file failure
                // returns the full English list rather than a mix. The "en" check stops the
                // recursion; if the English file also fails, the list comes back empty.
                contents = loadCountryFile(context, "en");
            }
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return contents;
    }
}
