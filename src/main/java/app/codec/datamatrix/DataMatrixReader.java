/*
 * Decodes a Data Matrix symbol from a binarized image using ZXing. With the PURE_BARCODE hint,
 * extractPureBits samples the symbol directly, assuming an unrotated symbol that fills the image's
 * dark bounding box. Otherwise Detector finds and samples it. Either grid goes to the shared
 * Decoder, and the decoded text, raw bytes and corner points are wrapped in a Result with metadata
 * attached.
 */
package app.codec.datamatrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import java.util.List;
import java.util.Map;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.DetectorResult;

import com.google.zxing.datamatrix.decoder.Decoder;

import com.google.zxing.datamatrix.detector.Detector;

public final class DataMatrixReader implements Reader {
    /**
     * Returned as the result points on the pure path, where no corners are located.
     */
    private static final ResultPoint[] EMPTY_POINTS = new ResultPoint[0];
    private final Decoder decoder = new Decoder();

    @Override
    public void reset() {
    }

    /**
     * Walks right from the top-left dark pixel until the first light one. The top edge of a Data
     * Matrix symbol is its alternating timing pattern, so that dark run is one module wide.
     * Example: dark pixels at x 10 to 13 stop the walk at 14, giving 4. A run that reaches the
     * image's right edge throws NotFoundException.
     */
    private static int measureModuleSize(int[] topLeft, BitMatrix bitMatrix) throws NotFoundException {
        int width = bitMatrix.getWidth();
        int x = topLeft[0];
        int y = topLeft[1];
        while (x < width && bitMatrix.get(x, y)) {
            x++;
        }
        if (x != width) {
            int moduleSize = x - topLeft[0];
            if (moduleSize != 0) {
                return moduleSize;
            }
            throw NotFoundException.getNotFoundInstance();
        }
        throw NotFoundException.getNotFoundInstance();
    }

    @Override
    public Result decode(BinaryBitmap image) throws ChecksumException, FormatException, NotFoundException {
        return decode(image, null);
    }

    @Override
    public Result decode(BinaryBitmap binaryBitmap, Map map) throws ChecksumException, FormatException, NotFoundException {
        DecoderResult decoded;
        ResultPoint[] points;
        // Only the presence of the hint key matters; its value is ignored.
        if (map != null && map.containsKey(DecodeHintType.PURE_BARCODE)) {
            BitMatrix pureBits = extractPureBits(binaryBitmap.getBlackMatrix());
            decoded = this.decoder.decode(pureBits);
            points = EMPTY_POINTS;
        } else {
            DetectorResult detect = new Detector(binaryBitmap.getBlackMatrix()).detect();
            decoded = this.decoder.decode(detect.getBits());
            points = detect.getPoints();
        }
        Result result = new Result(decoded.getText(), decoded.getRawBytes(), points, BarcodeFormat.DATA_MATRIX);
        List<byte[]> byteSegments = decoded.getByteSegments();
        if (byteSegments != null) {
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
        }
        String ecLevel = decoded.getECLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        // Errors corrected and the symbology identifier are always attached. Byte segments and the
        // error-correction level are added only when the decoder supplied them.
        result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, Integer.valueOf(decoded.getErrorsCorrected()));
        result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, "]d" + decoded.getSymbologyModifier());
        return result;
    }

    private static BitMatrix extractPureBits(BitMatrix bitMatrix) throws NotFoundException {
        int[] topLeftOnBit = bitMatrix.getTopLeftOnBit();
        int[] bottomRightOnBit = bitMatrix.getBottomRightOnBit();
        if (topLeftOnBit == null || bottomRightOnBit == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        int moduleSize = measureModuleSize(topLeftOnBit, bitMatrix);
        int top = topLeftOnBit[1];
        int bottom = bottomRightOnBit[1];
        int left = topLeftOnBit[0];
        // Integer division drops any partial module. Example: left 10, right 49 and module size 4
        // give (49 - 10 + 1) / 4 = 10 columns.
        int matrixWidth = (bottomRightOnBit[0] - left + 1) / moduleSize;
        int matrixHeight = (bottom - top + 1) / moduleSize;
        if (matrixWidth <= 0 || matrixHeight <= 0) {
            throw NotFoundException.getNotFoundInstance();
        }
        // sample each module at its center
        int nudge = moduleSize / 2;
        // With module size 4 the nudge is 2, so row 0 is read at top + 2, row 1 at top + 6, and so
        // on.
        int nudgedTop = top + nudge;
        int nudgedLeft = left + nudge;
        BitMatrix bits = new BitMatrix(matrixWidth, matrixHeight);
        for (int row = 0; row < matrixHeight; row++) {
            int sampleY = (row * moduleSize) + nudgedTop;
            for (int column = 0; column < matrixWidth; column++) {
                if (bitMatrix.get((column * moduleSize) + nudgedLeft, sampleY)) {
                    bits.set(column, row);
                }
            }
        }
        return bits;
    }
}
