/*
 * Holds twenty-one private static Integer fields with no initializers, so each starts as null and
 * can be reached only from inside this class.
 */
package app.anim;

public final class IntegerCache {

  /**
   * The numbered fields are separate slots rather than an array, so each must be named
   * individually.
   */
  private static Integer cachedValue1;
  private static Integer cachedValue2;
  private static Integer cachedValue3;
  private static Integer cachedValue4;
  private static Integer cachedValue5;
  private static Integer cachedValue6;
  private static Integer cachedValue7;
  private static Integer cachedValue8;
  private static Integer cachedValue9;
  private static Integer cachedValue10;
  private static Integer cachedValue11;
  private static Integer cachedValue12;
  private static Integer cachedValue13;
  private static Integer cachedValue14;
  private static Integer cachedValue15;
  private static Integer cachedValue16;
  private static Integer cachedValue17;
  private static Integer cachedValue18;
  private static Integer cachedValue19;
  private static Integer cachedValue20;
  private static Integer cachedValue21;

}
