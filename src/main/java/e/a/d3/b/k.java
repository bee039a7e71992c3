package e.a.d3.b;

/**
 * A guide step's condition: true when the step may run now.
 */
public interface k {
	boolean check();
}
