/*
 * A source that hands back one object from each get call.
 */
package app.release;

public interface Supplier
{
    Object get();
}
