/*
 * Component exposing the Logger instance, fetched once at class initialization.
 */
package app.shared;

public final class SharedHolder implements component.Component {
    public static final logging.Logger defaultInstance = logging.Logger.getInstance();
}
