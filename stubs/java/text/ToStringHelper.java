// Stand-in for a Guava piece under an invented name (not served under it); only the members called (MoreObjects.ToStringHelper).
package text;

public final class ToStringHelper {
    public static final class Builder {
        public final String className;
        public final Node head = new Node();
        public Node tail = head;

        public Builder(String className) {
            this.className = className;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(className).append('{');
            for (Node node = head.next; node != null; node = node.next) {
                sb.append(node.value).append(node.next != null ? ", " : "");
            }
            return sb.append('}').toString();
        }

        public static final class Node {
            public Node next;
            public Object value;
        }
    }
}
