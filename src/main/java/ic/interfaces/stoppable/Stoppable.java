/*
 * Declares one no-argument, no-result stop operation for implementers.
 */
package ic.interfaces.stoppable;

public interface Stoppable {

	void stop ();

}
