/* The result that a SuspendRunner keeps. */
package app.coroutine;

public class StateHolder {

    public Object value;
}
