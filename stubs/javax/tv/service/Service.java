// Stand-in for the Blu-ray player's platform (Java TV, as in BD-J): javax.tv.service.Service.
package javax.tv.service;

/**
 * A service; on a disc, a title.
 */
public interface Service {
}
