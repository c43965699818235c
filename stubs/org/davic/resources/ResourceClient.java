// Stand-in for the Blu-ray player's platform (DAVIC, as in BD-J): org.davic.resources.ResourceClient.
package org.davic.resources;

/**
 * Whoever reserves a scarce resource, such as the graphics device.
 */
public interface ResourceClient {
}
