/*
 * Empty h1_2 implementation with a package-private constructor and no members of its own.
 */
package app.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.h1_2;

final class ModeValueMap implements h1_2 {


	ModeValueMap() {
	}
}
