/*
 * Describes one function button of a play screen list by its funcId, a state and an order. The
 * Keep annotation tells code shrinking to keep this class and its members. getItemType returns 0
 * for every entry, so all entries share one view type.
 */
package com.pw.app.ipcpro.model.base.item;

import androidx.annotation.Keep;

import com.chad.library.adapter.base.entity.MultiItemEntity;

@Keep
public class ModelPlayFunc  implements MultiItemEntity {

    /**
     * Marked deprecated; its value 15 follows FUNC_RESET_PAN_TILT (14) in the feature id range.
     */
    @Deprecated
    public static final int FUNC_4G_MALL = 15;

    /**
     * 0 is also the funcId that the no-argument constructor leaves in place.
     */
    public static final int FUNC_EMPTY = 0;


    /**
     * 101 and 102 sit apart from the feature ids 1 to 15, so they cannot clash with them.
     */
    public static final int FUNC_SORT = 101;
    public static final int FUNC_MORE_LESS = 102;

    public static final int FUNC_TF_PLAYBACK = 1;

    public static final int FUNC_CLOUD_PLAYBACK = 2;

    public static final int FUNC_PTZ = 3;

    public static final int FUNC_TALK = 4;

    public static final int FUNC_CAPTURE = 5;

    public static final int FUNC_RECORD = 6;

    public static final int FUNC_NIGHT_VISION = 7;

    public static final int FUNC_SIREN = 8;

    public static final int FUNC_GUARD_PLAN = 9;

    public static final int FUNC_LIGHTING = 10;

    public static final int FUNC_TRACKING = 11;

    public static final int FUNC_PANORAMA = 12;

    public static final int FUNC_LINKAGE_CORRECT = 13;

    public static final int FUNC_RESET_PAN_TILT = 14;


    /**
     * Values for state; STATE_MORE (0) is also the default of the state field.
     */
    public static final int STATE_MORE = 0;

    public static final int STATE_LESS = 1;

    private int funcId;

    private int state;

    /**
     * Package-private, so classes in this package can change the order directly.
     */
    int order;

    @Override
    public int getItemType() {
        // Returns 0 whatever the funcId, so view choice cannot depend on it.
        return 0;
    }

    public int getFuncId() {
        return funcId;
    }

    public int getOrder() {
        return order;
    }

    public int getState() {
        return state;
    }

    public void setFuncId(int funcId) {
        this.funcId = funcId;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "ModelPlayFunc{" +
                "funcId=" + funcId +
                ", state=" + state +
                ", order=" + order +
                '}';
    }

    public ModelPlayFunc(){}

    public ModelPlayFunc(int funcId) {
        this.funcId = funcId;
    }

    /**
     * Stores all three values as given, without checking funcId or state against the constants.
     */
    public ModelPlayFunc(int funcId, int state, int order) {
        this.funcId = funcId;
        this.state = state;
        this.order = order;
    }
}
