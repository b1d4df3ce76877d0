package com.syvovio.system;

parcelable CmdCode;
