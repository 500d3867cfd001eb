// Stand-in for PremiumHelper's purchases tracker (the vendor's library, obfuscated name, not in the tree): the
// offer-loading times and flags BranchInvoker reports, and its three formatters.
package tj;

import java.util.List;

public class i_2 {
    public static class b_2 {
        public Long a, b, e, f;
        public boolean c, h;
        public String d;
        public List<String> g;

        public Long calculateDuration(Long end, Long start) {
            return end == null || start == null ? null : end - start;
        }

        public String booleanToString(boolean value) {
            return value ? "true" : "false";
        }

        public String listToCsv(List<String> list) {
            return list == null ? "" : String.join(",", list);
        }
    }
}
