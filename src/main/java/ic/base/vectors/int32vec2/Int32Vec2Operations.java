/*
 * Packs two ints into one long, x high and y low, and unpacks them.
 */
package ic.base.vectors.int32vec2;

@SuppressWarnings("WeakerAccess")
public class Int32Vec2Operations {

	private Int32Vec2Operations() {}


	public static long createInt32Vec2(int x, int y) {
		// The mask keeps a negative y's sign extension from overwriting x.
		return ((long) x) << 32 | y & 0x00000000_FFFFFFFFL;
	}

	public static int getXFromInt32Vec2(long vector) {
		return (int) (vector >>> 32);
	}

	public static int getYFromInt32Vec2(long vector) {
		return (int) vector;
	}

}
