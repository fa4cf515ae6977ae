/*
 * Completable that subscribes its SourceObservable with a MapObserver, which wraps the completable
 * observer and the mapper. fuseToObservable instead wraps the same source and mapper in a new
 * SourceObservable built with the extra argument 2.
 */
package c7;

import Y4.ItemMapper;

public final class SourceMapper extends Q6.Completable implements X6.FuseToObservable {
    public final ItemMapper mapper;
    public final SourceObservable source;

    public SourceMapper(SourceObservable sourceObservable, ItemMapper mapper) {
        this.source = sourceObservable;
        this.mapper = mapper;
    }

    @Override
    public final Q6.Observable fuseToObservable() {
        return new SourceObservable(this.source, this.mapper, 2);
    }

    @Override
    public final void subscribeActual(Q6.CompletableObserver observer) {
        this.source.subscribe(new MapObserver(observer, this.mapper));
    }
}
