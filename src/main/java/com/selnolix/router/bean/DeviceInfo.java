/*
 * Describes a device by IP address, version, type code, model, TCP port and MAC address, and can
 * travel through an Android Parcel. equals, hashCode, toString and the parcel methods all cover
 * exactly those six fields. devId and devName, set by setId and setName, take part in none of them
 * and have no getters here, so they are lost when an instance is parcelled and never affect
 * equality. DeviceType lists named int codes for kinds of devices.
 */
package com.selnolix.router.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceInfo implements Parcelable{

	private String devIp;
    private short devVersion;
    private short devType;
    private String devModel;
    /**
     * No constructor takes a port, so it stays 0 until setTcpPort is called.
     */
    private int devTcpPort;
    private String devMac;

    /**
     * 设备类型
     */
    public static enum DeviceType{
    	/**
    	 * 电视
    	 */
        KONKATV(0x02FF),
        /**
         * 电脑
         */
        PC(0x0200),
        /**
         * 移动设备
         */
        MOBILE(0x0100),
        /**
         * 盒子
         */
        BOX(0x0201),
        /**
         * 盒子
         */
        BOX1(0x0301);
        
        private DeviceType(int value){
            nValue = value;
        }
        
        /**
         * The code each constant carries; the class's own devType field is a plain short and is
         * never set from a DeviceType.
         */
        private int nValue;
        
        public int getValue(){
            return nValue;
        }
    }

    /** The id and name an app store gives a TV model that an app runs on (see APPInfo's devices). */
    private int devId;
    private String devName;

    public DeviceInfo() {
    }

    public void setId(int id) {
        devId = id;
    }

    public void setName(String name) {
        devName = name;
    }

    /**
     * Leaves devMac null and devTcpPort 0.
     */
    public DeviceInfo(String ip, short version, short type, String model){
        this.devIp = ip;
        this.devVersion = version;
        this.devType = type;
        this.devModel = model;
    }

    public DeviceInfo(String ip, short version, short type, String model, String mac){
        this.devIp = ip;
        this.devVersion = version;
        this.devType = type;
        this.devModel = model;
        this.devMac = mac;
    }

    public String getIp(){
    	return devIp;
    }
    
    public short getVersion(){
    	return devVersion;
    }
    
    public short getType(){
    	return devType;
    }
    
    public String getModel(){
    	return devModel;
    }
    
    public int getTcpPort(){
    	return devTcpPort;
    }
    
    public String getDevMac() {
        return devMac;
    }

    public void setIp(String devIp){
        this.devIp = devIp;
    }

    public void setVersion(short devVersion){
        this.devVersion = devVersion;
    }

    public void setType(short devType){
        this.devType = devType;
    }

    public void setModel(String devModel){
        this.devModel = devModel;
    }

    public void setTcpPort(int devTcpPort){
        this.devTcpPort = devTcpPort;
    }

    public void setDevMac(String devMac) {
        this.devMac = devMac;
    }

    @Override
    public int hashCode() {
        // Combines the same six fields that equals compares, using 0 for a null string, so equal
        // objects get equal hashes.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((devIp == null) ? 0 : devIp.hashCode());
        result = prime * result + devVersion;
        result = prime * result + devType;
        result = prime * result + ((devModel == null) ? 0 : devModel.hashCode());
        result = prime * result + devTcpPort;
        result = prime * result + ((devMac == null) ? 0 : devMac.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires the exact same class rather than instanceof, so a subclass instance never
        // equals a plain DeviceInfo.
        if (getClass() != obj.getClass())
            return false;
        DeviceInfo other = (DeviceInfo) obj;
        if (devIp == null) {
            if (other.devIp != null)
                return false;
        } else if (!devIp.equals(other.devIp))
            return false;
        if (devVersion != other.devVersion)
            return false;
        if (devType != other.devType)
            return false;
        if (devModel == null) {
            if (other.devModel != null)
                return false;
        } else if (!devModel.equals(other.devModel))
            return false;
        if (devTcpPort != other.devTcpPort)
            return false;
        if (devMac == null) {
            if (other.devMac != null)
                return false;
        } else if (!devMac.equals(other.devMac))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "devIp='" + devIp + '\'' +
                ", devVersion=" + devVersion +
                ", devType=" + devType +
                ", devModel='" + devModel + '\'' +
                ", devTcpPort=" + devTcpPort +
                ", devMac='" + devMac + '\'' +
                '}';
    }

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        // The write order, ip, version, type, model, port, mac, must match readFromParcel exactly;
        // changing one without the other garbles every field after the change.
        dest.writeString(devIp);
        // The shorts are widened to int here, and readFromParcel casts them back, so their values
        // survive the round trip.
        dest.writeInt(devVersion);
        dest.writeInt(devType);
        dest.writeString(devModel);
        dest.writeInt(devTcpPort);
        dest.writeString(devMac);
	}
	
	/**
	 * Lets Android rebuild instances from a parcel through the private Parcel constructor.
	 */
	public static final Parcelable.Creator<DeviceInfo> CREATOR = new Parcelable.Creator<DeviceInfo>() {

		@Override
		public DeviceInfo createFromParcel(Parcel source) {
			return new DeviceInfo(source);
		}

		@Override
		public DeviceInfo[] newArray(int size) {
			return new DeviceInfo[size];
		}

	};
	
	private DeviceInfo(Parcel source){
		readFromParcel(source);
	}
	
	/**
	 * Public, so an existing instance can also be overwritten from a parcel; devId and devName
	 * keep whatever values they had.
	 */
	public void readFromParcel(Parcel source){
		devIp = source.readString();
		devVersion = (short) source.readInt();
		devType = (short) source.readInt();
		devModel = source.readString();
		devTcpPort = source.readInt();
		devMac = source.readString();
	}
	
}
