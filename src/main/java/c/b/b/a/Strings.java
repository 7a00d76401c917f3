package c.b.b.a;

/**
 * Small string building helpers shared by the path and message code.
 */
public final class Strings {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    // Appends the two parts in order and returns the whole text.
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String concat(String start, Object middle, String end) {
        return start + middle + end;
    }
}
