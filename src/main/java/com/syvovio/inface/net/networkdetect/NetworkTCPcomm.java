/*
 * Wraps one TCP socket for a connect, line-read, write and close cycle. socketInit connects and
 * builds data streams over the socket. The read and write methods act only after a successful
 * init, and socketClose releases whatever was created and clears the connected flag. Each instance
 * keeps one socket at a time, replacing it on a new init.
 */
package com.syvovio.inface.net.networkdetect;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;

public class NetworkTCPcomm {

	OutputStream ops;
	Socket s;
	DataOutputStream dos;
	DataInputStream dis;
	InputStream ips;
	boolean bSocketConnected = false;
	Context mContext;

	public NetworkTCPcomm(Context context) {
		mContext = context;
		bSocketConnected = false;
	}

	public boolean socketInit(String serverip, int port) {
		try {
			s = new Socket();
			// Reads give up after 5000 ms, so socketRead on a silent peer catches the timeout and
			// returns -1.
			s.setSoTimeout(5000);
			SocketAddress sockaddress = new InetSocketAddress(serverip, port);
			s.connect(sockaddress, 5000);
			ips = s.getInputStream();
			ops = s.getOutputStream();
			dos = new DataOutputStream(ops);
			dis = new DataInputStream(ips);
			bSocketConnected = true;
			return true;
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	public int socketRead(String readBuff) {
		int ret = -1;
		// Before a successful socketInit, or after socketClose, returns -1 without touching the
		// streams.
		if (!bSocketConnected)
			return ret;

		try {
			readBuff = dis.readLine();
			if (readBuff != null)
				ret = readBuff.length();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public int socketWrite(String writeBuff) {
		int ret = -1;
		// Likewise returns -1 at once when not connected.
		if (!bSocketConnected)
			return ret;

		try {
			dos.writeBytes(writeBuff);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * If socketInit failed before the streams were created, only what exists is closed.
	 */
	public void socketClose() {
		try {
			bSocketConnected = false;
			if (dos != null) dos.close();
			if (dis != null) dis.close();
			if (s != null) s.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
