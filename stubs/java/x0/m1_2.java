// Stand-in for a Jetpack Compose internal as compiled into the app (obfuscated name): the state holder
// LiveVolumeSupplier reads; plain.
package x0;

public class m1_2 {
    public Holder p;

    public static class Holder {
        public Object a;
    }
}
