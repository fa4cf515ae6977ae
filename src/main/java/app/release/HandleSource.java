/*
 * Hands out a ReleasableHandle so callers can check its release state.
 */
package app.release;

public interface HandleSource
{
    ReleasableHandle getHandle();
}
