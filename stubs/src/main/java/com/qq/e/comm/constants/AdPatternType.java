// Stand-in for the Tencent GDT SDK's ad pattern constants (com.qq.e); see standin.AdNetwork.GDT.
package com.qq.e.comm.constants;

public class AdPatternType {
    public static final int NATIVE_VIDEO = 2;
}
