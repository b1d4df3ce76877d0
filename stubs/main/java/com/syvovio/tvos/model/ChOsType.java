/* Stand-in for the TV middleware's ChOsType (vendor middleware, not available here). */
package com.syvovio.tvos.model;

public class ChOsType {
    public enum EnumPipInputSource { E_MAIN_INPUT_SOURCE, E_SUB_INPUT_SOURCE }
}
