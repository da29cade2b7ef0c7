/*
 * Receives onInitEnd with a source string; AdUnionTool passes one to TtAdLoader.initSdk.
 */
package com.liquid.adx.sdk;

public interface UnionCustomController {
    void onInitEnd(String source);
}
