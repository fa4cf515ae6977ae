/*
 * Final subclass of ViewTransition with no members of its own, so it acts just as its base.
 */
package app.transition;

import viewsupport.ViewTransition;

public final class ViewTransitionB extends ViewTransition {
}
