package app.media;

import extractor.ContainerExtractor;
import extractor.ExtractorSink;
import extractor.ExtractorSource;
import extractor.SeekHolder;
import extractor.SingleSampleReader;

import androidx.media3.datasource.AssetDataSource;
import androidx.media3.datasource.ContentDataSource;
import androidx.media3.datasource.FileDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.RawResourceDataSource;
import androidx.media3.datasource.UdpDataSource;

import parsing.ByteReader;

import java.io.EOFException;
import java.io.InterruptedIOException;

/**
 * Recognises HEIF files by their "ftyp"/"heic" header and reads them as a single image sample.
 */

public final class HeifSniffer implements ContainerExtractor {

    private final ByteReader headerBuffer;
    private final SingleSampleReader delegate;

    public HeifSniffer() {
        headerBuffer = new ByteReader(4);
        delegate = new SingleSampleReader(-1, -1, "image/heif");
    }

    /**
     * Peeks the next four bytes and compares them with brand. peekFully moves the peek position
     * forward, so consecutive calls read consecutive fields without consuming input.
     */
    private boolean matchesBrand(ExtractorSource input, int brand)
            throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        headerBuffer.reset(4);
        input.peekFully(headerBuffer.getData(), 0, 4);
        return headerBuffer.readInt() == brand;
    }

    @Override
    public boolean sniff(ExtractorSource input) throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        // Skips the four bytes that come before the box type. The value in those bytes is never
        // checked.
        input.advancePeek(4);
        // "ftyp" box followed by the "heic" brand
        return matchesBrand(input, 0x66747970) && matchesBrand(input, 0x68656963);
    }

    @Override
    public void init(ExtractorSink output) {
        delegate.init(output);
    }

    @Override
    public int read(ExtractorSource input, SeekHolder seekPosition)
            throws AssetDataSource.AssetDataSourceException,
            ContentDataSource.ContentDataSourceException, FileDataSource.FileDataSourceException,
            HttpDataSource.HttpDataSourceException, RawResourceDataSource.RawResourceDataSourceException,
            UdpDataSource.UdpDataSourceException, EOFException, InterruptedIOException {
        return delegate.read(input, seekPosition);
    }

    @Override
    public void seek(long position, long timeUs) {
        delegate.seek(position, timeUs);
    }

    /**
     * Holds nothing that needs releasing.
     */
    @Override
    public void release() {
    }
}
