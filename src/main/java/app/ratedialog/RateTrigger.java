/*
 * Closed set of rate-request origins, each a singleton subclass carrying a fixed label:
 * "happy_moment" or "relaunch". Equality depends only on the subclass, so any two instances of one
 * subclass compare equal whatever their labels. hashCode returns a constant per subclass to match,
 * and toString gives the subclass name.
 */
package app.ratedialog;

// Where a rate request came from; label identifies the source.
public abstract class RateTrigger {
    public static final class FromHappyMoment extends RateTrigger {
        public static final FromHappyMoment INSTANCE;

        static {
            // The constructor is public, so more instances can be made; they all equal INSTANCE
            // under equals.
            INSTANCE = new FromHappyMoment("happy_moment");
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof FromHappyMoment)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            // A fixed value keeps hashCode consistent with equals, which ignores the label.
            return -1769084455;
        }

        @Override
        public final String toString() {
            return "FromHappyMoment";
        }

        public FromHappyMoment(String label) {
            super(label);
        }
    }

    public static final class FromRelaunch extends RateTrigger {
        public static final FromRelaunch INSTANCE;

        static {
            INSTANCE = new FromRelaunch("relaunch");
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof FromRelaunch)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return -693139091;
        }

        @Override
        public final String toString() {
            return "FromRelaunch";
        }

        public FromRelaunch(String label) {
            super(label);
        }
    }

    /**
     * label is the only per-instance data, and it takes no part in equals, hashCode or toString.
     */
    public final String label;

    public RateTrigger(String label) {
        this.label = label;
    }
}
