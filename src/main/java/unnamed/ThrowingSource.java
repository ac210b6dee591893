package unnamed;

/**
 * Source that is handed an emitter on subscription.
 */
public interface ThrowingSource {
    /**
     * Called with the emitter to signal through.
     *
     * @param emitter the emitter to notify
     * @throws Exception on error
     */
    void subscribe(CompletionEmitter emitter) throws Exception;
}
