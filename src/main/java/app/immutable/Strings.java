package app.immutable;

public final class Strings {

    /* Joins a text and a number, e.g. "at index 3". */
    public static String concat(int capacity, String text, int number) {
        return new StringBuilder(capacity).append(text).append(number).toString();
    }
}
