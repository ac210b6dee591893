package unnamed;

import java.util.Objects;

public abstract class SourceWrapper extends Flowable2 {

    public final Flowable2 upstream;

    public SourceWrapper(Flowable2 upstream) {
        // A null upstream fails here, at construction, instead of later at subscription.
        Objects.requireNonNull(upstream, "source is null");
        this.upstream = upstream;
    }

    public final ObservableSource3 source() {
        return upstream;
    }
}
