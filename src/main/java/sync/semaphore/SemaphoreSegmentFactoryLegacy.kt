/*
 * Same construction as SemaphoreSegmentFactory: an id, an optional previous segment and a fixed 0.
 */
package sync.semaphore

object SemaphoreSegmentFactoryLegacy : Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    override fun invoke(p1: Long, p2: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(p1, p2, 0)
    }
}
