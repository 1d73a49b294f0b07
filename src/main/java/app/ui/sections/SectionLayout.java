/*
 * Builds a vertical LinearLayout of sections from values added through a Builder. addItem passes
 * each value with its section to GroupUtil and also stores it by key. build then asks the
 * SectionViewGenerator for a section container, an item view per value and separators between
 * items.
 */
package app.ui.sections;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SectionLayout extends LinearLayout
{
    public SectionLayout(Context context) {
        super(context);
    }

    public static class Builder
    {
        /**
         * groupIndex and groups are handed together to GroupUtil.addToGroup; build reads each
         * element of groups as a List of values.
         */
        Map groupIndex = new HashMap();
        List groups = new ArrayList();
        Map valuesByKey = new HashMap();
        SectionViewGenerator viewGenerator;
        /**
         * 添加一个Item到指定的节点
         * @param section 节点
         * @param key 值的键
         * @param value 添加的值
         * @return 返回Builder自身
         */
        public Builder addItem(String section, String key, Object value) {
            // A repeated key replaces the earlier entry in valuesByKey, but addToGroup is still
            // called for each value passed.
            GroupUtil.addToGroup(groupIndex, groups, section, value);
            valuesByKey.put(key, value);
            return this;
        }

        /**
         * With no items, an empty vertical layout is returned and the generator is not used.
         * Otherwise setViewGenerator must have been called first, since genGroup and genView are
         * called on it directly.
         */
        public SectionLayout build(Context context) {
            SectionLayout sectionLayout = new SectionLayout(context);
            sectionLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            sectionLayout.setOrientation(VERTICAL);
            if (groups.isEmpty()) {
                return sectionLayout;
            }
            for (Object object : groups) {
                List group = (List) object;
                // The first element of the returned array is added to the layout and items go into
                // the last one; a one-element array makes them the same group.
                ViewGroup[] genGroups = viewGenerator.genGroup(sectionLayout);
                ViewGroup sectionGroup = genGroups[0];
                ViewGroup itemGroup = genGroups[genGroups.length - 1];
                sectionLayout.addView(sectionGroup);
                int itemSize = group.size();
                for (int i = 0; i < itemSize; i++) {
                    Object value = group.get(i);
                    View itemView = viewGenerator.genView(itemGroup, value);
                    // A null from genView skips that value: it gets no tag, no adapter call and no
                    // separator.
                    if (itemView != null) {
                        itemView.setTag(value);
                        if (viewGenerator != null) {
                            viewGenerator.adapter(itemView, value);
                        }
                        itemGroup.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        // Separators depend on the index, not on later views: with 3 items they
                        // follow indices 0 and 1, even if item 2's view was null.
                        if (i != itemSize - 1) {
                            if (viewGenerator != null) {
                                itemGroup.addView(viewGenerator.genSep(itemGroup));
                            }
                        }
                    }
                }
            }
            return sectionLayout;
        }

        /**
         * 设置View生成器，用来为节点和列表生成View
         * @param viewGenerator 生成器
         * @return Builder 返回自身
         */
        public Builder setViewGenerator(SectionViewGenerator viewGenerator) {
            this.viewGenerator = viewGenerator;
            return this;
        }

        /**
         * Returns the builder's own map, so later addItem calls show up in it.
         */
        public Map getValues() {
            return valuesByKey;
        }
    }


}
