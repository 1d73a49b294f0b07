package app.ui.sections;

import android.view.View;
import android.view.ViewGroup;

/**
 * SectionLayout.Builder uses the first group as the section container and the last as the item
 * container; one group serves as both.
 */
public interface SectionViewGenerator
{
    /**
     * 生成表格条目的View
     * @param viewGroup view group
     * @param value 值
     * @return 返回一个View
     */
    View genView(ViewGroup viewGroup, Object value);

    /**
     * 分割线View
     */
    View genSep(ViewGroup viewGroup);

    /**
     * 生成节点的ViewGroup
     * @param viewGroup view group
     * @return 返回ViewGroup数组包含section和item的ViewGroup
     */
    ViewGroup[] genGroup(ViewGroup viewGroup);

    /**
     * 为View设置显示的值
     * @param view 面板
     * @param value 值
     */
    void adapter(View view, Object value);
}
