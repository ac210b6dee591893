/*
 * Header-only command whose type is set by the constructor flag: 4103 when show is true, 4104
 * otherwise, with no payload.
 */
package com.selnolix.MultiScreen.protocol;

public class TouchPoints extends BaseProtocol {
	 public NetHeader head;
	 public TouchPoints(boolean show){
		 if(show) head= new NetHeader((short) 0,
					(short) 4103);
		 else head= new NetHeader((short) 0,
					(short) 4104);
	}
	@Override
	public void format(byte[] buffer) {
		head.Format(buffer, 0);
	}

	@Override
	public String printf(byte[] buffer) {
		return head.printf(buffer);
	}

	@Override
	public int sizeOf() {
		return head.sizeOf();
	}

}
