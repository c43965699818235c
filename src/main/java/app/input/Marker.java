/*
 * Pairs a private payload object with a text label; both start as null.
 */
package app.input;

public final class Marker {

  private Object payload;
  private String label;

  private static void reset() {
  }


}
