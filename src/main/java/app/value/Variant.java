/*
 * Holds one loosely typed value. kind says which field is current (0 for an int or 2 for a double
 * in number, 3 for flag, 4 for text), and tag, -1 when absent, can qualify it. Constructors and
 * the plain set methods change kind and tag together, while the Only setters keep the tag. The
 * comparison helpers test number, flag or text, some also requiring a matching kind or tag, and
 * the arithmetic helpers change number in place.
 */
package app.value;

import java.util.Random;

public final class Variant {

  /**
   * -1 marks an untagged value; the tagged tests require an exact match.
   */
  private int tag = -1;
  public double number = 0;
  private boolean flag = false;
  public String text = null;
  private Random random = null;
  public String alias = null;
  private int kind = 0;

  public Variant(int value) {
    this.kind = 0;
    this.tag = -1;
    this.number = value;
  }

  public Variant(double value) {
    this.kind = 2;
    this.tag = -1;
    this.number = value;
  }

  public Variant(String value) {
    this.kind = 4;
    this.tag = -1;
    this.text = value;
  }

  public Variant(boolean value) {
    this.kind = 3;
    this.tag = -1;
    this.flag = value;
  }

  /**
   * The argument comes first in each ordering test: with number 5, lessThan(3) is true because 3 <
   * 5.
   */
  private boolean lessThan(double value) {
    if (value < number) return true;

    return false;
  }

  private boolean lessOrEqual(double value) {
    if (value <= number) return true;

    return false;
  }

  private boolean greaterThan(double value) {
    if (value > number) return true;

    return false;
  }

  private boolean greaterOrEqual(double value) {
    if (value >= number) return true;

    return false;
  }

  /**
   * Compares number whatever the kind, so a text variant, whose number stays 0, differs from 1.
   */
  private boolean differsFromInt(int value) {
    if (value != number) return true;

    return false;
  }

  private boolean differsFromFlag(boolean value) {
    if (value != flag) return true;

    return false;
  }

  private boolean differsFromNumber(double value) {
    if (value != number) return true;

    return false;
  }

  /**
   * A null on either side counts as no difference, so null against "a" gives false.
   */
  private boolean differsFromText(String value) {
    if (value == null || text == null) return false;

    if (!value.equals(text)) return true;

    return false;
  }

  private boolean isFlagTagged(boolean value, int tag) {
    if (tag != this.tag) return false;

    if (kind == 3 && value == flag) return true;

    return false;
  }

  private boolean isNumberTagged(double value, int tag) {
    if (tag != this.tag) return false;

    if (kind == 2 && value == number) return true;

    return false;
  }

  /**
   * Unlike the flag and number versions, this does not check kind, so a tagged double 2.0 also
   * matches int 2 with the same tag.
   */
  private boolean isIntTagged(int value, int tag) {
    if (tag != this.tag) return false;

    if (number == value) return true;

    return false;
  }

  private boolean equalsInt(int value) {
    if (number == value) return true;

    return false;
  }

  private boolean hasFlagKind(boolean value) {
    if (kind != 3) return false;

    if (value == flag) return true;

    return false;
  }

  private boolean hasNumberKind(double value) {
    if (kind != 2) return false;

    if (value == number) return true;

    return false;
  }

  private boolean equalsTextIgnoreCase(String value) {
    if (value == null || text == null) return false;

    return value.equalsIgnoreCase(text);
  }

  /**
   * Same test as equalsTextIgnoreCase: a null on either side gives false.
   */
  private boolean matchesTextIgnoreCase(String value) {
    if (value == null || text == null) return false;

    return value.equalsIgnoreCase(text);
  }

  private void setInt(int value) {
    this.kind = 0;
    this.tag = -1;
    this.number = value;
  }

  private void setIntTagged(int value, int tag) {
    this.kind = 0;
    this.tag = tag;
    this.number = value;
  }

  private void setFlag(boolean value) {
    this.kind = 3;
    this.tag = -1;
    this.flag = value;
  }

  /**
   * Keeps the current tag, whereas setFlag resets it to -1.
   */
  private void setFlagOnly(boolean value) {
    this.kind = 3;
    this.flag = value;
  }

  private void setFlagTagged(boolean value, int tag) {
    this.kind = 3;
    this.tag = tag;
    this.flag = value;
  }

  private void setNumber(double value) {
    this.kind = 2;
    this.tag = -1;
    this.number = value;
  }

  private void setNumberTagged(double value, int tag) {
    this.kind = 2;
    this.tag = tag;
    this.number = value;
  }

  /**
   * Changes neither kind nor tag, so a text variant keeps kind 4 while its number changes.
   */
  private void setNumberOnly(double value) {
    this.number = value;
  }

  private void setText(String value) {
    this.kind = 4;
    this.tag = -1;
    this.text = value;
  }

  private void setTextTagged(String value, int tag) {
    this.kind = 4;
    this.tag = tag;
    this.text = value;
  }

  /**
   * Keeps the current tag, whereas setText resets it to -1.
   */
  private void setTextOnly(String value) {
    this.kind = 4;
    this.text = value;
  }

  private void addNumber(double value) {
    number += value;
  }

  private void subtractNumber(double value) {
    number -= value;
  }

  /**
   * A zero number stays zero without dividing; division by zero follows double rules, so 6 / 0
   * gives Infinity rather than an exception.
   */
  private void divideNumber(double value) {
    if (number == 0) return;

    try {
      double scratch;
      scratch = number;
      number = scratch / value;
    } catch (Exception ex) {
    }
  }

  private void multiplyNumber(double value) {
    number *= value;
  }

  /**
   * Math.round rounds halves up, so 2.5 becomes 3 and -2.5 becomes -2.
   */
  private void roundNumber() {
    number = Math.round(number);
  }

  private void absNumber() {
    number = Math.abs(number);
  }

  /**
   * A new generator is made on each call, so the same seed and range give the same value, from 0
   * to range - 1; a range of 0 or less makes nextInt throw, which leaves number unchanged.
   */
  private void randomizeWithSeed(long seed, int range) {
    try {
      Random rng = new Random(seed);
      number = new Double("" + rng.nextInt(range));
    } catch (Exception ex) {
    }
  }

  private void randomizeRange(double seed, double range) {
    try {
      long seedValue = new Double(seed).longValue();
      int rangeValue = new Double(range).intValue();

      // The generator is created from the first seed and kept, so later seeds are ignored and
      // calls continue one sequence; range is cut toward zero, so 3.9 gives values 0 to 2.
      if (random == null) {
        random = new Random(seedValue);
      }

      number = new Double("" + random.nextInt(rangeValue));
    } catch (Exception ex) {
    }
  }

}
