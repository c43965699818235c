/*
 * Declares an empty final class with no fields or methods.
 */
package app.screen;

public final class Constants
{
}
