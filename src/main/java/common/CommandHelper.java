package common;

import com.selnolix.MultiScreen.home.base.IntelligentSendTool;
import com.selnolix.MultiScreen.protocol.JsonPacket;

/** Sends the TV a JSON command that carries only its number (e.g. 25104: report your memory use). */
public class CommandHelper {

	public static void giveMeACmdDef(int cmd) {
		JsonPacket packet = new JsonPacket();
		packet.cmd = cmd;
		IntelligentSendTool.sendBuffer(packet.toBuffer());
	}
}
