// Stand-in for the Blu-ray player's platform (JMF, as in BD-J): javax.media.Control.
package javax.media;

/**
 * A control a player offers; the disc only tells them apart by type.
 */
public interface Control {
}
