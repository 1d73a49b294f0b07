/*
 * Decodes a MaxiCode symbol in three stages: the parser reads the raw codewords from the bit
 * matrix, Reed-Solomon correction is applied in place, and the surviving data codewords go to the
 * bit stream parser. The primary block (codewords 0-19) is corrected first, because the mode in
 * its first codeword then decides how the secondary block is split and corrected. The one
 * Reed-Solomon decoder in the field is shared by every correction call.
 */
package maxicode;

import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder;
import com.google.zxing.common.reedsolomon.ReedSolomonException;

import java.util.Map;

public final class MaxiCodeDecoder {


    private final ReedSolomonDecoder decoder;

    public MaxiCodeDecoder() {
        decoder = new ReedSolomonDecoder(GenericGF.MAXICODE_FIELD_64);
    }

    /**
     * Decodes the MaxiCode symbol read from the supplied bit matrix. The hints are not used.
     */
    public DecoderResult decode(BitMatrix bits, Map hints)
            throws ChecksumException, FormatException {

        BitMatrixParser parser = new BitMatrixParser(bits);
        byte[] codewords = parser.readCodewords();

        // The primary block holds 10 data and 10 EC codewords, which are corrected as one unit. If
        // correction fails, a ChecksumException ends decoding before the mode is read.
        int errorsCorrected = correctErrors(codewords, 0, 10, 10, 0);

        // The mode is read only after the primary block is corrected. Modes 2-4 carry 84 data and
        // 40 EC codewords in the secondary block, and mode 5 carries 68 data and 56 EC. Any other
        // mode is rejected.
        int mode = codewords[0] & 0x0F;
        byte[] datawords;
        switch (mode) {
            case 2:
            case 3:
            case 4:
                // The secondary block is corrected as two interleaved halves, the even and then
                // the odd positions. For 84+40 codewords, each half gets 62 codewords, of which 20
                // are EC.
                errorsCorrected += correctErrors(codewords, 20, 84, 40, 1);
                errorsCorrected += correctErrors(codewords, 20, 84, 40, 2);
                datawords = new byte[94];
                break;
            case 5:
                errorsCorrected += correctErrors(codewords, 20, 68, 56, 1);
                errorsCorrected += correctErrors(codewords, 20, 68, 56, 2);
                datawords = new byte[78];
                break;
            default:
                throw FormatException.getFormatInstance();
        }

        // Datawords are the 10 primary data codewords followed by the secondary data codewords.
        // This skips the primary EC codewords at 10-19, giving 10+84=94 or 10+68=78 bytes.
        System.arraycopy(codewords, 0, datawords, 0, 10);
        System.arraycopy(codewords, 20, datawords, 10, datawords.length - 10);

        DecoderResult result = DecodedBitStreamParser.decode(datawords, mode);
        result.setErrorsCorrected(errorsCorrected);
        return result;
    }

    /**
     * A mode of 0 corrects every codeword from start onward. Mode 1 takes only the even offsets
     * and mode 2 only the odd offsets, each at half the size. It returns the count of corrected
     * errors.
     */
    private int correctErrors(byte[] codewordBytes,
                              int start,
                              int dataCodewords,
                              int ecCodewords,
                              int mode)
            throws ChecksumException {
        int codewords = dataCodewords + ecCodewords;

        // in EEC mode only half the codewords
        int divisor = mode == 0 ? 1 : 2;

        int[] codewordsInts = new int[codewords / divisor];
        for (int i = 0; i < codewords; i++) {
            if (mode == 0 || i % 2 == (mode - 1)) {
                // The bytes are masked to 0-255. Offset i maps to slot i/divisor, so in mode 2
                // offset 5 lands in slot 2.
                codewordsInts[i / divisor] = codewordBytes[i + start] & 0xFF;
            }
        }

        int numECCodewords = ecCodewords / divisor;

        int errorsCorrected = 0;
        try {
            errorsCorrected = decoder.decodeWithECCount(codewordsInts, numECCodewords);
        }
        catch (ReedSolomonException ignored) {
            throw ChecksumException.getChecksumInstance();
        }

        // Only the data positions are written back, and the corrected EC codewords are discarded.
        // In mode 1, offset 4 is read back from slot 2.
        for (int i = 0; i < dataCodewords; i++) {
            if (mode == 0 || i % 2 == (mode - 1)) {
                codewordBytes[i + start] = (byte) codewordsInts[i / divisor];
            }
        }

        return errorsCorrected;
    }


}
