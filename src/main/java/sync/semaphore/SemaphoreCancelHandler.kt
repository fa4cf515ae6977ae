/*
 * Cancellation callback for a semaphore waiter. Mode 0 only cancels the segment; any other mode
 * first clears the segment's atomic field through its updater and then cancels.
 */
package sync.semaphore

class SemaphoreCancelHandler(private val segment: CancellableSegment,
                             private val waiter: Waiter,
                             private val mode: Int) : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        when(mode) {
            0 -> segment.cancel(null)
            else -> {
                CancellableSegment.updater.set(segment, null)
                segment.cancel(null)
            }
        }

    }
}
