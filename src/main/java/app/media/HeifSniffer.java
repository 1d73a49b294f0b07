/*
 * Media3 extractor that accepts input whose header carries the HEIF brand, then hands setup,
 * reading and seeking to a single-sample extractor for the image/heif type. sniff only peeks, so
 * the read position is left where it was. The delegate keeps all extraction state between calls,
 * so init must come before read, as with any extractor.
 */
package app.media;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;

import java.io.IOException;

/**
 * Recognises HEIF files by their "ftyp"/"heic" header and reads them as a single image sample.
 */

public final class HeifSniffer implements Extractor {

    /**
     * Four-byte scratch buffer reused by each brand check.
     */
    private final ParsableByteArray headerBuffer;
    private final SingleSampleExtractor delegate;

    public HeifSniffer() {
        headerBuffer = new ParsableByteArray(4);
        delegate = new SingleSampleExtractor(-1, -1, "image/heif");
    }

    private boolean matchesBrand(ExtractorInput input, int brand) throws IOException {
        // reset(4) rewinds the read position, so readInt sees the bytes that were just peeked.
        headerBuffer.reset(4);
        input.peekFully(headerBuffer.getData(), 0, 4);
        return headerBuffer.readInt() == brand;
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        // Skips the four-byte box size that comes before the box type.
        input.advancePeekPosition(4);
        // "ftyp" box followed by the "heic" brand
        return matchesBrand(input, 0x66747970) && matchesBrand(input, 0x68656963);
    }

    @Override
    public void init(ExtractorOutput output) {
        delegate.init(output);
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        return delegate.read(input, seekPosition);
    }

    @Override
    public void seek(long position, long timeUs) {
        delegate.seek(position, timeUs);
    }

    @Override
    public void release() {
    }
}
