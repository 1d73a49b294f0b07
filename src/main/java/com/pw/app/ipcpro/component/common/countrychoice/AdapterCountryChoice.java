/*
 * Binds CountryInfo rows and implements SectionIndexer, using the char value of each row's
 * upper-cased first letter as its section index. convert shows the letter header only on the first
 * row of a section, found as getPositionForSection(getSectionForPosition(position)). All letters
 * outside A–Z share one '#' group. Rows with the same first letter must sit together for each
 * header to head its whole group.
 */
package com.pw.app.ipcpro.component.common.countrychoice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pw.app.ipcpro.R;
import com.pw.app.ipcpro.model.base.item.CountryInfo;
import com.pw.app.ipcpro.viewholder.VhItemCountryChoice;

import java.util.List;

public class AdapterCountryChoice extends BaseQuickAdapter<CountryInfo, VhItemCountryChoice> implements SectionIndexer {
    public AdapterCountryChoice(int layoutResId) {
        super(layoutResId);
    }

    public AdapterCountryChoice(List<CountryInfo> data) {
        super(data);
    }

    public AdapterCountryChoice(int layoutResId, List<CountryInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(VhItemCountryChoice vhItem, CountryInfo countryInfo) {
        // indexOf scans the list on every bind. With equal duplicate entries, the later ones get
        // the first one's position.
        int position = getData().indexOf(countryInfo);
        // Example: for the rows Albania, Algeria, Benin, Algeria's section is 'A' (65). The first
        // 'A' row is 0, not 1, so its header is hidden.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            vhItem.vStartLetter.setVisibility(View.VISIBLE);
            char firstChar = countryInfo.getFirstLetter().toUpperCase().charAt(0);
            // Characters such as digits or accented letters fall outside A–Z and show '#'.
            if (!Character.toString(firstChar).matches("[A-Z]")) {
                vhItem.vStartLetter.setText("#");
            } else {
                vhItem.vStartLetter.setText(Character.toString(firstChar));
            }
        } else {
            vhItem.vStartLetter.setVisibility(View.GONE);
        }
        vhItem.vName.setText(countryInfo.getCountryName());
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Stays -1 when no row belongs to the requested section.
        int position = -1;
        for (int i = 0; i < getData().size(); i++) {
            char firstChar = getData().get(i).getFirstLetter().toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                position = i;
                break;
            } else {
                // Any two non-letter characters count as the same section, so the first non-letter
                // row answers for all of them.
                if (!Character.toString(firstChar).matches("[A-Z]") && !Character.toString((char) sectionIndex).matches("[A-Z]")) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Example: "b" gives 'B', which is 66. An empty first letter throws from charAt(0).
        return getData().get(position).getFirstLetter().toUpperCase().charAt(0);
    }

    @Override
    protected VhItemCountryChoice onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_country_choice, parent, false);
        return new VhItemCountryChoice(view);
    }
}
