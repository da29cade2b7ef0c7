// Stand-in for the Tencent GDT SDK's ad pattern constants (com.qq.e); see com.qq.e.StandIn.
package com.qq.e.comm.constants;

public class AdPatternType {
    public static final int NATIVE_VIDEO = 2;
}
