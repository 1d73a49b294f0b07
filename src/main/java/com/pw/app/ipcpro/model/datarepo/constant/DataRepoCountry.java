/*
 * Loads the country list from four parallel sources (codes, names, local names and first letters)
 * and answers lookups and searches over it. load fills the list once, or again when forced, and
 * records the locale it used so isLanguageChanged can signal that a reload is due. The entry
 * matching the current region is placed first. Reordered or filtered views are returned as new
 * lists without changing the stored one. One shared instance is created lazily and dropped by
 * clearInstance.
 */
package com.pw.app.ipcpro.model.datarepo.constant;

import app.storage.CountryLists;

import android.content.Context;

import com.pw.app.ipcpro.model.base.item.CountryInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import collection.ListUtils;
import logging.Logger;

public class DataRepoCountry {
    private static final String TAG = "DataRepoCountry";

    /**
     * Null until load runs; after a failed load it is an empty list rather than null.
     */
    private List<CountryInfo> mList;

    private Locale mLoadLocale;

    /**
     * Returns false before any load. Otherwise it compares only the language of the default locale
     * with the one used at load time, so a region change alone gives false.
     */
    public boolean isLanguageChanged(){
        if (mLoadLocale == null)
            return false;
        String curLang = Locale.getDefault().getLanguage();
        return !curLang.equals(mLoadLocale.getLanguage());
    }

    public List<CountryInfo> getData() {
        return mList;
    }

    public List<CountryInfo> getData(String curCode) {
        if (curCode == null || curCode.isEmpty())
            return mList;
        if (mList == null) {
            Logger.info("DataRepoCountry getData: mList is null.");
            return mList;
        }
        List<CountryInfo> result = new ArrayList<>();

        // The match ignores case, and each matching entry is inserted at the front while the rest
        // keep their order. For example, code "fr" on [US, CN, FR] gives [FR, US, CN].
        String code = curCode.toLowerCase();
        for(CountryInfo info : mList) {
            if (info.getCode().toLowerCase().equals(code))  //制定code的国家要置顶
                result.add(0, info);
            else
                result.add(info);
        }
        return result;
    }


    public List<CountryInfo> getFilterData(String key) {
        if (key == null || key.isEmpty())
            return mList;   //key is empty
        if (mList == null) {
            Logger.info("DataRepoCountry getFilterData: mList is null.");
            return new ArrayList<>();
        }

        // Entries containing the key are split into names that start with it and names that
        // contain it further in. Entries that do not contain it at all are dropped.
        List<CountryInfo> havePrefix = new ArrayList<>();
        List<CountryInfo> noPrefix = new ArrayList<>();
        String name1;
        String name2;
        int index1;
        int index2;
        String filter = key.toLowerCase();
        for (CountryInfo info : mList) {
            name1 = info.getCountryName().toLowerCase();
            name2 = info.getLocalName().toLowerCase();
            index1 = name1.indexOf(filter);
            index2 = name2.indexOf(filter);
            // Both the country name and the local name are checked, ignoring case. For example,
            // key "an" puts Andorra in the first group and France in the second.
            if (index1 == 0 || index2 == 0) {
                havePrefix.add(info);
            } else if (index1 > 0 || index2 > 0) {
                noPrefix.add(info);
            }

        }
        // Prefix matches come first, and each group keeps the stored list order.
        havePrefix.addAll(noPrefix);
        return havePrefix;
    }

    public String getCountryName(String code) {
        if (code == null || code.isEmpty())
            return "";
        if (mList == null) {
            Logger.info("DataRepoCountry getCountryName: mList is null.");
            return "";
        }
        String name = "";
        // Exact, case-sensitive code match: the first hit wins, and "" means no match.
        for (CountryInfo info : mList) {
            if (code.equals(info.getCode())) {
                name = info.getCountryName();
                break;
            }
        }
        return name;
    }

    public String getCountryCode(String name) {
        if (name == null || name.isEmpty())
            return "";
        if (mList == null) {
            Logger.info("DataRepoCountry getCountryCode: mList is null.");
            return "";
        }
        String code = "";
        for (CountryInfo info : mList) {
            // Compares against the country name only, never the local name.
            if (name.equals(info.getCountryName())) {
                code = info.getCode();
                break;
            }
        }
        return code;
    }

    public void load( Context context, boolean forceUpdate) {
        // Without forceUpdate, any earlier load prevents a reload, including a failed one that
        // left an empty list.
        if (!forceUpdate) {
            if (mList != null)
                return;
        }
        // The locale is recorded before the sources are read, so it is set even if the load fails
        // below.
        mLoadLocale = Locale.getDefault();
        mList = new ArrayList<>();

        List<String> codes = CountryLists.getCountryCodes(context);
        List<String> names = CountryLists.getCountryList(context);
        List<String> localNames = CountryLists.getLocalCountries(context);
        List<String> firstLetters = CountryLists.getFirstLetters(context, names);
        // The four lists are joined by position, so an empty list or any size mismatch aborts the
        // load and leaves mList empty.
        if (ListUtils.isEmpty(codes)
                || ListUtils.isEmpty(names)
                || ListUtils.isEmpty(localNames)
                || ListUtils.isEmpty(firstLetters)
                || codes.size() != names.size()
                || codes.size() != localNames.size()
                || codes.size() != firstLetters.size())
        {
            Logger.info("[DataRepoCountry]load() fail.");
            return;
        }

        String region = mLoadLocale.getCountry();
        CountryInfo info;
        for (int i = 0; i < codes.size(); i++) {
            info = new CountryInfo(codes.get(i), names.get(i), localNames.get(i), firstLetters.get(i));
            // The entry whose code equals the locale's region goes to the front; all others keep
            // source order.
            if (codes.get(i).equals(region))
                mList.add(0, info);
            else
                mList.add(info);
        }
        Logger.info("[DataRepoCountry]load() end, region=[" + region + "],lang=[" + mLoadLocale.getLanguage() + "].");

    }
        private static volatile DataRepoCountry sInstance;
    public static void clearInstance() {
        if (sInstance != null) {
            synchronized (DataRepoCountry.class)   //上锁
            {
                if (sInstance != null) {
                    sInstance = null;
                }
            }
        }
    }
    /**
     * Double-checked lazy creation, guarded by the class lock and the volatile field.
     */
    public static DataRepoCountry getInstance() {
        if (sInstance == null) {
            synchronized (DataRepoCountry.class)   //上锁
            {
                //这里可能有多个线程拿到锁，前面的线程在sInstance初始化后，后面的线程就不会在进行初始化了。
                if (sInstance == null) {
                    sInstance = new DataRepoCountry();
                }
            }
        }
        return sInstance;
    }

    private DataRepoCountry() {

    }

}
