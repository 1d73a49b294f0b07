/*
 * Compares first by whether the index letter is a letter, then by that letter ignoring case, then
 * by local name ignoring case; null strings count as empty.
 */
package country.sort;

import com.pw.app.ipcpro.model.base.item.CountryInfo;

import java.util.Comparator;

/**
 * Orders countries by their index letter, A to Z with "#" and other marks last, then by the name
 * shown.
 */
public class CountryInfoComparator implements Comparator<CountryInfo> {

    private static boolean isLetter(String s) {
        return s != null && s.length() > 0 && Character.isLetter(s.charAt(0));
    }

    @Override
    public int compare(CountryInfo a, CountryInfo b) {
        String la = a.getFirstLetter();
        String lb = b.getFirstLetter();
        boolean letterA = isLetter(la);
        boolean letterB = isLetter(lb);
        // Letters before everything else: # against B gives 1, so # sorts after; a null or empty
        // first letter counts as a non-letter.
        if (letterA != letterB) {
            return letterA ? -1 : 1;
        }
        int byLetter = (la == null ? "" : la).compareToIgnoreCase(lb == null ? "" : lb);
        if (byLetter != 0) {
            return byLetter;
        }
        String na = a.getLocalName() == null ? "" : a.getLocalName();
        String nb = b.getLocalName() == null ? "" : b.getLocalName();
        return na.compareToIgnoreCase(nb);
    }
}
