package com.syvovio.system;

import com.syvovio.system.CmdCode;

interface ICmdDaemonService {
    CmdCode doCommand(String cmd);
}
