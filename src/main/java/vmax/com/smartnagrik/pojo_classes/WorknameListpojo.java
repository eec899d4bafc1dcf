/*
 * Declares a class and an empty static nested Datum, neither with fields.
 */
package vmax.com.smartnagrik.pojo_classes;

public class WorknameListpojo {

    public static class Datum {
    }
}
