package unnamed;

/** The model screens' name for the static TV commands of RemoteCommandSender. */
public class RemoteCommander extends RemoteCommandSender {
}
