/*
 * A final class that declares no fields or methods of its own.
 */
package app.input;

public final class InputConstants {

}
