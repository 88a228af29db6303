package util;

/**
 * Small string helpers for messages, paths and file URIs.
 */
public class PathBuilder {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String appendAndBuild(StringBuilder builder, String part, String end) {
        return builder.append(part).append(end).toString();
    }

    public static String addExtension(String name, String extension) {
        return name + extension;
    }

    public static StringBuilder fileUriPrefix(String prefix) {
        return new StringBuilder(prefix);
    }
}
