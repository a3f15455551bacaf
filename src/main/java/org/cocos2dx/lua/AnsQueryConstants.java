/*
 * Fixed codes handed to the scripts for the SIM operator and the network type; each set counts
 * from 0 for unknown, and the two sets overlap in value, so a code means nothing without knowing
 * which query gave it.
 */
package org.cocos2dx.lua;

/**
 * The values that tx_getSP and tx_getNetworkType hand to the scripts.
 */
public class AnsQueryConstants {

	// Mobile operators (tx_getSP)
	public static final short E_MOBILE_UNKNOWN = 0;
	public static final short E_MOBILE_CHINAMOBILE = 1;
	public static final short E_MOBILE_UNICOM = 2;
	public static final short E_MOBILE_TELCOM = 3;

	// Network types (tx_getNetworkType)
	public static final int NETWORK_TYPE_UNKNOWN = 0;
	/**
	 * Apart from UNKNOWN: AppHelperDeviceTest gets 1 when there is no active network at all, and 0
	 * for an active network it does not map, such as Ethernet.
	 */
	public static final int NETWORK_TYPE_UNCONNECTED = 1;
	public static final int NETWORK_TYPE_WIFI = 2;
	public static final int NETWORK_TYPE_2G = 3;
	public static final int NETWORK_TYPE_3G = 4;
	public static final int NETWORK_TYPE_4G = 5;
}
