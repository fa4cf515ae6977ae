/*
 * A callback that takes one object and returns nothing.
 */
package app.release;

public interface Sink
{
    void accept(Object obj);
}
