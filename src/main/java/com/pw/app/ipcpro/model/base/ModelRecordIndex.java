/*
 * add appends with no sorting or checks, so the ascending order rests on the caller. index keeps
 * every slot added, duplicates included, while indexType keeps one flags value per slot, the last
 * one put.
 */
package com.pw.app.ipcpro.model.base;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The recorded slots of one day on the playback time line: slot indexes in ascending order, each
 * with the flags byte the device gave it.
 */
public class ModelRecordIndex {
    private final int type;
    private final boolean empty;
    private final List<Integer> index = new ArrayList<>();
    private final SparseIntArray indexType = new SparseIntArray();

    /**
     * @param type  the index data type (0: one entry per 6 slots, else one per slot)
     * @param empty whether this stands for "no index loaded"
     */
    public ModelRecordIndex(int type, boolean empty) {
        this.type = type;
        this.empty = empty;
    }

    public int getType() {
        return type;
    }

    public List<Integer> getIndex() {
        return index;
    }

    /**
     * The flags of the slot, 0 when it has none.
     */
    public int getIndexType(int slot) {
        // The default of 0 makes a slot that was never added look the same as one added with flags
        // 0.
        return indexType.get(slot, 0);
    }

    public void add(int slot, byte flags) {
        index.add(slot);
        // The & 0xFF masking turns the signed byte into 0 to 255; for example, byte -128 is stored
        // as 128 rather than as a negative int.
        indexType.put(slot, flags & 0xFF);
    }
}
