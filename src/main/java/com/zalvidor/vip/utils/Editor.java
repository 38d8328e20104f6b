/*
 * Stateless static helpers: joinPaths glues two path pieces, and joinStrings glues phrase pieces
 * while skipping extra separators and empty pieces.
 */
package com.zalvidor.vip.utils;

/**
 * String helpers for destinations and phrases.
 */
public final class Editor {

    static final char PATH_SEPARATOR = '/';
    static final char WORD_SEPARATOR = ' ';

    private Editor() {
    }

    /**
     * Puts the child under the parent path, with one separator at the seam: "/queue/answers" and
     * "id-1" give "/queue/answers/id-1".
     */
    public static String joinPaths(final String parent, final String child) {
        int end = parent.length();
        // Drops every trailing slash, so "/a//" stops at "/a"; a parent of only slashes becomes
        // empty, which makes the result begin with a single slash.
        while (end > 0 && parent.charAt(end - 1) == PATH_SEPARATOR) {
            end--;
        }
        int start = 0;
        // Skips every leading slash of the child; an empty child gives the trimmed parent plus one
        // slash, so "/" and "" give "/".
        while (start < child.length() && child.charAt(start) == PATH_SEPARATOR) {
            start++;
        }
        return parent.substring(0, end) + PATH_SEPARATOR + child.substring(start);
    }

    /**
     * Joins the non-empty parts with one space between them; null or empty parts add nothing.
     */
    public static String joinStrings(final CharSequence... parts) {
        final StringBuilder joined = new StringBuilder();
        for (final CharSequence part : parts) {
            if (part != null && part.length() > 0) {
                // The space goes only between kept parts, so the result never starts or ends with
                // one; the parts themselves are not trimmed.
                if (joined.length() > 0) {
                    joined.append(WORD_SEPARATOR);
                }
                joined.append(part);
            }
        }
        return joined.toString();
    }
}
