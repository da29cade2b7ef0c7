package com.dalnora.pack.entity;

/**
 * The app switches inside the SdkManager config reply.
 */
public class ConfigBean {
    public boolean forbid_screen;
    public boolean forbid_red_envelope;
    public boolean sm_flag;
    public boolean hs_flag;
}
