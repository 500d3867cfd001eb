// Stand-in for the range seekbar's listener type under an invented name; no member is called.
package callbacks;

public interface RangeSeekListener {
}
