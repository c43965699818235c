// Stand-in for the Blu-ray player's platform (Java TV, as in BD-J): javax.tv.service.selection.ServiceContext.
package javax.tv.service.selection;

/**
 * Where a service (on a disc, a title) is presented.
 */
public interface ServiceContext {
}
