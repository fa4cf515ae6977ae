/*
 * Singleton value whose string form is the Kotlin unit name.
 */
package app.coroutine;

public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
