/*
 * Holds a volatile release flag; ensureNotReleased throws IllegalStateException once the flag is
 * true.
 */
package app.release;

public final class ReleasableHandle
{
    public volatile boolean released;

    public final void ensureNotReleased()
    {
        if (released)
        {
            throw new IllegalStateException("Already released");
        }
    }
}
