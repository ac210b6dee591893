package unnamed;

/** The model screens' name for the TV player's seek commands of RemoteCommandSender. */
public class MediaPlayerControl extends RemoteCommandSender {
}
