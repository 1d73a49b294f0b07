/*
 * Builds a parent layout from sectioned items through a SectionAdapter and later switches the
 * visibility of items and sections. addSection opens a new section, and addItem appends to the
 * most recent one, recording the item's view id and its section index. addSection must be called
 * before the first addItem, or the items are dropped. build turns each section into an adapter
 * container and fills its inner group with item views and dividers. It also records a generated id
 * for each section index, which setItemVisibility later uses to find the section.
 */
package ui.merge;

import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ui.adapter.SectionAdapter;

public class MergeViewBuilder {

  List sections = null;
  SectionAdapter adapter = null;
  /**
   * Keyed by the item object, so equal items share one id, and the last one added wins.
   */
  Map itemIds = new HashMap();
  /**
   * Maps each item id to its section index; reusing an item id in another section moves the id to
   * that section.
   */
  final Map idToSection = new HashMap();
  final SparseIntArray sectionViewIds = new SparseIntArray();
  /**
   * True places dividers between items; false switches to the fixed end offsets used in build.
   * Both apply only while dividersEnabled is set.
   */
  boolean addDividers = true;
  boolean dividersEnabled = true;
  boolean lastDividerOnly = false;


    public MergeViewBuilder addItem(Object o, int itemId) {
        if(sections == null || sections.isEmpty()){
            return this;
        }
        int size = sections.size();
        int i = size - 1;
        ((List)sections.get(i)).add(o);
        itemIds.put(o, itemId);
        idToSection.put(itemId, i);
        return this;
    }

    public MergeViewBuilder addSection() {
        if (sections == null) {
            sections = new ArrayList();
        }

        sections.add(new ArrayList());
        return this;
    }

    /**
     * Does nothing unless the parent, the sections and the adapter are all set.
     */
    public void build(ViewGroup vg) {
        if (vg != null && sections != null && adapter != null) {
            // Counts every section, including those for which the adapter returns an unusable
            // pair, so indices match addSection order; skipped sections get no entry in
            // sectionViewIds.
            int si = -1;
            Iterator it = sections.iterator();

            while(true) {
                while(it.hasNext()) {
                    List section = (List)it.next();
                    ++si;
                    // The section pair must hold exactly two views, with a ViewGroup second: items
                    // go into s[1], and s[0] is added to the parent.
                    View[] s = adapter.genView(0, (Object)null);
                    if (s != null && s.length == 2 && s[1] instanceof ViewGroup) {
                        int itemCount = section.size();

                        for(int ii = 0; ii < itemCount; ++ii) {
                            Object o = section.get(ii);
                            View[] iv = adapter.genView(1, o);
                            if (iv != null && iv.length > 0) {
                                Integer iid = (Integer)itemIds.get(o);
                                if (iid != null) {
                                    iv[0].setId(iid);
                                }

                                ((ViewGroup)s[1]).addView(iv[0]);
                                Log.i("isAddDivider", "buildMerge: isAddDivider: " + this.addDividers);
                                if (dividersEnabled) {
                                    if (addDividers) {
                                        // Dividers go only between items: with 3 items, one
                                        // follows item 0 and one follows item 1.
                                        if (ii != itemCount - 1) {
                                            ((ViewGroup) s[1]).addView(this.adapter.genDivider());
                                        }
                                    }else {
                                        // Uses fixed offsets from the end: with 6 items, a divider
                                        // follows item 3 (6 - 3), and also item 1 (6 - 5) when
                                        // lastDividerOnly is set. With fewer than 3 items, neither
                                        // index is reached.
                                        if (lastDividerOnly && ii == (itemCount - 5)){
                                            ((ViewGroup) s[1]).addView(this.adapter.genDivider());
                                        }
                                        if (ii == itemCount - 3) {
                                            ((ViewGroup) s[1]).addView(this.adapter.genDivider());
                                        }
                                    }
                                }
                            }
                        }

                        int newId = View.generateViewId();
                        s[0].setId(newId);
                        vg.addView(s[0]);
                        sectionViewIds.append(si, newId);
                    }
                }

                return;
            }
        }
    }

    public MergeViewBuilder setAdapter(SectionAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public void setItemVisibility(ViewGroup vg, int itemId, int visibility) {
        if(vg == null){
            return;
        }
        View itemView = vg.findViewById(itemId);
        if (itemView != null) {
            itemView.setVisibility(visibility);
        }

        Integer si = (Integer)this.idToSection.get(itemId);
        if(si == null){
            return;
        }
        // The lookup returns -1 for a section that build skipped; findViewById finds nothing for
        // that id, and the method stops.
        ViewGroup sectionView = vg.findViewById(this.sectionViewIds.get(si, -1));
        if(sectionView == null){
            return;
        }
        // 同一分组中只要还有未隐藏的条目，分组就保持可见，否则隐藏
        Iterator it = this.idToSection.entrySet().iterator();
        Map.Entry en;
        do {
            do {
                do {
                    if (!it.hasNext()) {
                        sectionView.setVisibility(View.GONE);
                        return;
                    }

                    en = (Map.Entry)it.next();
                } while(!si.equals(en.getValue()));

                itemView = sectionView.findViewById((Integer)en.getKey());
            } while(itemView == null);
        } while(itemView.getVisibility() == View.GONE);
        sectionView.setVisibility(View.VISIBLE);
    }
}
