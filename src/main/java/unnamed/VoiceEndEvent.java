package unnamed;

/** Posted by the model's remote pages when the voice dialog closes. */
public class VoiceEndEvent {
}
