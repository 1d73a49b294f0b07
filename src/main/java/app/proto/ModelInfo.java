/*
 * Small record with a name, a version and a status, built on the same pattern as BarcodeResult.
 * getStatus maps status_ through ModelStatus.forNumber and reports 0 as 1. D dispatches on an int
 * code exactly as BarcodeResult's does. The shared default instance is created once in the static
 * block and is what getDefaultInstance returns, so that method does not return null once the class
 * has loaded.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.N1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e1_2;

public final class ModelInfo
        extends e1_2 implements N1_2
{
    private int bitField0;
    private String name_ = "";
    private String version_ = "";
    private int status_;
    private boolean runtimeBundled_;

    private ModelInfo()
    {
    }

    private byte memoizedIsInitialized = 2;

    public String getVersion()
    {
        return version_;
    }

    public String getName()
    {
        return name_;
    }

    public int getStatus()
    {
        int number;
        number = ModelStatus.forNumber(status_);
        return number == 0 ? 1 : number;
    }

    @Override
    protected final Object D(int method, Object arg0, Object arg1)
    {
        // Same codes as BarcodeResult.D, except that the argument array holds only
        // ModelStatusValidator, at index 3.
        switch (method - 1)
        {
            case 0:
                // The byte is autoboxed here, which yields the same cached Byte as Byte.valueOf.
                return memoizedIsInitialized;
            case 2:
                Object[] objects = {"", "", "", ModelStatusValidator.INSTANCE, "", ""};
                return e1_2.u(DEFAULT_INSTANCE,
                        "",
                        objects);
            case 3:
                return new ModelInfo();
            case 4:
                return new ModelInfoBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                memoizedIsInitialized = arg0 == null ? (byte) 0 : (byte) 1;
                return null;
        }

    }

    static
    {
        ModelInfo defaultInstance = new ModelInfo();
        DEFAULT_INSTANCE = defaultInstance;
        e1_2.x(ModelInfo.class, defaultInstance);
    }

    public static ModelInfo getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    static final ModelInfo DEFAULT_INSTANCE;
}
