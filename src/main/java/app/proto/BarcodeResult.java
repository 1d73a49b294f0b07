/*
 * Holds the fields of one result record, each read through a getter. Getters for nested objects
 * substitute a default when the field is null, and getMode and getEncoding map the stored number
 * through a lookup that reports 0 as 1. Presence is tracked as bits in bitField0, which the has
 * methods test. D dispatches on an int code to return a cached flag, an argument table for e1_2.u,
 * a new instance, a builder or the shared default. BarcodeResultBuilder writes items through
 * setResultValue.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.E0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.N1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m1_2;

import java.util.List;

public final class BarcodeResult
        extends e1_2 implements N1_2
{
    private int bitField0;
    private int mode_;
    private m0_2 header_;
    private String format_ = "";
    private E0_2 rawValue_ = E0_2.b;
    m1_2 items_ = e1_2.r();
    private k1_2 indices_ = e1_2.q();
    private String label_ = "";
    private CameraInfo camera_;
    private Metadata metadata_;
    private Metrics metrics_;
    private m1_2 points_ = e1_2.r();
    private double score_;
    private boolean enabled_ = true;
    private FrameInfo frameInfo_;
    private Region region_;
    private Settings settings_;
    private Location location_;
    private Extras extras_;
    /**
     * rawValue_ is declared earlier, so it already holds E0_2.b when this runs and both fields
     * start as the same object.
     */
    private E0_2 defaultFormat_ = rawValue_;
    private ModelInfo modelInfo_;
    private int encoding_;

    private BarcodeResult()
    {
    }

    /**
     * Starts at 2, a value that D's default branch never writes, since that branch stores only 0
     * or 1.
     */
    private byte memoizedIsInitialized = 2;

    /**
     * A lookup result of 0 is reported as 1; any other result passes through unchanged.
     */
    public int getMode()
    {
        int number;
        number = Mode.forNumber(mode_);
        return number == 0 ? 1 : number;
    }

    /**
     * Returns the stored header or, when none is set, the object from m0_2.F(); the nested getters
     * below follow the same pattern with each type's default instance.
     */
    public m0_2 getHeader()
    {
        return header_ == null ? m0_2.F() : header_;
    }

    public String getFormat()
    {
        return format_;
    }

    public E0_2 getRawValue()
    {
        return rawValue_;
    }

    public List getItems()
    {
        return items_;
    }

    public int getItemCount()
    {
        return items_.size();
    }

    public CameraInfo getCamera()
    {
        return camera_ == null ? CameraInfo.getDefaultInstance() : camera_;
    }

    public Metadata getMetadata()
    {
        return metadata_ == null ? Metadata.getDefaultInstance() : metadata_;
    }

    public Metrics getMetrics()
    {
        return metrics_ == null ? Metrics.getDefaultInstance() : metrics_;
    }

    public FrameInfo getFrameInfo()
    {
        return frameInfo_ == null ? FrameInfo.getDefaultInstance() : frameInfo_;
    }

    public Region getRegion()
    {
        return region_ == null ? Region.getDefaultInstance() : region_;
    }

    public Settings getSettings()
    {
        return settings_ == null ? Settings.getDefaultInstance() : settings_;
    }

    public Location getLocation()
    {
        return location_ == null ? Location.getDefaultInstance() : location_;
    }

    public ModelInfo getModelInfo()
    {
        return modelInfo_ == null ? ModelInfo.getDefaultInstance() : modelInfo_;
    }

    @Override
    protected final Object D(
            int method,
            Object arg0,
            Object arg1)
    {
        // Dispatches on method - 1: 0 returns the cached flag as a Byte, 2 builds the argument
        // array and passes it with DEFAULT_INSTANCE to e1_2.u, 3 makes an empty instance, 4 a
        // builder and 5 returns the shared default. Every other code, 1 included, stores 0 in the
        // flag when arg0 is null and 1 otherwise, then returns null.
        switch (method - 1)
        {
            case 0:
                return Byte.valueOf(memoizedIsInitialized);
            case 2:
                // The 26 entries hold EncodingValidator at index 2, ModeValidator at 6 and
                // ResultItem.class at 14 and 17, with empty strings everywhere else.
                Object[] objects = {"", "", EncodingValidator.INSTANCE, "", "", "", ModeValidator.INSTANCE, "", "", "", "", "", "",
                        "", ResultItem.class, "", "", ResultItem.class, "", "", "", "", "", "", "", ""};
                return e1_2.u(DEFAULT_INSTANCE,
                        "",
                        objects);
            case 4:
                return new BarcodeResultBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 3:
                return new BarcodeResult();
            default:
                memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    /**
     * Runs once when the class loads, creating the shared default instance and handing it with the
     * class to e1_2.x before any getter or D can return it.
     */
    static
    {
        BarcodeResult barcodeResult = new BarcodeResult();
        DEFAULT_INSTANCE = barcodeResult;
        e1_2.x(BarcodeResult.class, barcodeResult);
    }

    static final BarcodeResult DEFAULT_INSTANCE;

    /**
     * Replaces the element at index with value; set does not append, so index must already exist
     * in items_.
     */
    void setResultValue(int index, ResultItem value)
    {
        m1_2 items = items_;
        // Copy the list before writing if it is still immutable
        if (!items.e())
        {
            items_ = e1_2.s(items);
        }
        items_.set(index, value);
    }

    /**
     * Each has method tests one bit of bitField0: with bitField0 = 0x30, hasMetadata (0x10) and
     * hasExtra (0x20) are true and every other check here is false; bits 0x1 to 0x8 are read by
     * none of them.
     */
    public boolean hasMetadata()
    {
        return (bitField0 & 0x10) != 0;
    }

    public boolean hasExtra()
    {
        return (bitField0 & 0x20) != 0;
    }

    public boolean hasPreview()
    {
        return (bitField0 & 0x40) != 0;
    }

    public boolean hasDebug()
    {
        return (bitField0 & 0x80) != 0;
    }

    public boolean hasHint()
    {
        return (bitField0 & 0x100) != 0;
    }

    public boolean hasThreshold()
    {
        return (bitField0 & 0x200) != 0;
    }

    public boolean hasRegion()
    {
        return (bitField0 & 0x400) != 0;
    }

    public boolean hasScore()
    {
        return (bitField0 & 0x800) != 0;
    }

    public boolean hasSize()
    {
        return (bitField0 & 0x1000) != 0;
    }

    /**
     * Same lookup as getMode, using Encoding.forNumber on encoding_ and reporting 0 as 1.
     */
    public int getEncoding()
    {
        int number;
        number = Encoding.forNumber(encoding_);
        return number == 0 ? 1 : number;
    }
}
