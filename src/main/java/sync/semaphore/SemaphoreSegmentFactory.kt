/*
 * Builds a SemaphoreSegment from an id and an optional previous segment, passing a fixed 0.
 */
package sync.semaphore

object SemaphoreSegmentFactory : Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    override fun invoke(p1: Long, p2: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(p1, p2, 0)
    }
}
