/*
 * Decides whether a package may be uninstalled by scanning a fixed on-disk list line by line for
 * it; the result is false unless an exact match is found, and any read error also gives false.
 */
package com.syvovio.appsecurity;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;

public class AppDeleteVerify {
	
	private final String TAG = "AppDeleteVerify:";
	private Context ctx = null;

	private final String PRE_INSTALLEDAPP_PACKAGES = "/perm/preapp/packages";
	
	public AppDeleteVerify(Context context)
	{
		ctx = context;
	}
	
	/**
	 * 判断当前准备卸载的应用是否允许被卸载
	 * 对于预制应用列表中的应用，返回 true;
	 * 否则（包括列表无法读取时），返回 false
	 * @param packageName 准备卸载的应用包名
	 * 
	 * */
	public boolean getDeleteAllowStatus(String packageName)
	{
		boolean permitDel = false;

		try (BufferedReader reader = new BufferedReader(new FileReader(PRE_INSTALLEDAPP_PACKAGES)))
		{
			String line;
			while ((line = reader.readLine()) != null) {
				// Lines are compared exactly, with no trimming, so a listed name with trailing
				// spaces never matches; a null packageName throws here, is caught below and yields
				// false.
				if (packageName.equals(line)) {
					permitDel = true;
					break;
				}
			}
		}catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (Exception e) {

		}

		return permitDel;
	}
}
