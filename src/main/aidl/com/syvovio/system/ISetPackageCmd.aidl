package com.syvovio.system;

interface ISetPackageCmd {
    String getPackageNames();
    void setPackageNames(String packages);
    String getInstalledPN();
    void setInstalledPN(String packages);
    String[] getCallerInfo(int pid);
    String[] getCallerInfoByActivity();
    String getCallerInfoByPmName(String packageName);
    int setCommand(String cmd);
}
