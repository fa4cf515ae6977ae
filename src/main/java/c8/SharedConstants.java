/*
 * Holds a single static Schema, created with argument 19 when the class loads.
 */
package c8;

import L4.Schema;

public abstract class SharedConstants {
    public static final Schema sharedHandler = new Schema(19);
}
